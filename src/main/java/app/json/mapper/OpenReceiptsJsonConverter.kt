/*
 * Turns an open-receipt sync request into its JSON body. Modified receipts go through
 * OpenReceiptSerializer with the credentials repository and money formatter, deleted ids become a
 * primitive array, and deleted receipts go through DeletedReceiptJsonMapper. The body also gets a
 * requestId from the time repository, a fixed protocol version and the pagination cursor.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.data.remote.server.OpenReceiptServerRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.MoneyFormatter
import app.json.toJsonArray
import app.json.toJsonPrimitiveArray

class OpenReceiptsJsonConverter(
    private val credentialsRepository: CredentialsRepository,
    private val formatterParser: MoneyFormatter,
    private val timeRepository: TimeRepository
): OpenReceiptConverter {

    override fun convert(data: Any): JsonObject {
        // The cast throws ClassCastException for any argument that is not a ServerRequest.
        return toJson(data as OpenReceiptServerRemote.ServerRequest)
    }

    fun toJson(data: OpenReceiptServerRemote.ServerRequest): JsonObject {
        val json = JsonObject()

        json.add("openReceipts", data.modifiedOpenReceipts.map {
            OpenReceiptSerializer.serializeOpenReceipt(it, credentialsRepository, formatterParser)
        }.toJsonArray())

        json.add("deletedReceiptsIds", data.deletedOpenReceiptsIds.toJsonPrimitiveArray())

        json.add("deletedReceipts", data.deletedOpenReceipts.map {
            DeletedReceiptJsonMapper.toJson(it)
        }.toJsonArray())

        // requestId is read from the time repository at build time, not from the request data, so
        // it changes from call to call.
        json.addProperty("requestId", timeRepository.currentTimeMillisBlocking())
        json.addProperty("protocolVer", "3.0")

        val pagination = JsonObject()
        pagination.addProperty("cursor", data.cursor)
        json.add("pagination", pagination)

        return json
    }
}
