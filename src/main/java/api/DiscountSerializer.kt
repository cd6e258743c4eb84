/*
 * Builds a Discount from a JSON object and only decodes: serialize always throws, and deserialize
 * reads the whole element as a tree and picks fields by key. The id, permanentId, name,
 * calculationType and type keys are required, while value and limitedAccess fall back to defaults.
 * The injected formatterParser is used only to round AMOUNT values.
 */
package api

import com.valsalia.domain.Discount
import com.valsalia.domain.service.FormatterParser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

class DiscountSerializer(private val formatterParser: FormatterParser) : KSerializer<Discount> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DiscountApi")

    override fun serialize(encoder: Encoder, value: Discount) = throw SerializationException("Discount serialization is not supported")

    override fun deserialize(decoder: Decoder): Discount {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val jsonObject = decoder.decodeJsonElement().jsonObject

        // A missing key fails at the !!, and a name that matches no enum constant makes
        // enumValueOf throw, so both enum fields must spell a constant exactly.
        val calculationType = enumValueOf<Discount.CalculationType>(jsonObject["calculationType"]!!.jsonPrimitive.content)
        val id = jsonObject["id"]!!.jsonPrimitive.long
        val permanentId = jsonObject["permanentId"]!!.jsonPrimitive.long
        val name = jsonObject["name"]!!.jsonPrimitive.content
        val type = enumValueOf<Discount.Type>(jsonObject["type"]!!.jsonPrimitive.content)
        // A missing key, a JSON null or content that is not a whole number all give 0, so an
        // AMOUNT discount with no value still goes through roundMoney(0).
        val rawValue = jsonObject["value"]?.jsonPrimitive?.longOrNull ?: 0L
        // Only AMOUNT values go through roundMoney. Every other calculation type keeps the raw
        // number.
        val value = if (calculationType == Discount.CalculationType.AMOUNT) {
            formatterParser.roundMoney(rawValue)
        } else {
            rawValue
        }
        val limitedAccess = jsonObject["limitedAccess"]?.jsonPrimitive?.booleanOrNull ?: false

        return Discount(id, permanentId, name, calculationType, value, type, limitedAccess)
    }
}
