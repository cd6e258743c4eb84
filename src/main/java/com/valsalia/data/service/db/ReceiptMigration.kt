/*
 * Copies receipts from the two fetchers into the ReceiptHistoryContainer and ReceiptOpenContainer
 * tables over the caller's connection. Each method prepares one INSERT and collects its fetcher's
 * flow on the same connection. It rebinds every parameter and executes the statement once for each
 * emitted entity. The statement is closed by use only after the flow finishes or throws.
 */
package com.valsalia.data.service.db

import app.persistence.converters.UuidConverter
import jdbc.setBytesOrNull
import jdbc.setIntOrNull
import jdbc.setLongOrNull
import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import java.sql.Connection
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json

internal class ReceiptMigration(
    private val historyReceiptFetcher: OldHistoryReceiptFetcher,
    private val openReceiptFetcher: OldOpenReceiptFetcher
) {

    private val json = Json

    /**
     * Rows are written while the flow is being collected, not after it. An exception from binding
     * or executeUpdate stops the collection and leaves the rows already inserted to the caller's
     * connection.
     */
    suspend fun migrateHistoryReceipts(connection: Connection) {
        val uuidConverter = UuidConverter()

        connection.prepareStatement(
            """
            INSERT INTO ReceiptHistoryContainer (
                localUUID, 
                serverId, 
                sent, 
                cashRegisterNo, 
                printedNo, 
                customerId, 
                tsHistoried, 
                openReceiptRef, 
                parentBelroRioLocalUUID, 
                receipt
            ) 
            VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);
            """.trimIndent()
        ).use { pstmt ->
            historyReceiptFetcher.fetchReceipts(connection).onEach { entity ->
                pstmt.setBytes(1, uuidConverter.toBytes(entity.localUUID))
                pstmt.setLong(2, entity.serverId)
                pstmt.setBoolean(3, entity.sent)
                // Columns 4, 6, 8 and 9 go through the OrNull setters, while the other columns use
                // the plain JDBC setters.
                pstmt.setIntOrNull(4, entity.cashRegisterNo)
                pstmt.setInt(5, entity.printedNo)
                pstmt.setLongOrNull(6, entity.customerId)
                pstmt.setLong(7, entity.tsHistoried)
                pstmt.setBytesOrNull(8, uuidConverter.toBytes(entity.openReceiptRef))
                pstmt.setBytesOrNull(9, uuidConverter.toBytes(entity.parentBelroRioLocalUUID))
                // Besides the extracted columns, the whole entity is stored as JSON in the receipt
                // column, using the default Json configuration.
                pstmt.setString(10, json.encodeToString(ReceiptHistoryEntity.serializer(), entity))
                pstmt.executeUpdate()
            }.collect()
        }
    }

    suspend fun migrateOpenReceipts(connection: Connection) {
        connection.prepareStatement(
            """
            INSERT INTO ReceiptOpenContainer (
                 localUUID, 
                 syncId,
                 tsSaved,
                 modified,
                 receipt
             ) 
             VALUES (?, ?, ?, ?, ?);
            """.trimIndent()
        ).use { pstmt ->
            openReceiptFetcher.fetchReceipts(connection).onEach { entity ->
                pstmt.setBytes(1, UuidConverter().toBytes(entity.localUUID))
                pstmt.setLong(2, entity.syncId)
                pstmt.setLong(3, entity.tsSaved)
                pstmt.setBoolean(4, entity.isModified)

                // Only these four scalar columns are extracted for open receipts; everything else
                // lives in the JSON receipt column.
                pstmt.setString(5, json.encodeToString(ReceiptOpenEntity.serializer(), entity))
                pstmt.executeUpdate()
            }.collect()
        }

    }
}
