/*
 * Sends locally modified and deleted open receipts to the server and streams the server's replies
 * back as a cold Flow, one page at a time. Each round builds a request from the current cursor and
 * the same outgoing collections, converts it to JSON and sends it on the IO dispatcher. The reply
 * is parsed into a ServerResponse, and its nextCursor becomes the cursor of the next round. Paging
 * stops when the server flags all data as fetched or the scope is no longer active.
 */
package com.valsalia.data.remote.server

import remote.OpenReceiptRemote
import app.json.mapper.OpenReceiptConverter
import receipt.OpenReceipt
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.ServerResultParser
import com.valsalia.domain.model.DeletedOpenReceipt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class OpenReceiptServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val converter: OpenReceiptConverter,
    private val resultParser: ServerResultParser,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : OpenReceiptRemote {

    override fun sendOpenReceipts(
        cursor: String?,
        modifiedOpenReceipts: Collection<OpenReceipt>,
        deletedOpenReceipts: Collection<DeletedOpenReceipt>,
        deletedOpenReceiptsIds: Collection<Long>
    ): Flow<OpenReceiptRemote.OpenReceiptRequest> = flow {
        // If the scope is already cancelled, the flow completes without sending or emitting
        // anything; otherwise the first page uses the caller's cursor, which may be null.
        var lastCursor = if (!scope.isActive) return@flow else cursor
        // Keep requesting pages until the server reports that all data has been fetched
        do {
            val response = withContext(ioDispatcher) {
                val json = converter.convert(
                    ServerRequest(
                        cursor = lastCursor,
                        modifiedOpenReceipts = modifiedOpenReceipts,
                        deletedOpenReceiptsIds = deletedOpenReceiptsIds,
                        deletedOpenReceipts = deletedOpenReceipts
                    )
                )
                serverCommunicator.requestToServer(
                    command = ServerCommand.SEND_OPEN_RECEIPTS,
                    data = json,
                    parser = ::parseResponse
                ).await()
            }
            // Emission happens before the loop condition is checked, so every collection in an
            // active scope emits at least one page, even when the first reply is final.
            emit(response.toRequest())
            lastCursor = response.nextCursor
        } while (scope.isActive && !response.isAllDataFetched)
    }

    /**
     * This is the parser callback for the request; the cast requires resultParser to return a
     * ServerResponse for this command, otherwise a ClassCastException is thrown.
     */
    private fun parseResponse(result: ServerResult, json: JsonObject): ServerResponse {
        return resultParser.parse(result, json) as ServerResponse
    }

    data class ServerRequest(
        val cursor: String?,
        val modifiedOpenReceipts: Collection<OpenReceipt>,
        val deletedOpenReceiptsIds: Collection<Long>,
        val deletedOpenReceipts: Collection<DeletedOpenReceipt>
    )

    data class ServerResponse(
        val toUpdateOpenReceipts: Collection<OpenReceipt>,
        val toDeleteOpenReceiptIds: Set<Long>,
        val receiptsCount: Int,
        val nextCursor: String,
        val isAllDataFetched: Boolean,
    ) {
        /**
         * Passes nextCursor first, followed by the server's updated receipts, IDs to delete, and
         * receipt count.
         */
        fun toRequest() = OpenReceiptRemote.OpenReceiptRequest(
            nextCursor,
            toUpdateOpenReceipts,
            toDeleteOpenReceiptIds,
            receiptsCount
        )
    }
}
