/*
 * Maps a product category JSON object to ProductCategory. The id and name are taken as given, and
 * the optional colorName text goes to ProductCategory.Representation.parse, which chooses the
 * representation. Encoding is rejected.
 */
package app.api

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

internal class ProductCategorySerializer : KSerializer<ProductCategory> {

    /**
     * Only the serial name matters here, since fields are read by key from the JSON tree.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ProductCategoryApi")

    override fun deserialize(decoder: Decoder): ProductCategory {
        if (decoder !is JsonDecoder) throw IllegalArgumentException("This serializer can be used only with Json format")
        // The whole value is read as one tree; if it is not a JSON object, jsonObject throws
        // IllegalArgumentException.
        val jsonObject = decoder.decodeJsonElement().jsonObject
        // id and name are required and throw from !! when absent. A colorName that is absent or
        // JSON null reaches parse as null.
        return ProductCategory(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            representation = ProductCategory.Representation.parse(
                jsonObject["colorName"]?.jsonPrimitive?.contentOrNull
            ),
        )
    }

    /**
     * Any attempt to encode a ProductCategory with this serializer throws.
     */
    override fun serialize(encoder: Encoder, value: ProductCategory) = throw SerializationException(
        "ProductCategory serialization is not supported"
    )
}
