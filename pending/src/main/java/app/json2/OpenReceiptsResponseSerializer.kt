/*
 * Builds the JSON body for an open-receipt sync request. Modified receipts go through
 * ReceiptOpenJsonMapper, deleted ids become a long array, and deleted receipt records go through
 * DeletedReceiptSerializer. A request id from the injected clock, a fixed protocol version and a
 * pagination cursor are added alongside them.
 */
package app.json2

import app.json.toJsonArray
import app.json.toLongJsonArray
import com.google.gson.JsonObject
import com.valsalia.data.remote.server.OpenReceiptServerRemote
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.service.FormatterParser

class OpenReceiptsResponseSerializer(
    private val credentialsRepository: SessionRepository,
    private val formatterParser: FormatterParser,
    private val timeRepository: ClockSource
) : Converter<OpenReceiptServerRemote.ServerRequest> {

    override fun convert(data: OpenReceiptServerRemote.ServerRequest): JsonObject {
        return JsonObject().apply {
            // The session repository and formatter are passed to the mapper for every receipt
            // rather than held by it.
            add("openReceipts", data.modifiedOpenReceipts.map { ReceiptOpenJsonMapper.toJson(it, credentialsRepository, formatterParser) }.toJsonArray())
            add("deletedReceiptsIds", data.deletedOpenReceiptsIds.toLongJsonArray())
            add("deletedReceipts", data.deletedOpenReceipts.map(DeletedReceiptSerializer::serialize).toJsonArray())
            // The request id is the clock's time when convert runs, not a value carried in the
            // request data.
            addProperty("requestId", timeRepository.currentTimeMillis())
            addProperty("protocolVer", "3.0")
            add("pagination", JsonObject().apply {
                addProperty("cursor", data.cursor)
            })
        }
    }
}
