/*
 * Serializes a receipt with its payments into one Gson JsonObject: header ids and timestamps,
 * money totals, the sale or refund type, and arrays of taxes, discounts, items and payments.
 * Items, payments, discounts and taxes are handed to their own serializers, each given the same
 * FormatterParser. The cash register and outlet ids come from the caller, and isManagerObject is
 * only passed on to the item serializer.
 */
package app.json2

import app.json.addElement
import app.json.addInt
import app.json.addLong
import app.json.addLongObject
import app.json.addString
import app.json.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.valsalia.domain.service.FormatterParser
import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import app.receipt.TaxedReceiptItem

object ReceiptHistoryJson {

    fun toJson(receiptHistory: ReceiptWithPayments, formatterParser: FormatterParser, cashRegisterId: Long, outletId: Long, isManagerObject: Boolean = false): JsonObject = JsonObject().apply {
        addLong("di", receiptHistory.totalAmount)
        addLong("cashRegisterId", cashRegisterId)
        addLong("outletId", outletId)
        addInt("printedNo", receiptHistory.number)
        addLongObject("shiftId", receiptHistory.parentId)
        addLong("merchId", receiptHistory.closedAt)
        addLong("TSCreated", receiptHistory.timeMillis)
        addInt("TSCreatedOffset", receiptHistory.timeZoneOffset)
        addString("openReceiptOrderNo", receiptHistory.sequence)
        addString("receiptName", receiptHistory.name)
        // All money fields go through toPoints; counts, ids and timestamps are
        // written unchanged.
        addLong("amountChange", formatterParser.toPoints(receiptHistory.paymentAmountsSum))
        addLong("amountTips", formatterParser.toPoints(receiptHistory.paymentKindSum))
        addLong("amountTotal", formatterParser.toPoints(receiptHistory.calculation.finalAmount))
        addLong("amountCash", formatterParser.toPoints(receiptHistory.methodPaymentsSum))
        addLong("amountCard", formatterParser.toPoints(receiptHistory.nonMethodPaymentsSum))
        addLong("amountBonus", formatterParser.toPoints(receiptHistory.calculation.totalBonusRedeemed))
        addLong("earnBonus", formatterParser.toPoints(receiptHistory.calculation.totalBonusEarned))
        // Left null when the balance is null; conversion runs only on a present value.
        addLongObject("bonusBalance", receiptHistory.taxChequeAmount?.let { formatterParser.toPoints(it) })
        // The when has no else branch, so the compiler requires the BelroRio and RefundReceipt
        // checks to cover every ReceiptWithPayments; sales get SALE and refunds get REFUND.
        addString("type", when (receiptHistory) {
            is BelroRio -> "SALE"
            is RefundReceipt -> "REFUND"
        })
        // Only refunds carry receiptId, set to the id of the receipt they refund.
        if (receiptHistory is RefundReceipt) addLong("receiptId", receiptHistory.sourceReceiptId)
        // A dining option is written as an object holding only its id; without one the key holds
        // JSON null instead of being left out.
        addElement("diningOption", receiptHistory.diningOption?.let {
            JsonObject().apply { add("id", JsonPrimitive(it.id)) }
        } ?: JsonNull.INSTANCE)
        addString("comment", receiptHistory.comment)
        addLongObject("clientId", receiptHistory.customerId)
        addLong("merchId", receiptHistory.closedAt)
        addElement("sendType", JsonArray().apply {
            add(JsonObject().apply {
                addString("type", "email")
                addString("value", receiptHistory.cashierName)
            })
        })
        addString("lang", receiptHistory.lang)
        addElement("totalTaxes", buildTaxesArray(receiptHistory, formatterParser))
        addElement("totalDiscounts", buildDiscountsArray(receiptHistory, formatterParser))
        // Each line item is cast to TaxedReceiptItem, so a line item of any other type throws
        // ClassCastException here.
        addElement("receiptItems", receiptHistory.lineItems.map { receiptItem ->
            ReceiptItemJson.toJson(receiptItem as TaxedReceiptItem, formatterParser, isManagerObject)
        }.toJsonArray())
        addElement("payments", buildPaymentsArray(receiptHistory, formatterParser))
        // syncId and receiptStateId are written only for sales; the state id is written as its
        // toString text.
        if (receiptHistory is BelroRio) {
            addLongObject("syncId", receiptHistory.refundedId)
            addString("receiptStateId", receiptHistory.receiptStateId.toString())
        }
    }

    private fun buildPaymentsArray(receiptHistory: ReceiptWithPayments, formatterParser: FormatterParser): JsonArray =
        receiptHistory.payments.map {
            // The multi-payment flag is the same for every payment of a receipt: with two payments
            // both get true, with one it gets false.
            PaymentHistorySerializer.serializePayment(it, receiptHistory.payments.size > 1, receiptHistory, formatterParser)
        }.toJsonArray()

    private fun buildDiscountsArray(receiptHistory: ReceiptWithPayments, formatterParser: FormatterParser): JsonArray =
        receiptHistory.calculation.discountAmountSums.map { (discount, appliedAmount) ->
            DiscountSerializer.serialize(discount, null, null, appliedAmount, formatterParser)
        }.toJsonArray()

    /**
     * One tax entry is written per key of taxAmountSums; a tax found only in the base or taxable
     * maps is not written.
     */
    private fun buildTaxesArray(receiptHistory: ReceiptWithPayments, formatterParser: FormatterParser): JsonArray =
        receiptHistory.calculation.taxAmountSums.map { (tax, amount) ->
            val taxBaseAmount = receiptHistory.calculation.taxBaseAmountSums[tax] ?: 0L
            // The local named taxAmount holds the taxable amount; both lookups fall back to 0, so
            // a tax with amount 500 that is absent from taxBaseAmountSums is written with base 0.
            val taxAmount = receiptHistory.calculation.taxableAmountSums[tax] ?: 0L
            TaxJsonMapper.toJson(tax, null, amount, taxBaseAmount, taxAmount, formatterParser)
        }.toJsonArray()
}
