/*
 * Decodes one payment type JSON object and builds it through PaymentType.create, with
 * parseRounding handling the nested rounding object. It works only with a Json decoder, and
 * encoding always throws. id, method, ordering, useTips and useCustomTips are required, while the
 * remaining fields become null or false when missing.
 */
package api

import com.valsalia.domain.PaymentType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class PaymentTypeApiSerializer : KSerializer<PaymentType> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PaymentTypeApi")

    private fun parseRounding(obj: JsonObject): PaymentType.Rounding {
        val value = obj["value"]!!.jsonPrimitive.long
        // A rounding value of 1 skips the type key entirely, so {"value":1} gives Rounding(1,
        // null). Any other value requires a type string that exactly matches a RoundingType
        // constant name, or valueOf throws IllegalArgumentException.
        val type = if (value == 1L) null
            else PaymentType.Rounding.RoundingType.valueOf(obj["type"]!!.jsonPrimitive.content)
        return PaymentType.Rounding(value, type)
    }

    override fun deserialize(decoder: Decoder): PaymentType {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val obj = decoder.decodeJsonElement().jsonObject
        val id = obj["id"]!!.jsonPrimitive.long
        val method = obj["method"]!!.jsonPrimitive.content
        val name = obj["name"]?.jsonPrimitive?.contentOrNull
        // rounding stays null when the key is missing, JSON null or not an object.
        val rounding = (obj["rounding"] as? JsonObject)?.let(::parseRounding)
        val ordering = obj["ordering"]!!.jsonPrimitive.int
        val useTips = obj["useTips"]!!.jsonPrimitive.boolean
        val useCustomTips = obj["useCustomTips"]!!.jsonPrimitive.boolean
        // tipsPreset is null when absent or not an array, and each array element must be a numeric
        // primitive.
        val tipsPreset = (obj["tipsPreset"] as? JsonArray)?.map { it.jsonPrimitive.long }
        val useRewardRedemption = obj["useRewardRedemption"]?.jsonPrimitive?.booleanOrNull ?: false
        // fromServerName receives null when the key is missing, is JSON null or is not a
        // primitive.
        val tipCalculationBase = PaymentType.TipCalculationBase.fromServerName(
            (obj["tipCalculationBase"] as? JsonPrimitive)?.contentOrNull
        )
        // Arguments are positional; note that ordering comes before rounding here, unlike the
        // order in which they are read.
        return PaymentType.create(
            id,
            method,
            name,
            ordering,
            rounding,
            useTips,
            useCustomTips,
            tipsPreset,
            useRewardRedemption,
            tipCalculationBase,
        )
    }

    override fun serialize(encoder: Encoder, value: PaymentType) {
        throw SerializationException("PaymentType serialization is not supported")
    }
}
