/*
 * Turns a JSON description of money formatting into a MoneyFormat, and encoding is not supported.
 * The top-level object must hold three nested objects, grSeparator, currency and minus, plus a
 * decSeparator string. deserialize pulls grouping, currency placement, minus placement and
 * denomination values out of them. Every key it reads is required, so any missing one fails at a
 * !! before a MoneyFormat is built.
 */
package api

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

class MoneyFormatSerializer : KSerializer<MoneyFormat> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MoneyFormatApi")

    override fun serialize(encoder: Encoder, value: MoneyFormat) =
        throw SerializationException("MoneyFormat serialization is not supported")

    override fun deserialize(decoder: Decoder): MoneyFormat {
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val jsonObject = decoder.decodeJsonElement().jsonObject

        // Each nested object is fetched once and then queried, and a key that holds anything but
        // an object makes jsonObject throw.
        val grSeparator = jsonObject["grSeparator"]!!.jsonObject
        val currency = jsonObject["currency"]!!.jsonObject
        val minus = jsonObject["minus"]!!.jsonObject

        val decSeparator = jsonObject["decSeparator"]!!.jsonPrimitive.content

        val grSepSymbol = grSeparator["symbol"]!!.jsonPrimitive.content
        val grFirstSize = grSeparator["first"]!!.jsonPrimitive.int
        val grOtherSize = grSeparator["other"]!!.jsonPrimitive.int

        val currencySymbol = currency["symbol"]!!.jsonPrimitive.content
        // The currency and minus objects both use an onTheLeft key, so each value is read from its
        // own object to keep the two apart.
        val onTheLeft = currency["onTheLeft"]!!.jsonPrimitive.boolean
        val withSpace = currency["withSpace"]!!.jsonPrimitive.boolean

        val onTheLeftMinus = minus["onTheLeft"]!!.jsonPrimitive.boolean
        val beforeCurrencyMinus = minus["beforeCurrency"]!!.jsonPrimitive.boolean

        // denominationValues sits inside the currency object, not at the top level, and keeps the
        // array's order; an empty array gives an empty list.
        val denominations = currency["denominationValues"]!!.jsonArray.map { it.jsonPrimitive.long }

        // cashFractionDigits is always 0 here and is never read from the JSON.
        return MoneyFormat(
            cashFractionDigits = 0,
            decSeparator = decSeparator,
            grSeparatorSymbol = grSepSymbol,
            grSeparatorFirst = grFirstSize,
            grSeparatorOther = grOtherSize,
            currencySymbol = currencySymbol,
            currencyOnTheLeft = onTheLeft,
            currencyWithSpace = withSpace,
            minusOnTheLeft = onTheLeftMinus,
            minusBeforeCurrency = beforeCurrencyMinus,
            denominationValues = denominations
        )
    }
}
