/*
 * Builds a ShiftReport from one JSON object. Scalar shift fields are read from the top level, and
 * the "payments" and "taxes" arrays become line items and tax options. Local extension helpers
 * share the captured formatterParser, so each money amount goes through roundMoney before it is
 * stored. Required fields are read with requireLong, requireString or array and stop decoding when
 * absent, while optional names stay null. Writing a ShiftReport always throws.
 */
package api

import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * JSON-only deserializer for [ShiftReport]; serialization is not supported.
 *
 * Amounts are passed through [FormatterParser] before they are stored.
 */
class ShiftReportSerializer(
    private val formatterParser: FormatterParser,
) : KSerializer<ShiftReport> {

    /**
     * No elements are declared, because decoding reads the JSON tree directly instead of going
     * field by field through the descriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ShiftReportApi")

    override fun deserialize(decoder: Decoder): ShiftReport {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalArgumentException("This serializer can be used only with Json format")
        val obj = jsonDecoder.decodeJsonElement().jsonObject

        // Reads a required money field: the raw long comes from requireLong and is then rounded by
        // formatterParser.roundMoney.
        fun JsonObject.amount(key: String): Long = formatterParser.roundMoney(requireLong(key, "ShiftReport"))

        // Missing or non-numeric values count as zero.
        fun JsonObject.moneyOrZero(key: String): Long =
            formatterParser.roundMoney(this[key]?.jsonPrimitive?.longOrNull ?: 0L)

        // Returns null when the key is absent or holds JSON null. A number or boolean comes back
        // as its text, so 5 yields "5".
        fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

        fun JsonObject.requireString(key: String): String {
            return string(key) ?: throw SerializationException("ShiftReport missing required field '$key'")
        }
        // A present value that is not an array, including JSON null, fails inside jsonArray with
        // that call's own error rather than this message.
        fun JsonObject.array(key: String): JsonArray = this[key]?.jsonArray ?: throw SerializationException("ShiftReport missing required field '$key'")

        // The arguments are positional, so their order must follow the LineItem constructor.
        // "roundingAmount" is the only amount here that may be missing, and when it is missing it
        // is stored as a rounded zero.
        fun JsonObject.lineItem(): ShiftReport.LineItem {
            return ShiftReport.LineItem(
                requireLong("id", "ShiftReport"),
                PaymentType.Method.fromServerName(requireString("type")),
                string("name"),
                amount("paymentAmount"),
                amount("refundAmount"),
                amount("tips"),
                moneyOrZero("roundingAmount"),
                amount("surcharge"),
            )
        }

        // "value" is stored raw, without rounding, unlike "taxAmount". A missing name becomes an
        // empty string, and an unknown "type" name makes Tax.Type.valueOf throw.
        fun JsonObject.taxItem(): ShiftReport.ItemOption {
            return ShiftReport.ItemOption(
                requireLong("id", "ShiftReport"),
                string("name").orEmpty(),
                requireLong("value", "ShiftReport"),
                amount("taxAmount"),
                moneyOrZero("taxableAmount"),
                moneyOrZero("taxBaseAmount"),
                Tax.Type.valueOf(requireString("type")),
            )
        }

        // map keeps the order of the elements in payments and taxes. Every element of those arrays
        // must itself be an object, or jsonObject throws.
        return ShiftReport(
            shiftId = obj.requireLong("deviceShiftId", "ShiftReport"),
            totalCardLifelike = obj.amount("amountTotalTendered"),
            grossSales = obj.amount("amountGrossSales"),
            refund = obj.amount("amountRefundsAll"),
            discount = obj.amount("amountDiscountsAll"),
            tax = obj.amount("amountTaxesAll"),
            additionalSums = obj.amount("amountTaxesAdded"),
            tips = obj.amount("amountTips"),
            amountSurcharge = obj.amount("amountSurcharge"),
            amountPayIn = obj.amount("amountPayIn"),
            amountPayOut = obj.amount("amountPayOut"),
            nameAuthor = obj.string("merchantNameOpened"),
            nameAuthorClose = obj.string("merchantNameClosed"),
            openDate = obj.requireLong("started", "ShiftReport"),
            closeDate = obj.requireLong("closed", "ShiftReport"),
            openSum = obj.amount("cashOnStart"),
            closeSum = obj.amount("cashOnEnd"),
            itemInfo = obj.array("payments").map { it.jsonObject.lineItem() },
            taxList = obj.array("taxes").map { it.jsonObject.taxItem() },
            shiftNumber = obj.requireLong("shiftNumber", "ShiftReport"),
        )
    }

    override fun serialize(encoder: Encoder, value: ShiftReport) {
        throw SerializationException("ShiftReport serialization is not supported")
    }

    private companion object
}
