/*
 * Sends receipts, refunds, shift events and time-card events to the server and fetches receipt
 * history. Each public method builds a JSON payload and passes it to a ServerRequester together
 * with a ServerCommand and a parse function. Each parse function receives the ServerResult and the
 * response body. Most of them throw ServerException.General for a non-OK result, while the SA and
 * ES submissions delegate to shared parsers. Payloads that carry a receipt read the cash register
 * and outlet ids from SessionRepository while the payload is built. Batch uploads go through a
 * separate requester and have their errors wrapped in SendReceiptException.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerRequester
import com.valsalia.data.communicator.parser.ReceiptHistoryParser
import com.valsalia.data.communicator.parser.ReceiptResultParser
import com.valsalia.data.communicator.parser.ServerResponseParser
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.service.FormatterParser
import io.reactivex.Single
import java.util.UUID
import json.addElement
import json.addInt
import json.addLong
import json.addString
import json.getLongOrNull
import json.toJsonArray
import app.json2.ReceiptHistoryJson
import app.json2.ShiftEventJsonMapper
import app.json2.TimeCardEventJsonMapper
import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import timber.log.Timber

/**
 * Two requesters are held: sendReceiptServerCommunicator is used only by
 * sendHistoryReceiptsAndTimeEvents, and serverCommunicator by every other request here.
 */
class ServerReceiptRemote(
    private val sendReceiptServerCommunicator: ServerRequester,
    private val serverCommunicator: ServerRequester,
    private val credentialsRepository: SessionRepository,
    private val formatterParser: FormatterParser,
) : ReceiptRemote {
    /**
     * Maps SEND_REFUND result codes to PaymentResult variants instead of failing, so the listed
     * business outcomes reach the caller as values. OK and ALREADY_EXISTS both become Success, and
     * any code not listed throws ServerException.General.
     */
    private fun mapRefundResult(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.PaymentResult =
        when (result) {
            ServerResult.OK, ServerResult.ALREADY_EXISTS -> ReceiptRemote.PaymentResult.Success
            ServerResult.UNKNOWN_ERROR -> ReceiptRemote.PaymentResult.UnknownError
            ServerResult.INVALID_PARAMETERS -> ReceiptRemote.PaymentResult.InvalidParameters
            ServerResult.NOT_ALLOWED -> ReceiptRemote.PaymentResult.NotActualInformation
            ServerResult.TIMEOUT -> ReceiptRemote.PaymentResult.Timeout
            ServerResult.AMOUNT_MISMATCH -> ReceiptRemote.PaymentResult.AmountMismatch
            ServerResult.INSUFFICIENT_FUNDS -> ReceiptRemote.PaymentResult.InsufficientFunds
            ServerResult.CANNOT_REFUND_CANCELLED_RECEIPT -> ReceiptRemote.PaymentResult.ReceiptIsCancelled
            else -> throw ServerException.General(ServerCommand.SEND_REFUND, result)
        }

    /**
     * This and the other three one-line adapters only reshape the shared parsers into the
     * (ServerResult, JsonObject) -> T function that parseBusinessResult takes by reference; non-OK
     * handling for these commands lives in ServerResponseParser and ReceiptResultParser.
     */
    private fun parseSaReceiptResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.SubmitSaResponse = ServerResponseParser.parseReceiptResult(result, response)

    private fun parseSaRefundResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.ReceiptCheckResult = ServerResponseParser.parsePrintResult(result, response)

    /**
     * Builds one page of history; the remote is passed in to reach its formatterParser, and limit
     * is needed to judge whether another page exists.
     */
    private fun parseReceiptHistory(
        limit: Int,
        receiptRemote: ServerReceiptRemote,
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.FetchArchiveReceiptsResponse {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_HISTORY_RECEIPTS, result)
        }

        // A missing or non-array "receipts" member throws here, outside the per-receipt try, so
        // the whole Single fails instead of returning an empty page.
        val receipts =
            response
                .get("receipts")
                .asJsonArray
                .map { it.asJsonObject }

        // Receipts that fail to parse are logged and skipped
        val parsedPayments =
            receipts
                .mapNotNull { receiptJson ->
                    try {
                        // A missing "type", or one other than SALE or REFUND, throws inside the
                        // try, so only that receipt is logged and dropped. REFUND entries are
                        // parsed with no response error and no receipt id.
                        when (receiptJson.get("type").asString) {
                            "SALE" ->
                                ReceiptHistoryParser
                                    .parseSale(
                                        json = receiptJson,
                                        formatterParser = receiptRemote.formatterParser,
                                    )

                            "REFUND" ->
                                ReceiptHistoryParser
                                    .parseRefund(
                                        json = receiptJson,
                                        responseError = null,
                                        responseReceiptId = null,
                                        formatterParser = receiptRemote.formatterParser,
                                    )

                            else ->
                                error("found unknown receipt: ${receiptJson.get("type").asString}")
                        }
                    } catch (throwable: Throwable) {
                        Timber.e(throwable)
                        null
                    }
                }

        // Each parsed item is wrapped in a one-element list, so this flatMap keeps every item
        // unchanged; the when covers BelroRio and RefundReceipt.
        val flattenedReceipts =
            parsedPayments
                .flatMap { result ->
                    when (result) {
                        is BelroRio -> listOf(result)
                        is RefundReceipt -> listOf(result)
                    }
                }
        // One receipt per number; a later duplicate replaces an earlier one
        val deduplicatedReceipts =
            flattenedReceipts
                .associateBy { result ->
                    result.number
                }.values
                .toList()
        // A full page means more receipts may follow
        val hasNextPage = receipts.size >= limit
        // hasNextPage counts the raw server entries, taken before parse failures and duplicates
        // are removed. With limit 20 and 20 entries of which 2 fail to parse, data holds 18
        // receipts yet hasNextPage is true. The deduplicated list keeps the order in which each
        // number first appeared, because associateBy builds a LinkedHashMap.
        return ReceiptRemote.FetchArchiveReceiptsResponse(
            data = deduplicatedReceipts,
            hasNextPage = hasNextPage,
        )
    }

    private fun parseEsReceiptResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.SubmitEsResponse = ReceiptResultParser.parseFiscalResult(result, response)

    private fun parseEsRefundResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.RefundResult = ReceiptResultParser.parseReceiptStatus(result, response)

    /**
     * Turns the batch upload reply into id mappings, merging the added entries with the
     * already-existing ones so the caller gets a server id for every acknowledged item either way.
     */
    private fun parseSendReceiptsResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.SendHistoryReceiptsAndTimeEventsResponse {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SEND_RECEIPTS, result)
        }
        // Each entry pairs printedNo with serverId. All five arrays are required, and a missing
        // one makes the whole parse throw.
        val addedReceiptsIds =
            response
                .get("addedServerIds")
                .asJsonArray
                .map { it.asJsonObject }
                .map { it.get("printedNo").asInt to it.get("serverId").asLong }
        val existReceiptsIds =
            response
                .get("existServerIds")
                .asJsonArray
                .map { it.asJsonObject }
                .map { it.get("printedNo").asInt to it.get("serverId").asLong }
        val addedTimeCardEventIds =
            response
                .get("addedTimeCardEvents")
                .asJsonArray
                .map { it.asLong }
        val existTimeCardEventIds =
            response
                .get("existedTimeCardEvents")
                .asJsonArray
                .map { it.asLong }
        // UUID.fromString throws IllegalArgumentException on a malformed id, which fails the
        // entire response.
        val addedShiftsIds =
            response
                .get("addedShiftsIds")
                .asJsonArray
                .map { UUID.fromString(it.asString) }
                .toSet()
        val shiftNumber = response.get("shiftNumber").getLongOrNull()

        // toMap keeps the last pair for each printedNo, so when a number is in both lists the
        // existServerIds id wins. For example, added (3 to 10) and existing (3 to 12) give 3 ->
        // 12.
        return ReceiptRemote.SendHistoryReceiptsAndTimeEventsResponse(
            addedReceiptsIds = (addedReceiptsIds + existReceiptsIds).toMap(),
            addedTimeCardEventIds = (addedTimeCardEventIds + existTimeCardEventIds).toSet(),
            addedShifts = addedShiftsIds,
            shiftNumber = shiftNumber,
        )
    }

    /**
     * Uploads stored receipts, time-card events and shift events in one SEND_RECEIPTS request. The
     * payload and its credentials are built when this method is called, not when the returned
     * Single is subscribed.
     */
    override fun sendHistoryReceiptsAndTimeEvents(
        receipts: List<ReceiptWithPayments>,
        timeCardEvents: List<TimeCardEvent>,
        shiftEvent: List<ShiftEvent>,
        shiftNumberNeeded: Boolean,
    ): Single<ReceiptRemote.SendHistoryReceiptsAndTimeEventsResponse> {

        val command = ServerCommand.SEND_RECEIPTS

        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                // History receipts are serialized without predefinedOutlet, unlike the
                // single-receipt submissions further down.
                add(
                    "receipts",
                    receipts
                        .map { receipt ->
                            ReceiptHistoryJson.toJson(
                                receipt = receipt,
                                formatterFactory = formatterParser,
                                registerId = credentials.cashRegisterId,
                                outletId = credentials.outletId,
                            )
                        }.toJsonArray(),
                )
                // The mapper's time-card JSON gets the current outletId added; shift events are
                // mapped without any credentials.
                add(
                    "timeCardEvent",
                    timeCardEvents
                        .map { timeCardEvent ->
                            TimeCardEventJsonMapper
                                .toJson(timeCardEvent)
                                .apply { addLong("outletId", credentials.outletId) }
                        }.toJsonArray(),
                )
                add(
                    "shiftEvent",
                    shiftEvent
                        .map { shiftEvent ->
                            ShiftEventJsonMapper.toJson(shiftEvent, formatterParser)
                        }.toJsonArray(),
                )
                addProperty("shiftNumberNeeded", shiftNumberNeeded)
            }

        // Every error the requester's Single emits is wrapped in SendReceiptException, so callers
        // can tell a batch upload failure apart from other request errors.
        return sendReceiptServerCommunicator
            .requestToServer(command, data, parseBusinessResult = ::parseSendReceiptsResponse)
            .onErrorResumeNext { throwable ->
                Single.error<ReceiptRemote.SendHistoryReceiptsAndTimeEventsResponse>(
                    ReceiptRemote.SendReceiptException(throwable),
                )
            }
    }

    /**
     * Submits one sale with its shift events under SEND_SA_RECEIPT. The caller's idemKey goes in
     * the Idempotency-Key header, so a retry needs the same key for the server to recognise the
     * repeat.
     */
    override fun payReceipt(
        idemKey: String,
        receipt: ReceiptWithPayments,
        shiftEvents: List<ShiftEvent>,
    ): Single<ReceiptRemote.SubmitSaResponse> {

        val command = ServerCommand.SEND_SA_RECEIPT

        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                add(
                    "receipt",
                    ReceiptHistoryJson.toJson(
                        receipt = receipt,
                        formatterFactory = formatterParser,
                        registerId = credentials.cashRegisterId,
                        outletId = credentials.outletId,
                        predefinedOutlet = true,
                    ),
                )
                add(
                    "shiftEvent",
                    shiftEvents
                        .map { shiftEvent ->
                            ShiftEventJsonMapper.toJson(shiftEvent, formatterParser)
                        }.toJsonArray(),
                )
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            headers = mapOf("Idempotency-Key" to idemKey),
            parseBusinessResult = ::parseSaReceiptResponse,
        )
    }

    /**
     * Sends a refund under SEND_REFUND with no idempotency header and without predefinedOutlet.
     * knownRefunds is added as an int, and mapRefundResult turns the listed result codes into
     * PaymentResult values.
     */
    override fun checkReceiptStatus(
        receipt: RefundReceipt,
        knownRefunds: Int,
    ): Single<ReceiptRemote.PaymentResult> {
        val command = ServerCommand.SEND_REFUND

        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                addElement(
                    key = "receipt",
                    value =
                        ReceiptHistoryJson.toJson(
                            receipt = receipt,
                            formatterFactory = formatterParser,
                            registerId = credentials.cashRegisterId,
                            outletId = credentials.outletId,
                        ),
                )
                addInt("knownRefunds", knownRefunds)
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            parseBusinessResult = ::mapRefundResult,
        )
    }

    /**
     * Builds the same payload as checkReceiptStatus but sets predefinedOutlet, adds an
     * Idempotency-Key header and uses SEND_SA_REFUND; ServerResponseParser.parsePrintResult parses
     * the reply.
     */
    override fun reportReceiptStatus(
        idemKey: String,
        receipt: RefundReceipt,
        knownRefunds: Int,
    ): Single<ReceiptRemote.ReceiptCheckResult> {

        val command = ServerCommand.SEND_SA_REFUND

        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                addElement(
                    key = "receipt",
                    value =
                        ReceiptHistoryJson.toJson(
                            receipt = receipt,
                            formatterFactory = formatterParser,
                            registerId = credentials.cashRegisterId,
                            outletId = credentials.outletId,
                            predefinedOutlet = true,
                        ),
                )
                addInt("knownRefunds", knownRefunds)
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            headers = mapOf("Idempotency-Key" to idemKey),
            parseBusinessResult = ::parseSaRefundResponse,
        )
    }

    /**
     * Builds the same payload as payReceipt but uses SEND_ES_RECEIPT, and
     * ReceiptResultParser.parseFiscalResult parses the reply.
     */
    override fun confirmPayment(
        idemKey: String,
        receipt: ReceiptWithPayments,
        shiftEvents: List<ShiftEvent>,
    ): Single<ReceiptRemote.SubmitEsResponse> {
        val command = ServerCommand.SEND_ES_RECEIPT

        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                add(
                    "receipt",
                    ReceiptHistoryJson.toJson(
                        receipt = receipt,
                        formatterFactory = formatterParser,
                        registerId = credentials.cashRegisterId,
                        outletId = credentials.outletId,
                        predefinedOutlet = true,
                    ),
                )
                add(
                    "shiftEvent",
                    shiftEvents
                        .map { shiftEvent ->
                            ShiftEventJsonMapper.toJson(shiftEvent, formatterParser)
                        }.toJsonArray(),
                )
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            headers = mapOf("Idempotency-Key" to idemKey),
            parseBusinessResult = ::parseEsReceiptResponse,
        )
    }

    /**
     * Sends only receiptId and email under SEND_RECEIPT_EMAIL, with no credentials. OK yields the
     * EmptyResult object, and any other result throws.
     */
    override fun fetchReceiptByServerId(
        receiptId: Long,
        email: String,
    ): Single<ReceiptRemote.EmptyResult> {

        val command = ServerCommand.SEND_RECEIPT_EMAIL

        val data =
            JsonObject().apply {
                addLong("receiptId", receiptId)
                addString("email", email)
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            parseBusinessResult = ::parseReceiptEmailResponse,
        )
    }

    private fun parseReceiptEmailResponse(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.EmptyResult {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SEND_RECEIPT_EMAIL, result)
        }

        return ReceiptRemote.EmptyResult
    }

    /**
     * Requests one page of history starting at fromDate. limit is sent to the server and also
     * captured by the lambda so that parseReceiptHistory can compute hasNextPage.
     */
    override fun getHistoryReceipts(
        fromDate: Long,
        limit: Int,
        query: String,
        outletId: Long?,
        customerId: Long?,
    ): Single<ReceiptRemote.FetchArchiveReceiptsResponse> {
        val command = ServerCommand.GET_HISTORY_RECEIPTS

        val data =
            JsonObject().apply {
                addLong("fromDate", fromDate)
                addInt("limit", limit)
                // A blank or empty query reaches addString as null. The outletId and customerId
                // keys are left out entirely when those values are null.
                addString("search", query.takeIf { it.isNotBlank() })
                outletId?.let { addLong("outletId", it) }
                customerId?.let { addLong("customerId", it) }
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
        ) { result, response ->
            parseReceiptHistory(
                limit = limit,
                receiptRemote = this,
                result = result,
                response = response,
            )
        }
    }

    /**
     * Refund counterpart of confirmPayment: it uses SEND_ES_REFUND with predefinedOutlet,
     * knownRefunds and an Idempotency-Key, and ReceiptResultParser.parseReceiptStatus parses the
     * reply.
     */
    override fun sendFiscalReceipt(
        idemKey: String,
        receipt: RefundReceipt,
        knownRefunds: Int,
    ): Single<ReceiptRemote.RefundResult> {

        val command = ServerCommand.SEND_ES_REFUND
        val data =
            JsonObject().apply {
                val credentials = credentialsRepository.getCredentials()
                addElement(
                    key = "receipt",
                    value =
                        ReceiptHistoryJson.toJson(
                            receipt = receipt,
                            formatterFactory = formatterParser,
                            registerId = credentials.cashRegisterId,
                            outletId = credentials.outletId,
                            predefinedOutlet = true,
                        ),
                )
                addInt("knownRefunds", knownRefunds)
            }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            headers = mapOf("Idempotency-Key" to idemKey),
            parseBusinessResult = ::parseEsRefundResponse,
        )
    }
}
