/*
 * Builds a PaymentType from a server JSON object through PaymentType.create, passing method as the
 * raw string and resolving tipCalculationBase with its fromServerName. The nested rounding and
 * tipsPreset values are read only when they have the expected JSON shape. Encoding throws.
 */
package app.api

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

internal class PaymentTypeSerializer : KSerializer<PaymentType> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PaymentTypeApi")

    override fun deserialize(decoder: Decoder): PaymentType {
        if (decoder !is JsonDecoder) throw IllegalArgumentException("This serializer can be used only with Json format")
        val jsonObject = decoder.decodeJsonElement().jsonObject
        // id, method, ordering, useTips and useCustomTips are required. A tipsPreset that is not
        // an array gives null, while an empty array gives an empty list. useRewardRedemption is
        // false when absent, null or not a boolean. A non-primitive tipCalculationBase reaches
        // fromServerName as null.
        return PaymentType.create(
            id = jsonObject["id"]!!.jsonPrimitive.long,
            method = jsonObject["method"]!!.jsonPrimitive.content,
            readableName = jsonObject["name"]?.jsonPrimitive?.contentOrNull,
            rounding = (jsonObject["rounding"] as? JsonObject)?.let {
                // rounding counts only when it is an object, and anything else leaves it null;
                // inside the object, value is required.
                val value = it["value"]!!.jsonPrimitive.long
                // A value of 1 skips the type key and passes null, so {"value":1} needs no type.
                // Any other value, e.g. 5, requires type to be the exact name of a RoundingType
                // constant, or valueOf throws.
                PaymentType.Rounding(
                    value,
                    if (value == 1L) null else PaymentType.Rounding.RoundingType.valueOf(
                        it["type"]!!.jsonPrimitive.content
                    )
                )
            },
            order = jsonObject["ordering"]!!.jsonPrimitive.int,
            useTips = jsonObject["useTips"]!!.jsonPrimitive.boolean,
            useCustomTips = jsonObject["useCustomTips"]!!.jsonPrimitive.boolean,
            tipsPreset = (jsonObject["tipsPreset"] as? JsonArray)?.map { it.jsonPrimitive.long },
            useRewardRedemption = jsonObject["useRewardRedemption"]?.jsonPrimitive?.booleanOrNull == true,
            tipCalculationBase = PaymentType.TipCalculationBase.fromServerName(
                (jsonObject["tipCalculationBase"] as? JsonPrimitive)?.contentOrNull
            ),
        )
    }

    override fun serialize(encoder: Encoder, value: PaymentType) = throw SerializationException(
        "PaymentType serialization is not supported"
    )
}
