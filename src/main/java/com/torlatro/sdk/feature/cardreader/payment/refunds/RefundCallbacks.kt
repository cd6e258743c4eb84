package com.torlatro.sdk.feature.cardreader.payment.refunds

import cardreader.DccData
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.io.IOException
import java.util.Date
import org.json.JSONObject
import payment3.CardPayment
import payment3.ReceiptData
import payment3.RefundInfo

/**
 * The backend's error for a refund call: the code in the answer's "error" field mapped by
 * [RefundErrors.toRefundError]; an answer without one is a plain [RefundError.Failed].
 */
internal fun NetworkClient.NetworkResponse.toRefundError(translations: Translations): RefundError {
    val code = body()?.let { RefundErrors.toJsonObjectOrNull(it) }?.optString("error")?.takeIf { it.isNotEmpty() }
    return if (code != null) RefundErrors.toRefundError(code, translations) else RefundError.Failed(translations)
}

/**
 * Answer of GET payment/card?apiReference=…: the card payment, read in the merchant's currency,
 * is handed on to the refundable check; no payment under the reference is [RefundError.NotFound].
 */
internal class RetrieveCallback(
    private val reference: String,
    private val translations: Translations,
    private val callback: RefundsManager.RefundCallback,
    private val dccData: DccData,
    private val checkRefundable: (CardPayment, RefundsManager.RefundCallback) -> Unit
) : NetworkClient.Callback2 {

    override fun onResponse(response: NetworkClient.NetworkResponse) {
        Log.getLog().d("Backend -> App [RetrieveCardPayment:$reference] ${response.code}")
        if (!response.isSuccessful) {
            callback.onFailure(if (response.code == 404) RefundError.NotFound(translations) else response.toRefundError(translations))
            return
        }
        val json = response.body()?.let { RefundErrors.toJsonObjectOrNull(it) }
        val payment = json?.let { runCatching { it.toCardPayment() }.getOrNull() }
        if (payment == null) {
            callback.onFailure(RefundError.NotFound(translations))
        } else {
            checkRefundable(payment, callback)
        }
    }

    override fun onFailure(e: IOException) {
        Log.getLog().w("Backend -> App [RetrieveCardPayment:$reference] failed", e)
        callback.onFailure(RefundError.NetworkError(translations))
    }

    private fun JSONObject.toCardPayment() = CardPayment(
        id = getString("id"),
        amount = getLong("amount"),
        description = getString("description"),
        captured = optBoolean("captured", false),
        currency = dccData.currency,
        date = Date(optLong("date", 0L)),
        cardBrand = optStringOrNull("cardBrand"),
        terminalId = optStringOrNull("terminalId"),
        receiptNumber = optStringOrNull("receiptNumber"),
        merchantId = optStringOrNull("merchantId"),
        operator = optStringOrNull("operator"),
        reversalAmount = if (has("reversalAmount") && !isNull("reversalAmount")) getLong("reversalAmount") else null
    )

    private fun JSONObject.optStringOrNull(name: String): String? =
        if (has(name) && !isNull(name)) getString(name) else null
}

/**
 * Answer of GET payment/card/refundable/…: a payment the backend marks "refundable" is the
 * lookup's result; otherwise the refund is refused as [RefundError.NotRefundable].
 */
internal class CheckRefundableCallback(
    private val payment: CardPayment,
    private val translations: Translations,
    private val callback: RefundsManager.RefundCallback
) : NetworkClient.Callback2 {

    override fun onResponse(response: NetworkClient.NetworkResponse) {
        Log.getLog().d("Backend -> App [CheckRefundable:${payment.description}] ${response.code}")
        if (!response.isSuccessful) {
            callback.onFailure(response.toRefundError(translations))
            return
        }
        val refundable = response.body()?.let { RefundErrors.toJsonObjectOrNull(it) }
            ?.let { RefundErrors.getBooleanOrNull(it, "refundable") }
        if (refundable == true) callback.onSuccess(payment) else callback.onFailure(RefundError.NotRefundable(translations))
    }

    override fun onFailure(e: IOException) {
        callback.onFailure(RefundError.NetworkError(translations))
    }
}

/**
 * Answer of POST refund: the refund's receipt data on success, the backend's refund error
 * otherwise.
 */
internal class RefundNetworkCallback(
    private val refundRequest: RefundInfo,
    private val translations: Translations,
    private val callback: RefundsManager.RefundCallback
) : NetworkClient.Callback2 {

    override fun onResponse(response: NetworkClient.NetworkResponse) {
        Log.Refund.log("Backend -> App [Refund:${refundRequest.id}] ${response.code}")
        val json = if (response.isSuccessful) response.body()?.let { RefundErrors.toJsonObjectOrNull(it) } else null
        val receipt = json?.let {
            runCatching {
                ReceiptData(it.optLong("createdAt"), it.optLong("updatedAt"), it.getString("name"),
                    it.optString("note").takeIf { note -> note.isNotEmpty() }, it.optString("code").takeIf { code -> code.isNotEmpty() })
            }.getOrNull()
        }
        if (receipt != null) callback.onSuccess(receipt) else callback.onFailure(response.toRefundError(translations))
    }

    override fun onFailure(e: IOException) {
        callback.onFailure(RefundError.NetworkError(translations))
    }
}

/** The refund process's failure for a backend refund error, keeping its message. */
internal fun RefundError.toRefundFailure(): RefundFailure = when (this) {
    is RefundError.NotAuthorized -> RefundFailure.InvalidToken(message)
    is RefundError.NotRefundable -> RefundFailure.NotRefundable(message)
    is RefundError.NetworkError -> RefundFailure.Network(message)
    else -> RefundFailure.Unknown(message)
}
