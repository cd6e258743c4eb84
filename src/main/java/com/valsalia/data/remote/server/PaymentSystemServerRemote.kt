/*
 * Implements the payment-system remote by turning each call into a JSON request for a server
 * command, sending it through the server communicator, and mapping the reply back into domain
 * results. Each Rx-returning method builds its request inside Single.defer, so nothing is built or
 * sent until subscription, and runs on a scheduler made from the injected IO dispatcher. Each
 * request passes a parser lambda that switches on the ServerResult. Sale, status and refund
 * replies funnel their result code through mapResult, which uses buildDeclinedResult and
 * buildApprovedResult to read card and amount fields. Outgoing amounts are converted with toPoints
 * and incoming ones with roundMoney on the shared formatter.
 */
package com.valsalia.data.remote.server

import kotlinx.coroutines.rx2.await
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.PaymentSystemRemote.CancellationError
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentCancellationResponse as CancellationResponse
import com.valsalia.domain.remote.PaymentSystemRemote.CancellationResult
import com.valsalia.domain.remote.PaymentSystemRemote.ConfigState as MerchantInfo
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentError as PaymentResponse
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentSystemException
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentStatus as RefundResponse
import com.valsalia.domain.remote.PaymentSystemRemote.ResultCode
import com.valsalia.domain.remote.PaymentSystemRemote.ResultStatusReason
import com.valsalia.domain.service.MoneyFormatter
import io.reactivex.Completable
import io.reactivex.Single
import util.JsonUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.asScheduler
import java.util.Locale

/**
 * Holds no mutable state of its own; every call shares only the three constructor dependencies, so
 * the same instance can serve overlapping subscriptions.
 */
class PaymentSystemServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val formatterParser: MoneyFormatter,
    private val ioDispatcher: CoroutineDispatcher,
) : PaymentSystemRemote {

    // Maps the payment method to the terminal type name the server expects.
    private fun PaymentType.Method.toServerTerminalType(): String = when (this) {
        // These two methods share one fixed terminal type string. Every other method falls through
        // to serverName of its name property.
        Method.Vantiv, Method.FirstData -> "ECONDUIT"
        else -> this.name.serverName
    }

    /**
     * Parses the text as a JSON object with Gson and reports whether its error_code member equals
     * CONFLICT. Text that does not parse as a JSON object makes Gson throw, and that exception
     * reaches the caller instead of a false result.
     */
    private fun isConflictResponse(responseText: String): Boolean {
        val responseJson = Gson().fromJson(responseText, JsonObject::class.java)
        if (responseJson.has("error_code")) {
            // asString throws for a JSON null or a nested object, so only a primitive error_code
            // reaches the comparison. Comparing a number such as 409 against the text simply gives
            // false.
            val errorCode = responseJson.get("error_code").asString
            return errorCode == "CONFLICT"
        }
        return false
    }

    /**
     * Builds the detailed decline from whatever card fields the reply carries. Each field is read
     * through the nullable JsonUtils helpers, so a sparse reply still produces a result.
     */
    private fun buildDeclinedResult(response: JsonObject) = PaymentResponse.DetailedError(
        JsonUtils.getStringOrNull(response["message"]),
        JsonUtils.getStringOrNull(response["cardType"]),
        JsonUtils.getStringOrNull(response["cardNumberStr"]),
        JsonUtils.getStringOrNull(response["entryMethod"]),
        JsonUtils.getNumberOrNull(response["approvedAmount"])?.toLong()?.let {
            // The number is truncated by toLong before rounding, e.g. 1250.9 reaches roundMoney as
            // 1250. A null from getNumberOrNull skips rounding and leaves the amount null rather
            // than zero.
            formatterParser.roundMoney(it)
        },
    )

    /**
     * Turns a parsed result code and its reply into a payment result. It is shared by the
     * status-check, sale and refund paths: APPROVED goes to buildApprovedResult, DECLINED is
     * refined by statusReason, and any code not listed throws IllegalStateException via error.
     */
    private fun mapResult(
        code: ResultCode,
        response: JsonObject,
    ): PaymentResponse {
        return when (code) {
            ResultCode.WAIT -> PaymentResponse.WaitForResult

            ResultCode.CANCELLED -> PaymentResponse.TransactionCancelled
            ResultCode.CANCELLING -> PaymentResponse.TransactionCancelling

            // A missing statusReason makes the when subject null, which falls to the else branch;
            // so does any reason not listed. Both cases yield the detailed decline built from the
            // reply's card fields.
            ResultCode.DECLINED -> {
                when (JsonUtils.getStringOrNull(response["statusReason"])
                    ?.let { ResultStatusReason.fromString(it) }) {
                    // Online declines and the else branch share one builder. Only the other listed
                    // reasons produce results that carry no card data.
                    ResultStatusReason.DECLINED_ONLINE -> buildDeclinedResult(response)
                    ResultStatusReason.AMOUNT_MISMATCH -> PaymentResponse.AmountMismatch
                    ResultStatusReason.UNKNOWN_ERROR -> PaymentResponse.UnknownError
                    ResultStatusReason.INSUFFICIENT_FUNDS -> PaymentResponse.InsufficientFunds
                    ResultStatusReason.INVALID_PARAMETERS -> PaymentResponse.InvalidParameters
                    ResultStatusReason.TIMEOUT -> PaymentResponse.TimeoutError

                    else -> buildDeclinedResult(response)
                }
            }

            // The message is matched by exact text, including the final period. Any other wording
            // or different case becomes CommonError.
            ResultCode.ERROR -> {
                val message = JsonUtils.getString(response["message"])
                when (message) {
                    "Terminal is offline." -> PaymentResponse.TerminalIsOffline
                    else -> PaymentResponse.CommonError
                }
            }

            ResultCode.INVALIDKEY -> PaymentResponse.ConfigurationError

            // The code is passed through so the success object records which result code produced
            // it.
            ResultCode.APPROVED -> buildApprovedResult(
                code,
                response,
                formatterParser,
            )

            else -> error("Code not implemented $code")
        }
    }

    /**
     * Asks the server for the current state of the sale identified by refNo and maps the reply.
     * WAIT and CANCELLING both collapse to WaitForResult, so a caller sees a cancel in progress as
     * an ordinary wait. CANCELLED, DECLINED, APPROVED and the rest go through mapResult.
     */
    override fun startPayment(
        refNo: String,
        paymentTypeId: Long,
        method: Method,
    ): Single<PaymentResponse> {
        // Deferring means each resubscription, for example a retry, builds and sends a fresh
        // request.
        return Single.defer {
            val requestData = JsonObject()
            JsonUtils.addString(requestData, "command", "sale")
            JsonUtils.addString(requestData, "refId", refNo)
            JsonUtils.addString(requestData, "terminalType", method.toServerTerminalType())
            JsonUtils.addLong(requestData, "paymentTypeId", paymentTypeId)

            serverCommunicator.requestToServer(
                command = ServerCommand.CHECK_TRANSACTION_STATUS,
                data = requestData,
                parser = { result, serverReq ->
                    when (result) {
                        ServerResult.OK -> {
                            // A missing resultCode makes the member null, and asString then
                            // throws. Upper-casing with Locale.ROOT maps a reply such as approved
                            // to ResultCode.APPROVED whatever the device locale; an unknown name
                            // makes valueOf throw IllegalArgumentException.
                            val resultCode = serverReq["resultCode"].asString
                            val code =
                                ResultCode.valueOf(resultCode.uppercase(Locale.ROOT))
                            when (code) {
                                ResultCode.WAIT,
                                ResultCode.CANCELLING,
                                -> PaymentResponse.WaitForResult

                                else -> mapResult(code, serverReq)
                            }
                        }
                        // Terminal-not-found and invalid-grant results are returned as values
                        // rather than thrown. Any other server result throws
                        // IllegalStateException.
                        ServerResult.TERMINAL_NOT_FOUND -> PaymentResponse.TerminalNotConnected
                        ServerResult.TEYA_INVALID_GRANT_ERROR -> PaymentResponse.TeyaInvalidGrantError
                        else -> error("Unhandled result")
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Runs a sale through requestToServerWithLongPooling rather than requestToServer. Amount and
     * subtotal are both converted with toPoints before sending, behavior is fixed to NO_TOKEN, and
     * the reply's result code goes straight to mapResult.
     */
    override fun createTransaction(
        amount: Long,
        subtotal: Long,
        refNo: String,
        transactionNo: Long,
        paymentTypeId: Long,
        useTips: Boolean,
        method: Method,
        terminalInfo: PosLinkTerminalInfo?,
    ): Single<PaymentResponse> {
        return Single.defer {
            val requestData = JsonObject()
            JsonUtils.addString(requestData, "command", "sale")
            JsonUtils.addLong(requestData, "amount", formatterParser.toPoints(amount))
            JsonUtils.addLong(requestData, "subtotal", formatterParser.toPoints(subtotal))
            JsonUtils.addString(requestData, "refId", refNo)
            JsonUtils.addLong(requestData, "transactionNo", transactionNo)
            JsonUtils.addString(requestData, "terminalType", method.toServerTerminalType())
            JsonUtils.addString(requestData, "behavior", "NO_TOKEN")
            JsonUtils.addLong(requestData, "paymentTypeId", paymentTypeId)

            // The tips flag is sent on every request, true or false, so the server never has to
            // assume a value.
            requestData.addProperty("requestTheTipsInput", useTips)

            // Terminal and store ids are added only when terminal info is given and the method is
            // PosLink; for every other method the info is ignored. storeId is optional, and its
            // possibly null value is handed to addString unchanged.
            if (terminalInfo != null) {
                if (method is Method.PosLink) {
                    JsonUtils.addString(requestData, "braveNoTerminalId", terminalInfo.terminalId.value)
                    JsonUtils.addString(requestData, "teyaStoreId", terminalInfo.storeId?.value)
                }
            }

            serverCommunicator.requestToServerWithLongPooling(
                command = ServerCommand.RUN_TRANSACTION,
                data = requestData,
                parser = { result, responseData ->
                    when (result) {
                        // Unlike startPayment, WAIT and CANCELLING are not collapsed here. They
                        // reach mapResult and become WaitForResult and TransactionCancelling
                        // respectively.
                        ServerResult.OK -> {
                            val resultCode = responseData["resultCode"].asString
                            mapResult(
                                ResultCode.valueOf(resultCode.uppercase(Locale.ROOT)),
                                responseData,
                            )
                        }
                        // As in startPayment, these two results become values. Any other result
                        // throws IllegalStateException whose message includes result.result.
                        ServerResult.TERMINAL_NOT_FOUND -> PaymentResponse.TerminalNotConnected
                        ServerResult.TEYA_INVALID_GRANT_ERROR -> PaymentResponse.TeyaInvalidGrantError
                        else -> error("Server result ${result.result} not implemented")
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Saves payment-system settings under key with the settings-by-key command, tagging them with
     * type payment_system. ignoreElement drops the Unit value, so callers only see completion or
     * an error.
     */
    override fun sendCommand(
        key: String,
        settingsData: Map<*, *>,
    ): Completable {
        return Single.defer {
            val settings = JsonObject()
            settings.addProperty("keyConst", key)
            settings.addProperty("type", "payment_system")
            val settingsDataObject = JsonObject()
            // Every key and value must be a non-null String: the casts throw for any other type
            // and for a null value. An empty map sends an empty settingsData object.
            for (it in settingsData.entries) {
                settingsDataObject.addProperty(it.key as String, it.value as String)
            }
            settings.add("settingsData", settingsDataObject)
            serverCommunicator.requestToServer(
                command = ServerCommand.SAVE_SETTINGS_BY_KEY,
                data = settings,
                parser = { result, data ->
                    when (result) {
                        // Any non-OK result throws PaymentSystemException carrying the reply's
                        // info text.
                        ServerResult.OK -> Unit
                        else -> {
                            throw PaymentSystemException(
                                data["info"].asString,
                            )
                        }
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler()).ignoreElement()
    }

    /**
     * Sends the cancel-transaction command for refId and returns the cancellation state the server
     * reports.
     */
    override fun checkPaymentStatus(
        refId: String,
        paymentTypeMethod: Method,
    ): Single<CancellationResponse> {
        return Single.defer {
            val requestData = JsonObject()
            requestData.addProperty("refId", refId)
            requestData.addProperty("terminalType", paymentTypeMethod.toServerTerminalType())
            // Non-OK replies throw with the errortext member, not info as in sendCommand.
            serverCommunicator.requestToServer(
                command = ServerCommand.CANCEL_TRANSACTION,
                data = requestData,
                parser = { result, data ->
                    when (result) {
                        ServerResult.OK -> {
                            // resultCode is not upper-cased here, so it must exactly match a
                            // CancellationResult name or valueOf throws. errorCode is optional,
                            // but when present it must match a CancellationError name.
                            val resultCode =
                                CancellationResult.valueOf(data["resultCode"].asString)
                            val errorCode = JsonUtils.getStringOrNull(data["errorCode"])
                                ?.let { CancellationError.valueOf(it) }
                            CancellationResponse(resultCode, errorCode)
                        }
                        else -> throw PaymentSystemException(
                            data["errortext"].asString,
                        )
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Runs a synchronous refund of amount against sourceRefNo through the long-polling request,
     * with behavior TOKEN and the amount converted to points. The reply is checked in a fixed
     * order: a non-empty notApprovedReason throws first, even when resultCode is APPROVED. After
     * that, APPROVED builds the success result directly, and every other code goes through
     * mapResult.
     */
    override fun registerPayment(
        amount: Long,
        sourceRefNo: String,
        refNo: String,
        transactionNo: Long,
        paymentTypeId: Long,
        method: Method,
    ): Single<PaymentResponse> {
        return Single.defer {
            val requestData = JsonObject()
            JsonUtils.addString(requestData, "command", "refund")
            JsonUtils.addString(requestData, "terminalType", method.toServerTerminalType())
            JsonUtils.addString(requestData, "behavior", "TOKEN")
            JsonUtils.addLong(requestData, "paymentTypeId", paymentTypeId)
            JsonUtils.addLong(requestData, "amount", formatterParser.toPoints(amount))
            JsonUtils.addString(requestData, "refId", refNo)
            JsonUtils.addString(requestData, "sourceRefId", sourceRefNo)
            JsonUtils.addLong(requestData, "transactionNo", transactionNo)
            serverCommunicator.requestToServerWithLongPooling(
                command = ServerCommand.RUN_SYNC_REFUND_TRANSACTION,
                data = requestData,
                parser = { serverResult, responseData ->
                    when (serverResult) {
                        ServerResult.OK -> {
                            val resultCodeStr = responseData["resultCode"].asString
                            // valueOf runs before the decline check, so an unknown resultCode
                            // throws IllegalArgumentException even when notApprovedReason is set.
                            val resultCode = ResultCode.valueOf(resultCodeStr.uppercase(Locale.ROOT))
                            val notApprovedReason = JsonUtils.getStringOrNull(responseData["notApprovedReason"])
                            val message = JsonUtils.getStringOrNull(responseData["message"])
                            if (!notApprovedReason.isNullOrEmpty()) {
                                // Example: notApprovedReason DUPLICATE with message Already
                                // refunded gives the text "Refund declined: DUPLICATE. Already
                                // refunded". With no message, the text ends after the period and a
                                // space.
                                throw ServerException.General(
                                    ServerCommand.RUN_SYNC_REFUND_TRANSACTION,
                                    serverResult,
                                    "Refund declined: $notApprovedReason. ${message ?: ""}",
                                )
                            }
                            if (resultCode == ResultCode.APPROVED) {
                                buildApprovedResult(
                                    resultCode,
                                    responseData,
                                    formatterParser,
                                )
                            } else {
                                // APPROVED was handled above, so here WAIT, CANCELLED, CANCELLING,
                                // DECLINED, ERROR and INVALIDKEY map as in the sale paths, and
                                // unlisted codes throw.
                                mapResult(resultCode, responseData)
                            }
                        }
                        ServerResult.TERMINAL_NOT_FOUND -> PaymentResponse.TerminalNotConnected
                        ServerResult.TEYA_INVALID_GRANT_ERROR -> PaymentResponse.TeyaInvalidGrantError
                        else -> {
                            // Any other server result throws a general server exception tagged
                            // with the refund command and the result, with no message text.
                            throw ServerException.General(
                                ServerCommand.RUN_SYNC_REFUND_TRANSACTION,
                                serverResult,
                            )
                        }
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Suspending form of registerPayment. await subscribes to the Single and resumes with its
     * value or rethrows its error; cancelling the coroutine disposes the subscription.
     */
    override suspend fun refundTransaction(
        amount: Long,
        sourceRefNo: String,
        refNo: String,
        transactionNo: Long,
        paymentTypeId: Long,
        method: Method,
    ): PaymentResponse = registerPayment(amount, sourceRefNo, refNo, transactionNo, paymentTypeId, method).await()

    /**
     * Fetches merchant configuration with the refreshed-token command and an empty request body.
     * OK yields Configured and needs both merchantCode and currency, or asString throws. The
     * not-authorized and token-expired results become Unconfigured and ConfigInvalid, and anything
     * else throws with errortext.
     */
    override fun getConnectionStatus(): Single<MerchantInfo> {
        return Single.defer {
            serverCommunicator.requestToServer(
                command = ServerCommand.SUMUP_GET_REFRESHED_TOKEN,
                data = JsonObject(),
                parser = { result, data ->
                    when (result) {
                        ServerResult.OK -> MerchantInfo.Configured(
                            data["merchantCode"].asString,
                            data["currency"].asString,
                        )
                        ServerResult.SUMUP_NOT_AUTHORIZED -> MerchantInfo.Unconfigured
                        ServerResult.SUMUP_TOKEN_EXPIRED -> MerchantInfo.ConfigInvalid
                        else -> throw PaymentSystemException(data["errortext"].asString)
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Requests transaction details for the given codes and builds a TransactionInfo from the
     * nested transactionInfo object.
     */
    override fun cancelPaymentRequest(
        merchantCode: String,
        transactionCode: String,
        foreignTransactionId: String,
    ): Single<TransactionInfo> {
        return Single.defer {
            val requestData = JsonObject()
            requestData.addProperty("merchantCode", merchantCode)
            requestData.addProperty("transactionCode", transactionCode)
            requestData.addProperty("foreignTransactionId", foreignTransactionId)
            serverCommunicator.requestToServer(
                command = ServerCommand.SUMUP_GET_TRANSACTION_INFO,
                data = requestData,
                parser = { result, data ->
                    when (result) {
                        ServerResult.OK -> {
                            // transactionInfo, transaction_data, card_application_data and
                            // emv_data must all be present objects, or the casts throw. card is
                            // optional, so a reply without it leaves card type and last digits
                            // null.
                            val transactionInfo = data["transactionInfo"].asJsonObject
                            val transactionData = transactionInfo["transaction_data"].asJsonObject
                            val cardApplicationData = transactionInfo["card_application_data"].asJsonObject
                            val emvData = transactionInfo["emv_data"]
                            val card = JsonUtils.getJsonObjectOrNull(transactionData["card"])
                            // transaction_code supplies both refNo and refID of the result.
                            val total = transactionData["transaction_code"].asString

                            val tvr = JsonUtils.getStringOrNull(emvData.asJsonObject.get("tvr"))
                            val aid = JsonUtils.getStringOrNull(cardApplicationData.get("aid"))
                            // Card type is lower-cased and then given a capital first letter, e.g.
                            // VISA becomes Visa. entry_mode gets only the capitalisation step, so
                            // contactless becomes Contactless but CHIP stays CHIP.
                            val cardType = card?.get("type")?.asString?.lowercase()
                                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                            val tsi = JsonUtils.getStringOrNull(emvData.asJsonObject.get("tsi"))
                            val appName = JsonUtils.getStringOrNull(cardApplicationData.get("name"))
                            val cardNumberStr = JsonUtils.getStringOrNull(card?.get("last_4_digits"))
                            val entryMethod = JsonUtils.getStringOrNull(transactionData["entry_mode"])
                                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                            // Only the exact lower-case value signature counts.
                            // verification_method must be present, or asString throws.
                            val signatureRequired = transactionData["verification_method"].asString == "signature"
                            // Amounts, tips and transactionNo are fixed at zero, and pinStatement
                            // and transactionData at null; none of them are read from this reply.
                            TransactionInfo(
                                refNo = total,
                                refID = total,
                                cardType = cardType,
                                cardLastDigits = cardNumberStr,
                                approvedAmountTips = 0L,
                                emvAid = aid,
                                appName = appName,
                                pinStatement = null,
                                emvTVR = tvr,
                                emvTSI = tsi,
                                signaturePresent = signatureRequired,
                                entryMethod = entryMethod,
                                approvedAmount = 0L,
                                transactionNo = 0L,
                                transactionData = null,
                            )
                        }
                        else -> throw PaymentSystemException(data["errortext"].asString)
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Sends the refund command for transactionCode and maps the server result to a status value.
     */
    override fun abortPayment(
        transactionCode: String,
    ): Single<RefundResponse> {
        return Single.defer {
            val requestData = JsonObject()
            requestData.addProperty("transactionCode", transactionCode)
            serverCommunicator.requestToServer(
                command = ServerCommand.SUMUP_REFUND_TRANSACTION,
                data = requestData,
                parser = { result, data ->
                    when (result) {
                        ServerResult.OK -> RefundResponse.UnknownStatus
                        ServerResult.SUMUP_NOT_AUTHORIZED -> RefundResponse.ProcessingStatus
                        ServerResult.SUMUP_TOKEN_EXPIRED -> RefundResponse.FinishedStatus
                        // An internal-server-error result is inspected further. Its info text is
                        // parsed as JSON, and an error_code of CONFLICT becomes PendingStatus
                        // instead of an exception.
                        ServerResult.INTERNAL_SERVER_ERROR -> {
                            val info = data["info"].asString
                            // If info is not a JSON object, isConflictResponse throws from Gson
                            // before the PaymentSystemException below can be built.
                            if (isConflictResponse(info)) {
                                RefundResponse.PendingStatus
                            } else {
                                throw PaymentSystemException(info)
                            }
                        }
                        else -> throw PaymentSystemException(data["info"].asString)
                    }
                },
            )
        }.subscribeOn(ioDispatcher.asScheduler())
    }

    /**
     * Builds the success result from an approved reply. refId, message, approvedAmount, cardType,
     * amountTotal, cardNumberStr, refNo and transactionNo are read directly and throw if missing.
     * amountTips and approvedTips default to 0 before rounding, and the remaining fields may be
     * null.
     */
    private fun buildApprovedResult(
        code: ResultCode,
        response: JsonObject,
        formatter: MoneyFormatter,
    ): PaymentResponse.SuccessTransaction {
        // paymentData is optional: a missing member leaves transactionData null. When present,
        // each row must be an object with key, type, name and hidden; type must name a
        // PaymentDataRowType, and money is truncated to Long before rounding.
        return PaymentResponse.SuccessTransaction(
            resultCode = code,
            refId = response["refId"].asString,
            message = response["message"].asString,
            authCode = JsonUtils.getStringOrNull(response["authCode"]),
            approvedAmount = formatterParser.roundMoney(response["approvedAmount"].asLong),
            cardType = response["cardType"].asString,
            amountTotal = formatterParser.roundMoney(response["amountTotal"].asLong),
            amountTips = formatterParser.roundMoney(JsonUtils.getLongOrDefault(response["amountTips"], 0L)),
            approvedTips = formatterParser.roundMoney(
                JsonUtils.getLongOrDefault(response["approvedTips"], 0L),
            ),
            cardNumberStr = response["cardNumberStr"].asString,
            refNo = response["refNo"].asString,
            transactionNo = response["transactionNo"].asLong,
            entryMethod = JsonUtils.getStringOrNull(response["entryMethod"]),
            signatureData = JsonUtils.getStringOrNull(response["signatureData"]),
            signaturePresent = JsonUtils.getBooleanOrNull(response["signaturePresent"]),
            emvAID = JsonUtils.getStringOrNull(response["emvAID"]),
            emvAppLabel = JsonUtils.getStringOrNull(response["emvAppLabel"]),
            emvAppName = JsonUtils.getStringOrNull(response["emvAppName"]),
            emvPinStatement = JsonUtils.getStringOrNull(response["emvPinStatement"]),
            emvTVR = JsonUtils.getStringOrNull(response["emvTVR"]),
            emvTSI = JsonUtils.getStringOrNull(response["emvTSI"]),
            transactionData =
                response["paymentData"]?.asJsonArray
                    ?.map { it.asJsonObject }
                    ?.map { paymentRowParsers ->
                        TransactionRow(
                            value = JsonUtils.getStringOrNull(paymentRowParsers["value"]),
                            money = JsonUtils.getNumberOrNull(paymentRowParsers["money"])
                                ?.let { formatter.roundMoney(it.toLong()) },
                            key = paymentRowParsers["key"].asString,
                            type = PaymentDataRowType.valueOf(paymentRowParsers["type"].asString),
                            name = paymentRowParsers["name"].asString,
                            hidden = paymentRowParsers["hidden"].asBoolean,
                        )
                    },
        )
    }

    companion object
}
