package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.sql.Connection

/**
 * Cold flow: every collection runs the query again on this connection.
 */
fun OldOpenReceiptFetcher.fetchReceipts(connection: Connection): Flow<ReceiptOpenEntity> = flow {
    connection.createStatement().executeQuery("SELECT * FROM ReceiptOpenRequery").use { set ->
        while (set.next()) emit(createReceiptFromResult(set, connection))
    }
}
