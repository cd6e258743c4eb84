package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryDiscountEntity
import java.sql.Connection
import java.util.UUID

/**
 * Keyed by discount id; if ids repeat, associateBy keeps the last one.
 */
internal fun OldHistoryReceiptFetcher.loadDiscounts(
    connection: Connection,
    id: UUID
) = fetchDiscounts(connection, id).associateBy(ReceiptHistoryDiscountEntity::id)
