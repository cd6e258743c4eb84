/*
 * Decodes a shift payment JSON object into ShiftPaymentData and cannot encode. Decoding works only
 * with a Json decoder, because it reads the raw element tree. shiftId, created, type, merchantId
 * and amount must be present. A missing or JSON-null comment becomes an empty string. The amount
 * passes through MoneyFormatter.roundMoney before it is stored.
 */
package app.api

import remote.AuthRemote.ShiftPaymentData
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.service.MoneyFormatter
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

class ShiftItemSerializer(private val formatterParser: MoneyFormatter) :
    KSerializer<ShiftPaymentData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ShiftItemApi")

    override fun deserialize(decoder: Decoder): ShiftPaymentData {
        // The cast fails for any non-Json format, since the fields are read from a JsonElement.
        val input = decoder as? JsonDecoder
            ?: throw IllegalArgumentException("This serializer can be used only with Json format")

        val jsonObject = input.decodeJsonElement().jsonObject

        // Each !! throws when its key is missing, and jsonPrimitive.long throws when the value is
        // not an integer. Type maps CONTRIBUTION to PAID_IN and TAKEAWAY to PAID_OUT; any other
        // string raises SerializationException.
        return ShiftPaymentData(
            shiftId = jsonObject["shiftId"]!!.jsonPrimitive.long,
            created = jsonObject["created"]!!.jsonPrimitive.long,
            type = when (jsonObject["type"]!!.jsonPrimitive.content) {
                "CONTRIBUTION" -> ShiftPayment.PaymentType.PAID_IN
                "TAKEAWAY" -> ShiftPayment.PaymentType.PAID_OUT
                else -> throw SerializationException("Unhandled shift item type: " + jsonObject["type"]!!.jsonPrimitive.content)
            },
            merchantId = jsonObject["merchantId"]!!.jsonPrimitive.long,
            comment = jsonObject["comment"]?.jsonPrimitive?.contentOrNull ?: "",
            amount = formatterParser.roundMoney(jsonObject["amount"]!!.jsonPrimitive.long),
        )
    }

    @Suppress("UNUSED")
    fun serializeShiftItem(encoder: Encoder, value: ShiftPaymentData) {
        throw SerializationException("ShiftItem serialization is not supported")
    }

    /**
     * Delegates to serializeShiftItem, so every encode attempt throws SerializationException.
     */
    override fun serialize(encoder: Encoder, value: ShiftPaymentData) =
        serializeShiftItem(encoder, value)
}
