package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiscountEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryModifierOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryTaxEntity
import util.UuidHex
import java.sql.Connection
import java.util.UUID
import kotlin.sequences.SequenceScope

private suspend fun SequenceScope<ReceiptHistoryItemEntity>.yieldReceiptItems(
    connection: Connection,
    receiptId: UUID,
    loader: OldHistoryReceiptFetcher,
    taxes: Map<Long, ReceiptHistoryTaxEntity>,
    options: Map<Long, ReceiptHistoryModifierOptionEntity>,
    discounts: Map<Long, ReceiptHistoryDiscountEntity>
) {
    // Items are matched on the hex form of the owner column, the same way as payments.
    val ps = connection.prepareStatement("SELECT * FROM ReceiptItemHistoryRequery WHERE hex(receiptHistoryOwner) = ?")
    ps.setString(1, UuidHex.toHex(receiptId))
    ps.use { stat ->
        val rs = stat.executeQuery()
        rs.use { result ->
            while (result.next()) {
                // The loader maps the current row and resolves its ids through the tax, option and
                // discount maps.
                val item = loader.buildReceiptItem(result, taxes, options, discounts)
                // The result set stays open until the consumer finishes iterating.
                yield(item)
            }
        }
    }
}
