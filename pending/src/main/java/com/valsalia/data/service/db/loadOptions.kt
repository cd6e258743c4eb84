package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.history.ReceiptHistoryModifierOptionEntity
import java.sql.Connection
import java.util.UUID

/**
 * Keyed by option id; if ids repeat, associateBy keeps the last one.
 */
internal fun OldHistoryReceiptFetcher.loadOptions(
    connection: Connection,
    id: UUID
) = fetchOptions(connection, id).associateBy(ReceiptHistoryModifierOptionEntity::id)
