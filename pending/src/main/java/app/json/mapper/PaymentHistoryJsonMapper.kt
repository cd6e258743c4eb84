/*
 * Builds the JSON object sent for one payment of a receipt. It reads the payment fields from the
 * Payment and the creation time from the parent ReceiptDetails, and it converts each money value
 * with MoneyFormatter.toPoints. Some blocks appear only for certain payments: rounding for the
 * cash method, card and EMV details when a transaction is attached, and the parent payment id for
 * ReceiptPayment. The mapper keeps no state, and each call returns a new JsonObject.
 */
package app.json.mapper

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.PaymentRecord.Payment
import com.valsalia.domain.PaymentRecord.Payment.ReceiptPayment
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.MoneyFormatter
import app.receipt.ReceiptDetails
import app.json.putBoolean
import app.json.putElement
import app.json.putNumber
import app.json.putOptionalBoolean
import app.json.putString
import app.json.toJsonArray

object PaymentHistoryJsonMapper {

    fun toJson(
        paymentHistory: Payment,
        partial: Boolean,
        parentReceipt: ReceiptDetails,
        formatterParser: MoneyFormatter
    ): JsonObject {
        val json = JsonObject()

        // An id of 0 leaves the id key out entirely rather than sending 0.
        if (paymentHistory.id != 0L) {
            putNumber(json, "id", paymentHistory.id)
        }
        putString(json, "paymentTypeName", paymentHistory.paymentType.name)
        putString(
            json,
            "paymentTypeMethod",
            paymentHistory.paymentType.method.type.serverName
        )
        putNumber(json, "paymentAmount", formatterParser.toPoints(paymentHistory.amount))
        putNumber(json, "paymentTotal", formatterParser.toPoints(paymentHistory.total))
        putNumber(json, "amountChange", formatterParser.toPoints(paymentHistory.change))
        putNumber(
            json,
            "paymentAmountTips",
            formatterParser.toPoints(paymentHistory.tips)
        )
        // Only the CashMethod instance itself, compared by identity, yields CASH; every other
        // method is sent as CARD.
        if (paymentHistory.paymentType.method === PaymentType.Method.CashMethod) {
            putString(json, "paymentType", "CASH")
        } else {
            putString(json, "paymentType", "CARD")
        }
        putNumber(json, "paymentTypeId", paymentHistory.paymentType.id)
        // The creation time comes from the parent receipt, not the payment, so payments mapped
        // with the same receipt share one value.
        putNumber(json, "created", parentReceipt.timestamp)
        putBoolean(json, "partial", partial)

        // sendType is always a one-element array holding an email entry with the payment's email.
        val sendType = JsonArray()
        val sendTypeValue = JsonObject()
        putString(sendTypeValue, "type", "email")
        putString(sendTypeValue, "value", paymentHistory.email)
        sendType.add(sendTypeValue)
        putElement(json, "sendType", sendType)

        // Rounding is written only for the cash method; other payments carry no roundingAmount
        // key.
        if (paymentHistory.paymentType.method == PaymentType.Method.CashMethod) {
            putNumber(json, "roundingAmount", formatterParser.toPoints(paymentHistory.rounding))
        }

        val transaction = paymentHistory.transaction
        // Without a transaction, none of the card, EMV, reference or paymentData keys are written.
        if (transaction != null) {
            putString(json, "paymentRefId", transaction.refId)
            putString(json, "cardType", transaction.cardType)
            putString(json, "cardNumber", transaction.cardLastDigits)
            // The reader connection and reader model keys are left out when null rather than
            // written as null.
            transaction.readerConnection?.let {
                putString(json, "readerConnection", it)
            }
            transaction.readerModel?.let {
                putString(json, "readerModel", it)
            }
            putNumber(json, "transactionNo", transaction.transactionNo)
            putString(json, "authCode", transaction.authCode)
            putString(json, "entryMethod", transaction.entryMethod)
            putString(json, "emvAID", transaction.emvAid)
            putString(json, "emvTVR", transaction.emvTVR)
            putString(json, "emvTSI", transaction.emvTSI)
            putString(json, "emvAppLabel", transaction.appLabel)
            putString(json, "emvAppName", transaction.appName)
            putString(json, "emvPinStatement", transaction.pinStatement)
            putOptionalBoolean(json, "signaturePresent", transaction.signaturePresent)
            putString(json, "refNo", transaction.refNo)
            putString(json, "refNo2", transaction.refNo2)
            // paymentData becomes an array with one object per transaction data entry, or an
            // explicit JSON null when the list itself is null.
            putElement(json, "paymentData", transaction.transactionData?.map { data ->
                val dataObj = JsonObject()
                dataObj.addProperty("value", data.value)
                // A null money value goes through Gson's addProperty as JSON null; otherwise it is
                // converted with toPoints like the other amounts.
                dataObj.addProperty("money", data.money?.let { formatterParser.toPoints(it) })
                dataObj.addProperty("key", data.key)
                dataObj.addProperty("type", data.type.name)
                dataObj.addProperty("name", data.name)
                dataObj.addProperty("hidden", data.hidden)
                dataObj
            }?.toJsonArray() ?: JsonNull.INSTANCE)
        }

        // Only the ReceiptPayment subtype adds parentPaymentId.
        if (paymentHistory is ReceiptPayment) {
            putNumber(json, "parentPaymentId", paymentHistory.parentPaymentId)
        }

        return json
    }
}
