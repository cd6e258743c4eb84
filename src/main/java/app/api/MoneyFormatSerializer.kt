/*
 * Builds a MoneyFormat from a JSON object whose settings are split across the nested
 * "grSeparator", "currency" and "minus" objects plus a top-level "decSeparator". deserialize
 * requires a Json decoder, resolves the three nested objects once, then reads each field from its
 * owner. Every key is required, and a missing one throws a NullPointerException through !!.
 * serialize forwards to encodeMoneyFormat, which always throws, so the serializer only reads.
 */
package app.api

import com.valsalia.domain.MoneyFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

internal class MoneyFormatSerializer : KSerializer<MoneyFormat> {
    /**
     * The descriptor declares no elements; deserialize reads the raw JSON tree rather than walking
     * descriptor fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MoneyFormatApi")

    override fun serialize(encoder: Encoder, value: MoneyFormat) {
        encodeMoneyFormat(encoder, value)
    }

    /** Encoding is not supported; this serializer only reads. */
    fun encodeMoneyFormat(encoder: Encoder, value: MoneyFormat) {
        throw SerializationException("MoneyFormat serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): MoneyFormat {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val json = decoder.decodeJsonElement().jsonObject
        // If any of these three values is not a JSON object, jsonObject throws before any field is
        // read.
        val grsep = json["grSeparator"]!!.jsonObject
        val currency = json["currency"]!!.jsonObject
        val minus = json["minus"]!!.jsonObject
        // cashFractionDigits is always 0 and never read from the JSON. Denomination values come from
        // inside the currency object and keep their array order.
        return MoneyFormat(
            cashFractionDigits = 0,
            decSeparator = json["decSeparator"]!!.jsonPrimitive.content,
            grSeparatorSymbol = grsep["symbol"]!!.jsonPrimitive.content,
            grSeparatorFirst = grsep["first"]!!.jsonPrimitive.int,
            grSeparatorOther = grsep["other"]!!.jsonPrimitive.int,
            currencySymbol = currency["symbol"]!!.jsonPrimitive.content,
            currencyOnTheLeft = currency["onTheLeft"]!!.jsonPrimitive.boolean,
            currencyWithSpace = currency["withSpace"]!!.jsonPrimitive.boolean,
            minusOnTheLeft = minus["onTheLeft"]!!.jsonPrimitive.boolean,
            minusBeforeCurrency = minus["beforeCurrency"]!!.jsonPrimitive.boolean,
            denominationValues = currency["denominationValues"]!!.jsonArray
                .map { it.jsonPrimitive.long },
        )
    }
}
