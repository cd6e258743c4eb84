package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryTaxEntity
import java.sql.Connection
import java.util.UUID

/**
 * Keyed by tax id; if ids repeat, associateBy keeps the last one.
 */
internal fun OldHistoryReceiptFetcher.loadTaxes(
    connection: Connection,
    id: UUID
) = fetchTaxes(connection, id).associateBy(ReceiptHistoryTaxEntity::id)
