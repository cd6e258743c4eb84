/*
 * Decodes one tax line of a shift from JSON and refuses to encode one. The money amounts
 * taxAmount, taxableAmount and taxBaseAmount all pass through roundMoney on the MoneyFormatter,
 * while taxValue is copied as it arrives.
 */
package app.api

import com.valsalia.domain.Shift.ShiftTax
import com.valsalia.domain.Tax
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
import kotlinx.serialization.json.longOrNull

internal class TaxShiftItemSerializer(private val formatterParser: MoneyFormatter) : KSerializer<ShiftTax> {
    override val descriptor = buildClassSerialDescriptor(serialName = "TaxShiftItemApi")

    /**
     * Any decoder other than JsonDecoder is rejected with IllegalArgumentException, because the
     * fields are read from the raw JSON object.
     */
    override fun deserialize(decoder: Decoder): ShiftTax {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // id, name, taxAmount, taxValue and type are required and throw when absent, and type must
        // match a Tax.Type constant exactly. A missing or non-integer taxableAmount or
        // taxBaseAmount is passed to roundMoney as 0L rather than failing.
        return ShiftTax(
            taxId = jsonObject["id"]!!.jsonPrimitive.long,
            name = jsonObject["name"]!!.jsonPrimitive.content,
            amount = formatterParser.roundMoney(jsonObject["taxAmount"]!!.jsonPrimitive.long),
            value = jsonObject["taxValue"]!!.jsonPrimitive.long,
            taxableAmount = formatterParser.roundMoney(jsonObject["taxableAmount"]?.jsonPrimitive?.longOrNull ?: 0L),
            taxBaseAmount = formatterParser.roundMoney(jsonObject["taxBaseAmount"]?.jsonPrimitive?.longOrNull ?: 0L),
            type = Tax.Type.valueOf(jsonObject["type"]!!.jsonPrimitive.content)
        )
    }

    override fun serialize(encoder: Encoder, value: ShiftTax) {
        throw SerializationException("TaxShiftItem serialization is not supported")
    }
}
