/*
 * Serializes one connected payment of a receipt into JSON. Money fields pass through toPoints, and
 * the payment type fields are added next to them. When terminal data exists, card, EMV and
 * transaction-row fields are added as well. Saved payments also carry their parent payment id.
 */
package app.json2

import app.json.addBoolean
import app.json.addBooleanObject
import app.json.addElement
import app.json.addLong
import app.json.addString
import app.json.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.service.FormatterParser
import receipt.ReceiptWithPayments

object PaymentHistorySerializer {

    fun serializePayment(paymentHistory: Payment2.ConnectedPayment, partial: Boolean, parentReceipt: ReceiptWithPayments, formatterParser: FormatterParser): JsonObject {
        return JsonObject().apply {
            // A zero sequence number leaves out the id key entirely.
            if (paymentHistory.sequenceNumber != 0L) addLong("id", paymentHistory.sequenceNumber)
            addString("paymentTypeName", paymentHistory.paymentType.readableName)
            addString("paymentTypeMethod", paymentHistory.paymentType.method.name.serverName)
            addLong("paymentAmount", formatterParser.toPoints(paymentHistory.amount))
            addLong("paymentTotal", formatterParser.toPoints(paymentHistory.totalAmount))
            addLong("amountChange", formatterParser.toPoints(paymentHistory.changeAmount))
            addLong("paymentAmountTips", formatterParser.toPoints(paymentHistory.tipAmount))
            // Only the Cash method is reported as CASH; every other method is sent as CARD.
            addString("paymentType", if (paymentHistory.paymentType.method === PaymentType.Method.Cash) "CASH" else "CARD")
            addLong("paymentTypeId", paymentHistory.paymentType.id)
            // The creation time comes from the parent receipt, so all payments of one receipt
            // share it.
            addLong("created", parentReceipt.timeMillis)
            addBoolean("partial", partial)
            // sendType is always a one-element array of type email, with the payment's reference
            // as its value.
            addElement("sendType", JsonArray().apply {
                add(JsonObject().apply {
                    addString("type", "email")
                    addString("value", paymentHistory.reference)
                })
            })
            // roundingAmount is written only for cash payments and is taken from feeAmount.
            if (paymentHistory.paymentType.method == PaymentType.Method.Cash) {
                addLong(
                    "roundingAmount",
                    formatterParser.toPoints(paymentHistory.feeAmount)
                )
            }

            // When terminal is null, this whole block of card fields is skipped.
            paymentHistory.terminal?.also { transactionInfo ->
                addString("paymentRefId", transactionInfo.refID)
                addString("cardType", transactionInfo.cardType)
                addString("cardNumber", transactionInfo.cardLastDigits)
                // readerConnection and readerModel are left out when null. The other terminal
                // fields go to addString whatever their value.
                transactionInfo.readerConnection?.let { addString("readerConnection", it) }
                transactionInfo.readerModel?.let { addString("readerModel", it) }
                addLong("transactionNo", transactionInfo.transactionNo)
                addString("authCode", transactionInfo.authCode)
                addString("entryMethod", transactionInfo.entryMethod)
                addString("emvAID", transactionInfo.emvAid)
                addString("emvTVR", transactionInfo.emvTVR)
                addString("emvTSI", transactionInfo.emvTSI)
                addString("emvAppLabel", transactionInfo.appLabel)
                addString("emvAppName", transactionInfo.appName)
                addString("emvPinStatement", transactionInfo.pinStatement)
                addBooleanObject("signaturePresent", transactionInfo.signaturePresent)
                addString("refNo", transactionInfo.refNo)
                addString("refNo2", transactionInfo.refNo2)
                // Each transaction row is cast to TransactionRow, which throws ClassCastException
                // for any other element type. When transactionData is null, paymentData is written
                // as an explicit JSON null rather than omitted.
                addElement(
                    "paymentData",
                    transactionInfo.transactionData?.map { it as TransactionRow }?.map { item ->
                        JsonObject().apply {
                            addProperty("value", item.value)
                            // Money is converted only when present. Gson's addProperty writes a
                            // null Number as JSON null, so the key always appears.
                            addProperty("money", item.money?.let { formatterParser.toPoints(it) })
                            addProperty("key", item.key)
                            addProperty("type", item.type.name)
                            addProperty("name", item.name)
                            addProperty("hidden", item.hidden)
                        }
                    }?.toJsonArray() ?: JsonNull.INSTANCE
                )
            }

            // Only saved payments carry parentPaymentId, the id of the payment they were saved from.
            if (paymentHistory is Payment2.ConnectedPayment.SavedConnectedPayment) {
                addLong("parentPaymentId", paymentHistory.paymentId)
            }
        }
    }
}
