package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiscountEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryItemEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryModifierOptionEntity
import com.valsalia.data.entity.receipt.history.ReceiptHistoryTaxEntity
import java.sql.Connection
import java.util.UUID
import kotlinx.coroutines.Deferred

internal suspend fun OldHistoryReceiptFetcher.loadReceiptItems(
    connection: Connection,
    id: UUID,
    options: Deferred<Map<Long, ReceiptHistoryModifierOptionEntity>>,
    taxes: Deferred<Map<Long, ReceiptHistoryTaxEntity>>,
    discounts: Deferred<Map<Long, ReceiptHistoryDiscountEntity>>
): List<ReceiptHistoryItemEntity> {
    // Items need all three lookup maps, so this suspends until each Deferred completes; if any of
    // them failed, await rethrows its exception here.
    return fetchReceiptItems(
        connection, id,
        options.await(),
        taxes.await(),
        discounts.await()
    ).toList()
}
