/*
 * Decodes a discount from a JSON object and refuses to encode one. The calculation type is read
 * first because it decides whether the value goes through roundMoney on the MoneyFormatter passed
 * in at construction. The other fields are copied across, with defaults for the optional ones.
 */
package app.api

import com.valsalia.domain.Discount
import com.valsalia.domain.Discount.CalculationType
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

internal class DiscountSerializer(private val formatterParser: MoneyFormatter) : KSerializer<Discount> {
    override val descriptor = buildClassSerialDescriptor(serialName = "DiscountApi")

    override fun deserialize(decoder: Decoder): Discount {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
        // This is read before the Discount is built because the value step depends on it; a
        // missing key throws NullPointerException and an unknown name throws
        // IllegalArgumentException.
        val calculationType = CalculationType
            .valueOf(jsonObject["calculationType"]!!.jsonPrimitive.content)

        // A missing or non-integer value becomes 0L. Only AMOUNT discounts are passed to
        // roundMoney, so a value of 150 under any other calculation type is stored as 150.
        // limitedAccess defaults to false.
        return Discount(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            permanentId = jsonObject["permanentId"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            calculationType = calculationType,
            value = (jsonObject["value"]?.jsonPrimitive?.longOrNull ?: 0L)
                .let { if (calculationType == CalculationType.AMOUNT) (formatterParser.roundMoney(it)) else it },
            type = Discount.Type.valueOf(jsonObject["type"]!!.jsonPrimitive.content),
            limitedAccess = jsonObject["limitedAccess"]?.jsonPrimitive?.booleanOrNull ?: false
        )
    }

    override fun serialize(encoder: Encoder, value: Discount) {
        throw SerializationException("Discount serialization is not supported")
    }
}
