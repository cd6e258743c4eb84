/*
 * Translates PaymentSystemRemote operations into JSON requests for the server and turns the
 * replies back into domain results. Each public method builds a JsonObject, sends it under a
 * ServerCommand through ServerRequester, and passes a mapper that converts the ServerResult plus
 * response body into the returned value, throwing for results it does not handle. Sale and refund
 * requests use requestToServerWithoutCashRegister; the others use requestToServer. FormatterParser
 * converts amounts on the way out and back in. The run-transaction, refund and check-status
 * mappers share toResultCodeStatus and toApprovedResult, so a resultCode string is upper-cased
 * into a ResultCode and mapped to a PaymentError the same way for all three.
 */
package com.valsalia.data.remote.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerRequester
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.PaymentType.Method
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.PaymentSystemRemote.CancellationError
import com.valsalia.domain.remote.PaymentSystemRemote.CancellationResult
import com.valsalia.domain.remote.PaymentSystemRemote.ConfigState
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentCancellationResponse
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentError
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentStatus
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentSystemException
import com.valsalia.domain.remote.PaymentSystemRemote.ResultCode
import com.valsalia.domain.remote.PaymentSystemRemote.ResultStatusReason
import com.valsalia.domain.service.FormatterParser
import io.reactivex.Completable
import io.reactivex.Single
import json.addBoolean
import json.addLong
import json.addString
import json.booleanOrNull
import json.jsonObjectOrNull
import json.longOrDefault
import json.longOrNull
import json.stringOrEmpty
import json.stringOrNull
import java.util.Locale

/**
 * serverCommunicator carries every request, and formatterParser converts amounts in both
 * directions. Some companion mappers need formatterParser, toResultCodeStatus or isConflictError,
 * so they are declared as extensions on this class to reach them.
 */
class ServerPaymentSystemRemote constructor(
    private val serverCommunicator: ServerRequester,
    private val formatterParser: FormatterParser
) : PaymentSystemRemote {

    /**
     * Sends a "sale" request holding only refId, terminal type and payment type, under the
     * check-transaction-status command. toCheckStatusResult reads the reply, so an in-progress
     * code comes back as WaitForResult rather than as an error.
     */
    override fun startPayment(
        refNo: String,
        paymentTypeId: Long,
        method: Method
    ): Single<PaymentError> {
        val request = JsonObject()
        request.addString("command", "sale")
        request.addString("refId", refNo)
        request.addString("terminalType", getTerminalType(method))
        request.addLong("paymentTypeId", paymentTypeId)

        return serverCommunicator.requestToServer(ServerCommand.CHECK_TRANSACTION_STATUS, request) { result, response ->
            toCheckStatusResult(result, response)
        }
    }

    /**
     * Sends an empty body under the refreshed-token command and maps the result to a ConfigState;
     * only an OK reply is read for merchant code and currency.
     */
    override fun getConnectionStatus(): Single<ConfigState> {
        return serverCommunicator.requestToServer(ServerCommand.SUMUP_GET_REFRESHED_TOKEN, JsonObject()) { result, response ->
            toRefreshedTokenResult(result, response)
        }
    }

    /**
     * Sends merchant code, transaction code and foreign id under the transaction-info command;
     * toTransactionInfo then needs the full nested transactionInfo object in an OK reply.
     */
    override fun cancelPaymentRequest(
        merchantCode: String,
        transactionCode: String?,
        foreignTransactionId: String
    ): Single<TransactionInfo> {
        val request = JsonObject()
        request.addProperty("merchantCode", merchantCode)
        // transactionCode may be null; Gson's addProperty stores a null string as JsonNull under
        // the key instead of skipping it.
        request.addProperty("transactionCode", transactionCode)
        request.addProperty("foreignTransactionId", foreignTransactionId)

        return serverCommunicator.requestToServer(ServerCommand.SUMUP_GET_TRANSACTION_INFO, request) { result, response ->
            toTransactionInfo(result, response)
        }
    }

    /**
     * Builds the sale request for a new card transaction. Amount and subtotal go through
     * toServerAmount first, and toRunTransactionResult maps the reply.
     */
    override fun createTransaction(
        amount: Long,
        subtotal: Long,
        refNo: String,
        transactionNo: Long,
        paymentTypeId: Long,
        requestTheTipsInput: Boolean,
        method: Method,
        posLinkTerminalInfo: PosLinkTerminalInfo?
    ): Single<PaymentError> {
        val request = JsonObject()
        request.addString("command", "sale")
        request.addLong("amount", formatterParser.toServerAmount(amount))
        request.addLong("subtotal", formatterParser.toServerAmount(subtotal))
        request.addString("refId", refNo)
        request.addLong("transactionNo", transactionNo)
        request.addString("terminalType", getTerminalType(method))
        // This request sends "NO_TOKEN", while the refund request in registerPayment sends
        // "TOKEN".
        request.addString("behavior", "NO_TOKEN")
        request.addLong("paymentTypeId", paymentTypeId)
        request.addBoolean("requestTheTipsInput", requestTheTipsInput)
        // Both conditions must hold for the two terminal fields. With another method, or a PosLink
        // method without terminal info, the keys are left out entirely.
        if (posLinkTerminalInfo != null && method is Method.PosLink) {
            request.addString("braveNoTerminalId", posLinkTerminalInfo.terminalId)
            request.addString("teyaStoreId", posLinkTerminalInfo.storeId)
        }

        return serverCommunicator.requestToServerWithoutCashRegister(ServerCommand.RUN_TRANSACTION, request) { result, response ->
            toRunTransactionResult(result, response)
        }
    }

    /**
     * Sends a "refund" request that points to the original sale through sourceRefId and names the
     * new refund through refId. toRefundResult maps the reply and throws when the server reports a
     * not-approved reason.
     */
    override fun registerPayment(
        amount: Long,
        sourceRefNo: String,
        refNo: String,
        transactionNo: Long,
        paymentTypeId: Long,
        method: Method
    ): Single<PaymentError> {
        val request = JsonObject()
        request.addString("command", "refund")
        request.addString("terminalType", getTerminalType(method))
        request.addString("behavior", "TOKEN")
        request.addLong("paymentTypeId", paymentTypeId)
        request.addLong("amount", formatterParser.toServerAmount(amount))
        request.addString("refId", refNo)
        request.addString("sourceRefId", sourceRefNo)
        request.addLong("transactionNo", transactionNo)
        return serverCommunicator.requestToServerWithoutCashRegister(ServerCommand.RUN_SYNC_REFUND_TRANSACTION, request) { result, response ->
            toRefundResult(result, response)
        }
    }

    /**
     * Sends refId and terminal type under the cancel-transaction command; toCancellationResult
     * reads the reply as a PaymentCancellationResponse.
     */
    override fun checkPaymentStatus(
        refId: String,
        paymentTypeMethod: Method
    ): Single<PaymentCancellationResponse> {
        val request = JsonObject()
        request.addProperty("refId", refId)
        // This request does not pass the terminal type through getTerminalType. The methods that
        // getTerminalType folds into "ECONDUIT" therefore send their own server name here.
        request.addProperty("terminalType", paymentTypeMethod.name.serverName)

        return serverCommunicator.requestToServer(ServerCommand.CANCEL_TRANSACTION, request) { result, response ->
            toCancellationResult(result, response)
        }
    }

    /**
     * Sends only the transaction code under the refund-transaction command. toAuthResult derives
     * the PaymentStatus from the ServerResult and reads the body only for an internal server
     * error.
     */
    override fun abortPayment(transactionCode: String): Single<PaymentStatus> {
        val request = JsonObject()
        request.addProperty("transactionCode", transactionCode)

        return serverCommunicator.requestToServer(ServerCommand.SUMUP_REFUND_TRANSACTION, request) { result, response ->
            toAuthResult(result, response)
        }
    }

    /**
     * Saves payment-system settings by key. Each map entry becomes a string property of a nested
     * settingsData object, and an empty map sends an empty object.
     */
    override fun sendCommand(key: String, settingsData: Map<String, String>): Completable {
        val request = JsonObject()
        request.addProperty("keyConst", key)
        request.addProperty("type", "payment_system")
        val settings = JsonObject()
        settingsData.forEach {
            settings.addProperty(it.key, it.value)
        }
        request.add("settingsData", settings)

        // ignoreElement drops the Completable produced by toCompletable, so the caller sees only
        // success or failure. A non-OK result makes the mapper throw PaymentSystemException.
        return serverCommunicator.requestToServer(ServerCommand.SAVE_SETTINGS_BY_KEY, request) { result, response ->
            toCompletable(result, response)
        }.ignoreElement()
    }

    // Vantiv and FirstData terminals are sent with the shared ECONDUIT terminal type
    private fun getTerminalType(method: Method): String {
        // For example, Method.FirstData gives "ECONDUIT", while any other method gives its name's
        // serverName.
        return when (method) {
            Method.Vantiv, Method.FirstData -> "ECONDUIT"
            else -> method.name.serverName
        }
    }

    // The error info text is itself a JSON document
    private fun isConflictError(info: String): Boolean {
        // Gson parses the text into a JsonObject, so info that is not JSON object text makes
        // fromJson throw instead of returning false. For example, {"error_code":"CONFLICT"} gives
        // true and {"error_code":"OTHER"} gives false.
        val errorRes = Gson().fromJson(info, JsonObject::class.java)
        return errorRes.has("error_code") && errorRes["error_code"].asString == "CONFLICT"
    }

    /**
     * Every field is optional here and becomes null when absent. approvedAmount is converted with
     * fromServerAmount only when it is present.
     */
    private fun parseDeclinedDetails(
        body: JsonObject
    ): PaymentError.DetailedError {
        val message = body["message"].stringOrNull
        val approvedMoney = body["approvedAmount"].longOrNull?.let { formatterParser.fromServerAmount(it.toLong()) }
        val entryMethod = body["entryMethod"].stringOrNull
        val cardType = body["cardType"].stringOrNull
        val cardNumberStr = body["cardNumberStr"].stringOrNull

        // The arguments are positional, so their order must match DetailedError's constructor.
        return PaymentError.DetailedError(
            message,
            cardType,
            cardNumberStr,
            entryMethod,
            approvedMoney
        )
    }

    /**
     * Maps a ResultCode plus the reply body to a PaymentError for the run-transaction, refund and
     * check-status mappers. Codes not listed in the when throw IllegalStateException.
     */
    private fun toResultCodeStatus(
        code: ResultCode,
        body: JsonObject
    ): PaymentError {
        return when (code) {
            ResultCode.CANCELLING -> PaymentError.TransactionCancellingError
            ResultCode.WAIT -> PaymentError.WaitForResult
            ResultCode.CANCELLED -> PaymentError.TransactionCancelledError
            ResultCode.DECLINED -> {
                // The reason string becomes a ResultStatusReason only when present. A missing
                // reason, or one outside the five listed, falls to parseDeclinedDetails and its
                // message, card and amount fields.
                when (body["statusReason"].stringOrNull?.let { statusReasonValue ->
                    ResultStatusReason.fromValue(statusReasonValue)
                }) {
                    ResultStatusReason.TIMEOUT -> PaymentError.TimeoutError
                    ResultStatusReason.INVALID_PARAMETERS -> PaymentError.InvalidParametersError
                    ResultStatusReason.INSUFFICIENT_FUNDS -> PaymentError.InsufficientFundsError
                    ResultStatusReason.AMOUNT_MISMATCH -> PaymentError.AmountMismatchError
                    ResultStatusReason.UNKNOWN_ERROR -> PaymentError.UnknownError
                    else -> parseDeclinedDetails(body)
                }
            }
            ResultCode.INVALIDKEY -> PaymentError.ConfigurationError
            ResultCode.ERROR -> {
                // Only this exact message selects TerminalIsOfflineError. Any other message,
                // including one that differs in case or punctuation, gives CommonError.
                if (body["message"].stringOrEmpty == "Terminal is offline.") PaymentError.TerminalIsOfflineError else PaymentError.CommonError
            }
            // toRefundResult handles APPROVED before calling here, so this branch serves the
            // run-transaction and check-status paths.
            ResultCode.APPROVED -> toApprovedResult(code, body, formatterParser)
            else -> throw IllegalStateException("Code not implemented $code")
        }
    }

    /**
     * Extension mappers reach the instance's private helpers and formatterParser; the plain ones
     * need only the result and body.
     */
    companion object {

        /**
         * OK gives UnknownStatus, the two token results give ProcessingStatus and FinishedStatus,
         * and any unlisted result throws PaymentSystemException with the info text.
         */
        private fun ServerPaymentSystemRemote.toAuthResult(result: ServerResult, response: JsonObject): PaymentStatus {
            return when (result) {
                ServerResult.SUMUP_NOT_AUTHORIZED -> PaymentStatus.ProcessingStatus
                ServerResult.SUMUP_TOKEN_EXPIRED -> PaymentStatus.FinishedStatus
                ServerResult.INTERNAL_SERVER_ERROR -> {
                    // A CONFLICT error code inside the info JSON makes the transaction pending
                    // instead of failing. Info is read again for the exception message when the
                    // code is anything else.
                    if (isConflictError(response["info"].asString)) {
                        PaymentStatus.PendingStatus
                    } else {
                        throw PaymentSystemException(response["info"].asString)
                    }
                }
                ServerResult.OK -> PaymentStatus.UnknownStatus
                else -> throw PaymentSystemException(response["info"].asString)
            }
        }

        /**
         * On failure this mapper reads "errortext", not "info" as toAuthResult and toCompletable
         * do, so the failure-message key depends on the command.
         */
        private fun toRefreshedTokenResult(
            result: ServerResult,
            response: JsonObject
        ): ConfigState {
            return when (result) {
                ServerResult.SUMUP_NOT_AUTHORIZED -> ConfigState.Unconfigured
                ServerResult.SUMUP_TOKEN_EXPIRED -> ConfigState.ConfigInvalid
                // An OK reply must hold both merchantCode and currency as strings; if either is
                // missing, asString is called on a null element and throws NullPointerException.
                ServerResult.OK -> ConfigState.Configured(
                    response["merchantCode"].asString,
                    response["currency"].asString
                )
                else -> throw PaymentSystemException(response["errortext"].asString)
            }
        }

        /**
         * Completes for OK; every other result throws PaymentSystemException carrying the info
         * text.
         */
        private fun toCompletable(
            result: ServerResult,
            response: JsonObject
        ): Completable {
            return when (result) {
                ServerResult.OK -> Completable.complete()
                else -> throw PaymentSystemException(response["info"].asString)
            }
        }

        /**
         * transactionInfo, transaction_data, card_application_data, emv_data, transaction_code and
         * verification_method are required. card and the individual EMV and card fields may be
         * missing and become null.
         */
        private fun toTransactionInfo(
            result: ServerResult,
            jsonObject: JsonObject
        ): TransactionInfo {
            when (result) {
                ServerResult.OK -> {
                    val transactionInfo = jsonObject["transactionInfo"].asJsonObject
                    val transactionData = transactionInfo["transaction_data"].asJsonObject
                    val cardApplicationData = transactionInfo["card_application_data"].asJsonObject
                    // emv_data is kept as a JsonElement and cast with asJsonObject at each use, so
                    // a non-object value throws there.
                    val cardData = transactionInfo["emv_data"]

                    val card = transactionData["card"].jsonObjectOrNull
                    val transactionCode = transactionData["transaction_code"].asString
                    val emvTVR = cardData.asJsonObject["tvr"].stringOrNull
                    val emvAppName = cardApplicationData["aid"].stringOrNull
                    // Card type is lowercased with Locale.ROOT and its first letter capitalised,
                    // e.g. "VISA" becomes "visa" and then "Visa". A missing card or type gives
                    // null.
                    val cardType =
                        card?.get("type")?.asString?.toLowerCase(Locale.ROOT)
                            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                    val emvTSI = cardData.asJsonObject["tsi"].stringOrNull
                    val emvAppLabel = cardApplicationData["name"].stringOrNull
                    val last4Digits = card?.get("last_4_digits").stringOrNull
                    // Entry mode only has its first letter capitalised, without lowercasing. So
                    // "contactless" becomes "Contactless", while "CHIP" stays "CHIP".
                    val entryMode = transactionData["entry_mode"].stringOrNull
                        ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                    // Only the exact lowercase value "signature" sets requiredUserSignature.
                    val requiredUserSignature =
                        transactionData["verification_method"].asString == "signature"
                    // The one transaction code fills both transactionId and foreignTransactionId.
                    return TransactionInfo(
                        transactionId = transactionCode,
                        foreignTransactionId = transactionCode,
                        emvAppLabel = emvAppLabel,
                        emvApp = emvAppName,
                        emvTSI = emvTSI,
                        emvTVR = emvTVR,
                        entryMethod = entryMode,
                        requiredUserSignature = requiredUserSignature,
                        cardType = cardType,
                        cardNumber = last4Digits
                    )
                }
                else -> throw PaymentSystemException(jsonObject["errortext"].asString)
            }
        }

        private fun toCancellationResult(
            result: ServerResult,
            response: JsonObject
        ): PaymentCancellationResponse {
            when (result) {
                ServerResult.OK -> {
                    // resultCode must match a CancellationResult name exactly, because it is not
                    // upper-cased like ResultCode elsewhere, and valueOf throws
                    // IllegalArgumentException on any other text. errorCode is optional, but when
                    // present it must likewise be an exact CancellationError name.
                    val cancellationResult =
                        CancellationResult.valueOf(response["resultCode"].asString)
                    val cancellationError =
                        response["errorCode"].stringOrNull?.let { CancellationError.valueOf(it) }
                    return PaymentCancellationResponse(cancellationResult, cancellationError)
                }
                else -> throw PaymentSystemException(response["errortext"].asString)
            }
        }

        private fun ServerPaymentSystemRemote.toRunTransactionResult(
            result: ServerResult,
            response: JsonObject
        ): PaymentError {
            return when (result) {
                ServerResult.OK -> {
                    // The code is upper-cased with Locale.ROOT before valueOf, so "approved"
                    // becomes ResultCode.APPROVED whatever the device locale. A name that
                    // ResultCode lacks makes valueOf throw IllegalArgumentException.
                    val code = ResultCode.valueOf(response["resultCode"].asString.toUpperCase(Locale.ROOT))
                    toResultCodeStatus(
                        code,
                        response
                    )
                }
                // The terminal-missing and invalid-grant results become PaymentError values
                // instead of exceptions. Any other result fails through error() with
                // IllegalStateException.
                ServerResult.TERMINAL_NOT_FOUND -> PaymentError.TerminalNotConnectedError
                ServerResult.TEYA_INVALID_GRANT_ERROR -> PaymentError.TeyaInvalidGrantError
                else -> error("Server result ${result.result} not implemented")
            }
        }

        private fun ServerPaymentSystemRemote.toRefundResult(
            result: ServerResult,
            response: JsonObject
        ): PaymentError {
            return when (result) {
                ServerResult.OK -> {
                    val resultCode = response["resultCode"].asString
                    // The code is parsed before the reason check, so an unknown resultCode throws
                    // IllegalArgumentException even when a not-approved reason is present.
                    val code = ResultCode.valueOf(resultCode.toUpperCase(Locale.ROOT))
                    val notApprovedReason = response["notApprovedReason"].stringOrNull
                    val message = response["message"].stringOrNull
                    // A non-empty notApprovedReason throws ServerException.General before the code
                    // is used. For example, reason "X" with no message gives "Refund declined: X.
                    // ".
                    if (notApprovedReason.isNullOrEmpty().not()) {
                        throw ServerException.General(
                            ServerCommand.RUN_SYNC_REFUND_TRANSACTION,
                            result,
                            "Refund declined: ${notApprovedReason}. ${message ?: ""}"
                        )
                    }
                    // APPROVED goes straight to toApprovedResult. Every other code goes through
                    // toResultCodeStatus, which still throws for codes it does not list.
                    when (code) {
                        ResultCode.APPROVED -> toApprovedResult(
                            code,
                            response,
                            formatterParser
                        )
                        else -> toResultCodeStatus(code, response)
                    }
                }
                // Other non-OK results throw ServerException.General tagged with the refund
                // command, whereas the run-transaction mapper throws IllegalStateException.
                ServerResult.TERMINAL_NOT_FOUND -> PaymentError.TerminalNotConnectedError
                ServerResult.TEYA_INVALID_GRANT_ERROR -> PaymentError.TeyaInvalidGrantError
                else -> throw ServerException.General(
                    ServerCommand.RUN_SYNC_REFUND_TRANSACTION,
                    result
                )
            }
        }

        private fun ServerPaymentSystemRemote.toCheckStatusResult(
            result: ServerResult,
            response: JsonObject
        ): PaymentError {
            return when (result) {
                ServerResult.OK -> {
                    val resultCode = response["resultCode"].asString
                    val code = ResultCode.valueOf(resultCode.toUpperCase(Locale.ROOT))
                    // CANCELLING is folded into WaitForResult here, whereas toResultCodeStatus
                    // would give TransactionCancellingError, so a status check reports a
                    // cancellation in progress as still waiting.
                    when (code) {
                        ResultCode.CANCELLING,
                        ResultCode.WAIT -> PaymentError.WaitForResult
                        else -> toResultCodeStatus(code, response)
                    }
                }
                // TERMINAL_NOT_FOUND is the only non-OK result handled. The invalid-grant result
                // has no case here, so it throws IllegalStateException like any other.
                ServerResult.TERMINAL_NOT_FOUND -> PaymentError.TerminalNotConnectedError
                else -> error("Unhandled result")
            }
        }

        /**
         * refId, refNo, approvedAmount, cardType, transactionNo, message, amountTotal and
         * cardNumberStr are read with asString or asLong and throw when missing or null. The auth,
         * EMV, entry and signature fields are optional and become null.
         */
        private fun ServerPaymentSystemRemote.toApprovedResult(
            code: ResultCode,
            body: JsonObject,
            formatterParser: FormatterParser
        ): PaymentError.SuccessTransaction {
            val refId = body["refId"].asString
            val refNo = body["refNo"].asString
            val authCode = body["authCode"].stringOrNull
            val approvedMoney = formatterParser.fromServerAmount(body["approvedAmount"].asLong)
            val cardType = body["cardType"].asString
            val transactionNo = body["transactionNo"].asLong
            val message = body["message"].asString
            // Both tip amounts default to 0 before conversion, so a reply without tips is
            // converted from 0 instead of failing.
            val amountTips = formatterParser.fromServerAmount(body["amountTips"].longOrDefault(0))
            val amountTotal = formatterParser.fromServerAmount(body["amountTotal"].asLong)
            val approvedTips = formatterParser.fromServerAmount(body["approvedTips"].longOrDefault(0))
            val cardNumberStr = body["cardNumberStr"].asString
            val emvAid = body["emvAID"].stringOrNull
            val emvAppLabel = body["emvAppLabel"].stringOrNull
            val emvAppName = body["emvAppName"].stringOrNull
            val emvPinStatement = body["emvPinStatement"].stringOrNull
            val emvTSI = body["emvTSI"].stringOrNull
            val emvTVR = body["emvTVR"].stringOrNull
            val entryMethod = body["entryMethod"].stringOrNull
            val signatureData = body["signatureData"].stringOrNull
            val signaturePresent = body["signaturePresent"].booleanOrNull
            // paymentData is optional and gives null when absent. When present it must be an array
            // of objects, each needing key, type, name and hidden, with type an exact
            // PaymentDataRowType name. value and money may be missing, and money is converted like
            // the other amounts.
            val paymentData = body["paymentData"]?.asJsonArray?.map { it.asJsonObject }
                ?.mapTo(mutableListOf()) { jsonObject ->
                    TransactionRow(
                        value = jsonObject["value"].stringOrNull,
                        money = jsonObject["money"].longOrNull?.let { formatterParser.fromServerAmount(it.toLong()) },
                        key = jsonObject["key"].asString,
                        type = PaymentDataRowType.valueOf(jsonObject["type"].asString),
                        name = jsonObject["name"].asString,
                        hidden = jsonObject["hidden"].asBoolean
                    )
                }

            // Named arguments fix the pairing, so emvTVR goes to emvTVE and transactionNo goes to
            // cardTransaction whatever the order.
            return PaymentError.SuccessTransaction(
                code = code,
                refId = refId,
                message = message,
                authCode = authCode,
                approvedMoney = approvedMoney,
                cardType = cardType,
                cardNumberStr = cardNumberStr,
                approvedTips = approvedTips,
                amountTips = amountTips,
                amountTotal = amountTotal,
                refNo = refNo,
                cardTransaction = transactionNo,
                entryMethod = entryMethod,
                signatureData = signatureData,
                signaturePresent = signaturePresent,
                emvAid = emvAid,
                emvAppLabel = emvAppLabel,
                emvAppName = emvAppName,
                emvPinStatement = emvPinStatement,
                emvTVE = emvTVR,
                emvTSI = emvTSI,
                transactionData = paymentData
            )
        }
    }
}
