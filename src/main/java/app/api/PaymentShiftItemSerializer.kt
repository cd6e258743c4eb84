/*
 * Decodes one per-payment-type entry of a shift from a JSON object. The id becomes paymentTypeId,
 * the type string is resolved with PaymentType.Method.fromServerName, and each money amount passes
 * through the injected MoneyFormatter's roundMoney. Encoding is not supported.
 */
package app.api

import com.valsalia.domain.Shift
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
import kotlinx.serialization.json.longOrNull
import com.valsalia.domain.PaymentType

/**
 * The formatter is the only state held, so one instance can decode any number of items.
 */
internal class PaymentShiftItemSerializer(
    private val formatterParser: MoneyFormatter,
) : KSerializer<Shift.PaymentShiftItem> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PaymentShiftItemApi")

    override fun deserialize(decoder: Decoder): Shift.PaymentShiftItem {
        if (decoder !is JsonDecoder) throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = decoder.decodeJsonElement().jsonObject
        // id, type, paymentAmount, refundAmount and tips are required, so a missing key throws
        // from !!; name is optional and becomes null when absent or JSON null.
        return Shift.PaymentShiftItem(
            paymentTypeId = jsonObject["id"]!!.jsonPrimitive.long,
            method = PaymentType.Method.fromServerName(jsonObject["type"]!!.jsonPrimitive.content),
            paymentAmount = formatterParser.roundMoney(jsonObject["paymentAmount"]!!.jsonPrimitive.long),
            refundAmount = formatterParser.roundMoney(jsonObject["refundAmount"]!!.jsonPrimitive.long),
            name = jsonObject["name"]?.jsonPrimitive?.contentOrNull,
            tips = formatterParser.roundMoney(jsonObject["tips"]!!.jsonPrimitive.long),
            roundingAmount = jsonObject["roundingAmount"]?.jsonPrimitive?.longOrNull?.let {
                // An absent, null or non-integer roundingAmount yields null without calling
                // roundMoney, which keeps a missing rounding apart from a rounded zero.
                formatterParser.roundMoney(it)
            },
        )
    }

    override fun serialize(encoder: Encoder, value: Shift.PaymentShiftItem) = throw SerializationException(
        "PaymentShiftItem serialization is not supported"
    )
}
