package com.valsalia.data.repository.requery

import com.valsalia.data.entity.receipt.history.ReceiptHistoryContainerEntity
import com.valsalia.data.entity.receipt.history.fillFromDomain
import app.receipt.Receipt2
import zp.b_2

/**
 * The receipt and all its refunds are handed to q0 inside one inTransaction block.
 */
internal suspend fun saveHistoryReceiptTransaction(inTransaction: suspend (b_2.() -> Unit) -> Unit,
                                                   receipt: Receipt2) = inTransaction {
    fun writeAllHistoryToDatabaseTransaction() {
        val historyItemEntity = ReceiptHistoryContainerEntity()
        historyItemEntity.fillFromDomain(receipt)
        q0(historyItemEntity)
        // Each refund gets its own container after the receipt's; no refunds means one entity.
        receipt.refunds.forEach {
            val historyRefundEntity = ReceiptHistoryContainerEntity()
            historyRefundEntity.fillFromDomain(it)
            q0(historyRefundEntity)
        }
    }
    writeAllHistoryToDatabaseTransaction()
}
