package com.valsalia.data.communicator.parser

import receipt.OpenReceipt
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.remote.server.OpenReceiptServerRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.MoneyFormatter
import java.util.UUID
import kotlinx.coroutines.runBlocking
import app.json.getIntOrDefault
import app.json.getStringOrNull

/**
 * Parser for open receipt server responses.
 *
 * - Creates UuidResolver with the UUIDs of the already known open receipts and their items
 * - Maps the open receipts in the JSON using OpenReceiptDto
 * - Returns them together with the deleted receipt ids and pagination info
 */
class OpenReceiptServerResultParser(
    private val receiptRepository: ReceiptRepository2,
    private val productRepository: ProductRepository,
    private val formatterParser: MoneyFormatter
) : ServerResultParser {

    // Unknown ids get a fresh random UUID.
    private class UuidResolver(openReceipts: Collection<OpenReceipt>) : IdToUuidMapper {
        /**
         * Item ids from all receipts share one map. A duplicate item id keeps the UUID of the last
         * receipt listed.
         */
        private val receiptUuids: Map<Long, UUID> = openReceipts.associate { it.createdAt to it.localUUID }
        private val itemUuids   : Map<Long, UUID> = openReceipts.flatMap { openReceipt ->
            openReceipt.listOpenReceiptItems.map { it.roundingAdjustment to it.localUUID }
        }.toMap()

        /**
         * An unknown id gets a new random UUID on each call, so two lookups of the same unknown id
         * never match.
         */
        override fun toUuid(id: Long): UUID = itemUuids[id] ?: UUID.randomUUID()
        override fun toUuidAlternate(id: Long): UUID = receiptUuids[id] ?: UUID.randomUUID()
    }
    override fun parse(
        serverResult: ServerResult,
        request: JsonObject
    ): OpenReceiptServerRemote.ServerResponse {

        // A non-OK result throws before any local open receipt is deleted.
        if (serverResult != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SEND_OPEN_RECEIPTS, serverResult)
        }

        // The UUIDs of the stored open receipts are reused, so returned receipts and items keep
        // their identity (the synchronizer merges them; tickets not returned stay). This blocks
        // the calling thread.
        val provider = UuidResolver(runBlocking { receiptRepository.getAllOpenReceipts() })
        val modifierOptions = runBlocking { productRepository.getModifiers().flatMap { it.mapModifierOptions.values } }
        val modifierOptionsById = modifierOptions.associateBy { it.id }

        // Parse open receipts from JSON
        val openReceiptsDto = request["openReceipts"].asJsonArray
            .map { openReceiptDto ->
                OpenReceiptDto.from(openReceiptDto.asJsonObject, modifierOptionsById, provider, formatterParser)
            }

        // Repeated deleted ids collapse into one entry.
        val deletedIds = request["deletedReceiptsIds"].asJsonArray
            .map { it.asLong }
            .toSet()

        val totalCount = request["receiptsCount"].getIntOrDefault(0)
        val pagination = request["pagination"].asJsonObject.let {
            val nextCursor = it["nextCursor"].getStringOrNull()
            // Falls back from nextSync to nextCursor to "". Sync finishes only when nextCursor is
            // absent: nextCursor null with nextSync "abc" gives ("abc", true).
            val nextSync = it["nextSync"].getStringOrNull() ?: nextCursor ?: ""
            val finishSync = nextCursor == null
            nextSync to finishSync
        }

        return OpenReceiptServerRemote.ServerResponse(
            toUpdateOpenReceipts = openReceiptsDto,
            toDeleteOpenReceiptIds = deletedIds,
            receiptsCount = totalCount,
            nextCursor = pagination.first,
            isAllDataFetched = pagination.second
        )
    }
}
