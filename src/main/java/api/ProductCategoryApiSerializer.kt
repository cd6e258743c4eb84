/*
 * Decodes a product category from a JSON object with a required id and name. The optional
 * colorName string is handed to ProductCategory.Representation.parse to produce the color. It
 * works only with a Json decoder, and encoding always throws.
 */
package api

import com.valsalia.domain.ProductCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class ProductCategoryApiSerializer : KSerializer<ProductCategory> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ProductCategoryApi")

    override fun deserialize(decoder: Decoder): ProductCategory {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val obj = decoder.decodeJsonElement().jsonObject
        val id = obj["id"]!!.jsonPrimitive.long
        // name must be present; an explicit JSON null is still a primitive, so it yields the text
        // "null" rather than failing.
        val name = obj["name"]!!.jsonPrimitive.content
        // colorName is null when missing or JSON null, and parse is still called with that null.
        val colorName = obj["colorName"]?.jsonPrimitive?.contentOrNull
        val color = ProductCategory.Representation.parse(colorName)
        return ProductCategory(id, name, color)
    }

    override fun serialize(encoder: Encoder, value: ProductCategory) {
        // Encoding always throws, so this serializer can only read categories.
        throw SerializationException("ProductCategory serialization is not supported")
    }
}
