/*
 * Maps a BelroRio receipt and each receipt in its listRefundedReceipts to new
 * ReceiptHistoryContainerEntity instances and upserts them one by one, with the entity store
 * supplied as receiver by the caller's inTransaction function.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.receipt.history.ReceiptHistoryContainerEntity
import com.valsalia.data.entity.receipt.history.fillFromDomain
import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import receipt.BelroRio

/**
 * The receipt and all its refunds are stored (upsert) inside one inTransaction block.
 */
internal suspend fun saveHistoryReceiptTransaction(inTransaction: suspend (BlockingEntityStore<Persistable>.() -> Unit) -> Unit,
                                                   receipt: BelroRio) = inTransaction {
    fun writeAllHistoryToDatabaseTransaction() {
        val historyItemEntity = ReceiptHistoryContainerEntity()
        historyItemEntity.fillFromDomain(receipt)
        upsert(historyItemEntity)
        // Each refund gets its own fresh entity; with no refunds only the main receipt is written.
        receipt.listRefundedReceipts.forEach {
            val historyRefundEntity = ReceiptHistoryContainerEntity()
            historyRefundEntity.fillFromDomain(it)
            upsert(historyRefundEntity)
        }
    }
    writeAllHistoryToDatabaseTransaction()
}
