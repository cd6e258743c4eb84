/*
 * Decodes one discount line of a shift from JSON through the Json decoder, and encoding is refused
 * with a SerializationException. The MoneyFormatter passed in is applied to the amount only.
 */
package app.api

import com.valsalia.domain.Shift.DiscountShiftItem
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal class DiscountShiftItemSerializer(private val formatterParser: MoneyFormatter) :
    KSerializer<DiscountShiftItem> {
    override val descriptor = buildClassSerialDescriptor(serialName = "DiscountShiftItemApi")

    override fun deserialize(decoder: Decoder): DiscountShiftItem {
        // Any decoder other than JsonDecoder is rejected, because the fields are read from the raw
        // JSON object.
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // All four keys are required, and a missing one throws NullPointerException. The JSON id
        // goes into discountId, discountAmount passes through roundMoney, and discountValue is
        // copied unchanged.
        return DiscountShiftItem(
            discountId = jsonObject["id"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            amount = formatterParser.roundMoney(jsonObject["discountAmount"]!!.jsonPrimitive.long),
            value = jsonObject["discountValue"]!!.jsonPrimitive.long
        )
    }

    override fun serialize(encoder: Encoder, value: DiscountShiftItem) {
        throw SerializationException("DiscountShiftItem serialization is not supported")
    }
}
