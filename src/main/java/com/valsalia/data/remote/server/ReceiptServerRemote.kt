/*
 * Implements ReceiptRemote by sending receipts, refunds, time-card events and shift events to the
 * server, and by fetching pages of receipt history. Each method builds a Gson JsonObject on
 * ioDispatcher, often stamping the cash register and outlet ids read from credentialsRepository at
 * call time. It then calls requestToServer with a ServerCommand and a callback that turns the
 * result code and response JSON into a typed result, and suspends on await. Only the batch upload
 * uses sendReceiptServerCommunicator; every other call uses serverCommunicator. The SA and ES
 * calls attach a caller-supplied idempotency key header and leave response mapping to
 * SaResponseParser or EsResponseParser.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.EsResponseParser
import com.valsalia.data.communicator.parser.ReceiptHistoryParser
import com.valsalia.data.communicator.parser.SaResponseParser
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.FormatterParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import app.json2.ReceiptHistoryJson
import app.json.mapper.ShiftEventSerializer
import app.json.mapper.TimeCardEventSerializer
import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import timber.log.Timber
import util.JsonUtils
import java.util.UUID

/**
 * Holds no mutable state of its own, so concurrent calls share only the injected collaborators.
 */
class ReceiptServerRemote(
	private val sendReceiptServerCommunicator: ServerCommunicator,
	private val serverCommunicator: ServerCommunicator,
	private val credentialsRepository: CredentialsRepository,
	private val formatterParser: FormatterParser,
	private val ioDispatcher: CoroutineDispatcher
) : ReceiptRemote {

	/**
	 * Fetches one page of up to limit receipts starting from receiptFrom. A receipt that fails to
	 * parse or has an unknown type is logged and dropped, so it never fails the whole page.
	 */
	override suspend fun fetchNextPortionOfHistoryReceipts(
		receiptFrom: Long,
		limit: Int,
		query: String,
		outletId: Long?,
		customerId: Long?
	): ReceiptRemote.FetchReceiptsResult = withContext(ioDispatcher) {
		val jsonObject = JsonObject()
		JsonUtils.addLong(jsonObject, "fromDate", receiptFrom)
		JsonUtils.addInt(jsonObject, "limit", limit)
		// A blank or whitespace-only query is passed as null instead of the blank string.
		JsonUtils.addString(jsonObject, "search", query.ifBlank { null })
		// The outlet and customer filters are added only when given, so null means no filter.
		if (outletId != null) JsonUtils.addLong(jsonObject, "outletId", outletId)
		if (customerId != null) JsonUtils.addLong(jsonObject, "customerId", customerId)

		serverCommunicator.requestToServer<ReceiptRemote.FetchReceiptsResult>(
			command = ServerCommand.GET_HISTORY_RECEIPTS,
			data = jsonObject,
		) { result, response ->
			if (result != ServerResult.OK) {
				throw ServerException.General(ServerCommand.GET_HISTORY_RECEIPTS, result)
			}
			// Expects "receipts" to be a JSON array of objects; any other result code has already
			// thrown above.
			val receipts = response.get("receipts").asJsonArray.map { receipt -> receipt.asJsonObject }
			val parsedReceipts: List<ReceiptWithPayments> = receipts.mapNotNull { receipt ->
				try {
					// The "type" field picks the parser, and refunds are parsed with null for the
					// two extra arguments.
					when (receipt.get("type").asString) {
						"SALE" -> ReceiptHistoryParser.parseReceipt(receipt, formatterParser)
						"REFUND" -> ReceiptHistoryParser.parseRefundReceipt(receipt, null, null, formatterParser)
						else -> error("found unknown receipt: ${receipt.get("type").asString}")
					}
				} catch(e: Throwable) {
					Timber.e(e)
					null
				}
			}
			// one receipt per sequence number, the last one wins
			val distinctOnlyReceipts = parsedReceipts.flatMap {
				when(it) {
					is RefundReceipt -> listOf(it)
					is BelroRio -> listOf(it)
				}
			}.associateBy {
				it.id
			}.values.toList()
			// Counts raw receipts before parsing drops any. With limit 50, 50 returned and 2
			// unparseable, 48 are returned and hasMore is still true, so paging does not stop
			// early.
			val hasMore = receipts.size >= limit
			ReceiptRemote.FetchReceiptsResult(distinctOnlyReceipts, hasMore)
		}.await()
	}

	/**
	 * Uploads receipts, time-card events and shift events in one SEND_RECEIPTS request. Any
	 * failure in building, sending or parsing is rethrown as SendReceiptException, except what
	 * rethrowCancellation lets through.
	 */
	override suspend fun sendHistoryReceiptsAndTimeEvents(
		receipts: List<ReceiptWithPayments>,
		timeCardEvents: List<TimeCardEvent>,
		shiftEvent: List<ShiftEvent>,
		shiftNumberNeeded: Boolean
	): ReceiptRemote.SendReceiptsResult = withContext(ioDispatcher) {
		runCatching {
			val json = JsonObject().apply {
				// Credentials are read once, so every receipt and event in this batch carries the
				// same register and outlet ids.
				val credentials = credentialsRepository.credentials
				add("receipts", JsonUtils.toJsonArray(
					receipts.map {
						ReceiptHistoryJson.toJson(
							it,
							formatterParser,
							credentials.cashRegisterId,
							credentials.outletId
						)
					})
				)
				add("timeCardEvent", JsonUtils.toJsonArray(
					timeCardEvents.map {
						// Each serialized time-card event is stamped with the outlet id after
						// serialization.
						TimeCardEventSerializer.serializeTimeCardEvent(it).also { json ->
							JsonUtils.addLong(json, "outletId", credentials.outletId)
						}
					})
				)
				add("shiftEvent", JsonUtils.toJsonArray(
					shiftEvent.map { ShiftEventSerializer.serializeShiftEvent(it, formatterParser) })
				)
				addProperty("shiftNumberNeeded", shiftNumberNeeded)
			}

			sendReceiptServerCommunicator.requestToServer<ReceiptRemote.SendReceiptsResult>(
				command = ServerCommand.SEND_RECEIPTS,
				data = json,
			) { result, response ->
				if (result != ServerResult.OK) {
					throw ServerException.General(ServerCommand.SEND_RECEIPTS, result)
				}

				// Maps each receipt's printedNo to the serverId the server assigned to it.
				val addedServerIds: List<Pair<Int?, Long>> = response.get("addedServerIds").asJsonArray.map { json1 ->
					json1.asJsonObject.let { json2 ->
						json2.get("printedNo").asInt to json2.get("serverId").asLong
					}
				}
				val existServerIds: List<Pair<Int?, Long>> = response.get("existServerIds").asJsonArray.map { json1 ->
					json1.asJsonObject.let { json2 ->
						json2.get("printedNo").asInt to json2.get("serverId").asLong
					}
				}

				// Merges newly added and already existing time-card event ids into one set, so the
				// caller cannot tell them apart.
				val timeCardMap = (response.get("addedTimeCardEvents").asJsonArray.map {
					it.asLong
				} + response.get("existedTimeCardEvents").asJsonArray.map {
					it.asLong
				}).toSet()

				// A value that is not a valid UUID string makes UUID.fromString throw, which fails
				// the whole batch.
				val shiftServerMap = response.get("addedShiftsIds").asJsonArray.map {
					UUID.fromString(it.asString)
				}.toSet()
				val nextShiftNumber = JsonUtils.getLongOrNull(response.get("shiftNumber"))

				// In toMap, a later pair wins, so if printedNo 3 appears in both lists, the
				// serverId from existServerIds is kept.
				ReceiptRemote.SendReceiptsResult(
					idsPrintedNoMap = (addedServerIds + existServerIds).toMap(),
					timeCardEventsMap = timeCardMap,
					shiftServerMap = shiftServerMap,
					nextShiftNumber = nextShiftNumber
				)
			}.await()
		}.rethrowCancellation().getOrElse { e ->
			throw ReceiptRemote.SendReceiptException(e)
		}
	}

	/**
	 * Asks the server to email an archived receipt. Only OK succeeds, and any other result throws
	 * ServerException.General.
	 */
	override suspend fun sendReceiptFromArchiveToEmail(
		receiptServerId: Long,
		email: String
	): ReceiptRemote.EmailResult = withContext(ioDispatcher) {
		val json = JsonObject().apply {
			JsonUtils.addLong(this, "receiptId", receiptServerId)
			JsonUtils.addString(this, "email", email)
		}
		serverCommunicator.requestToServer<ReceiptRemote.EmailResult>(
			command = ServerCommand.SEND_RECEIPT_EMAIL,
			data = json,
		) { result, json1 ->
			if (result != ServerResult.OK) {
				throw ServerException.General(ServerCommand.SEND_RECEIPT_EMAIL, result)
			} else {
				ReceiptRemote.EmailResult
			}
		}.await()
	}

	override suspend fun sendSaReceipt(
		idemKey: String,
		receipt: ReceiptWithPayments,
		shiftEvents: List<ShiftEvent>
	): ReceiptRemote.ReceiptRemoteResult = withContext(ioDispatcher) {
		val json = JsonObject().apply {
			val credentials = credentialsRepository.credentials
			// The trailing true flag is passed only by the SA and ES calls.
			add("receipt", ReceiptHistoryJson.toJson(receipt, formatterParser, credentials.cashRegisterId, credentials.outletId, true))
			add("shiftEvent", JsonUtils.toJsonArray(
				shiftEvents.map { ShiftEventSerializer.serializeShiftEvent(it, formatterParser) })
			)
		}
		// All result codes, including failures, go to SaResponseParser, which decides what to
		// return or throw.
		serverCommunicator.requestToServer<ReceiptRemote.ReceiptRemoteResult>(
			command = ServerCommand.SEND_SA_RECEIPT,
			data = json,
			headers = mapOf(HEADER_IDEMPOTENCY_KEY to idemKey),
		) { result, saJsonReceipt ->
			SaResponseParser.parseSaReceipt(result, saJsonReceipt)
		}.await()
	}

	/**
	 * Sends a refund together with the count of refunds the caller already knows about. Result
	 * codes outside the listed ones throw ServerException.General.
	 */
	override suspend fun sendRefund(
		receipt: RefundReceipt,
		knownRefunds: Int
	): ReceiptRemote.RefundResponse = withContext(ioDispatcher) {
		val jsonObject = JsonObject().apply {
			val credentials = credentialsRepository.credentials
			JsonUtils.addObject(this, "receipt", ReceiptHistoryJson.toJson(receipt, formatterParser, credentials.cashRegisterId, credentials.outletId))
			JsonUtils.addInt(this, "knownRefunds", knownRefunds)
		}
		serverCommunicator.requestToServer<ReceiptRemote.RefundResponse>(
			command = ServerCommand.SEND_REFUND,
			data = jsonObject,
		) { result, response ->
			when(result) {
				// A refund the server already holds counts as success, so resending one does not
				// surface as an error.
				ServerResult.ALREADY_EXISTS,
				ServerResult.OK -> ReceiptRemote.RefundResponse.Success
				// NOT_ALLOWED is reported as ReceiptOutdated.
				ServerResult.NOT_ALLOWED -> ReceiptRemote.RefundResponse.ReceiptOutdated
				ServerResult.TIMEOUT -> ReceiptRemote.RefundResponse.Timeout
				ServerResult.INSUFFICIENT_FUNDS -> ReceiptRemote.RefundResponse.InsufficientFunds
				ServerResult.INVALID_PARAMETERS -> ReceiptRemote.RefundResponse.InvalidParameters
				ServerResult.AMOUNT_MISMATCH -> ReceiptRemote.RefundResponse.AmountMismatch
				ServerResult.UNKNOWN_ERROR -> ReceiptRemote.RefundResponse.UnknownError
				ServerResult.CANNOT_REFUND_CANCELLED_RECEIPT -> ReceiptRemote.RefundResponse.ReceiptCancelled
				else -> throw ServerException.General(ServerCommand.SEND_REFUND, result)
			}
		}.await()
	}

	/**
	 * Same payload as sendRefund but with the SA flag and an idempotency key, and SaResponseParser
	 * maps the outcome.
	 */
	override suspend fun sendSaRefund(
		idemKey: String,
		receipt: RefundReceipt,
		knownRefunds: Int
	): ReceiptRemote.SaRefundResponse = withContext(ioDispatcher) {
		val jsonObject = JsonObject().apply {
			val credentials = credentialsRepository.credentials
			JsonUtils.addObject(this, "receipt", ReceiptHistoryJson.toJson(receipt, formatterParser, credentials.cashRegisterId, credentials.outletId, true))
			JsonUtils.addInt(this, "knownRefunds", knownRefunds)
		}
		serverCommunicator.requestToServer<ReceiptRemote.SaRefundResponse>(
			command = ServerCommand.SEND_SA_REFUND,
			data = jsonObject,
			headers = mapOf(HEADER_IDEMPOTENCY_KEY to idemKey),
		) { result, response ->
			SaResponseParser.parseSaRefund(result, response)
		}.await()
	}

	/**
	 * Same payload as sendSaRefund, sent with SEND_ES_REFUND, and EsResponseParser maps the
	 * outcome.
	 */
	override suspend fun sendEsRefund(
		idemKey: String,
		receipt: RefundReceipt,
		knownRefunds: Int
	): ReceiptRemote.EsRefundResponse = withContext(ioDispatcher) {
		val jsonObject = JsonObject().apply {
			val credentials = credentialsRepository.credentials
			JsonUtils.addObject(this, "receipt", ReceiptHistoryJson.toJson(receipt, formatterParser, credentials.cashRegisterId, credentials.outletId, true))
			JsonUtils.addInt(this, "knownRefunds", knownRefunds)
		}
		serverCommunicator.requestToServer<ReceiptRemote.EsRefundResponse>(
			command = ServerCommand.SEND_ES_REFUND,
			data = jsonObject,
			headers = mapOf(HEADER_IDEMPOTENCY_KEY to idemKey),
		) { result, esRefundResult ->
			EsResponseParser.parseEsRefund(result, esRefundResult)
		}.await()
	}

	/**
	 * Mirrors sendSaReceipt, but sends SEND_ES_RECEIPT and uses EsResponseParser.
	 */
	override suspend fun sendEsReceipt(
		idemKey: String,
		receipt: ReceiptWithPayments,
		shiftEvents: List<ShiftEvent>
	): ReceiptRemote.SubmitResponse = withContext(ioDispatcher) {
		val json = JsonObject().apply {
			val credentials = credentialsRepository.credentials
			add("receipt", ReceiptHistoryJson.toJson(receipt, formatterParser, credentials.cashRegisterId, credentials.outletId, true))
			add("shiftEvent", JsonUtils.toJsonArray(
				shiftEvents.map { ShiftEventSerializer.serializeShiftEvent(it, formatterParser) })
			)
		}
		serverCommunicator.requestToServer<ReceiptRemote.SubmitResponse>(
			command = ServerCommand.SEND_ES_RECEIPT,
			data = json,
			headers = mapOf(HEADER_IDEMPOTENCY_KEY to idemKey),
		) { result, esReceiptResult ->
			EsResponseParser.parseEsReceipt(result, esReceiptResult)
		}.await()
	}

	private companion object {
		/**
		 * The HTTP header name under which idemKey is sent by the SA and ES calls.
		 */
		const val HEADER_IDEMPOTENCY_KEY = "Idempotency-Key"
	}
}
