package app.json.mapper

import com.google.gson.JsonObject

/**
 * Turns one open-ticket exchange (OpenReceiptServerRemote.ServerRequest) into the JSON of the
 * sendOpenReceipts command; OpenReceiptsJsonConverter is the implementation the data module builds.
 */
interface OpenReceiptConverter {
    fun convert(data: Any): JsonObject
}
