package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import kotlinx.coroutines.flow.FlowCollector
import java.sql.Connection

private suspend fun FlowCollector<ReceiptHistoryEntity>.emitReceipts(
    connection: Connection,
    loader: OldHistoryReceiptFetcher
) {
    // Picks receipts not yet sent or still without a server id.
    connection.createStatement().executeQuery("SELECT * FROM ReceiptHistoryRequery WHERE sent = 0 OR serverId = 0")
        .use { result ->
            while (result.next()) {
                emit(loader.createReceiptFromResult(result, connection))
            }
        }
}
