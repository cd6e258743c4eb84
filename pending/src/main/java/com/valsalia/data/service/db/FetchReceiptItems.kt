package com.valsalia.data.service.db

import com.valsalia.data.entity.receipt.open.ReceiptOpenItemEntity
import util.UuidHex
import java.sql.Connection
import java.util.UUID

/**
 * Lazy: the query runs only when the sequence is iterated, so the connection must still be open
 * then.
 */
fun OldOpenReceiptFetcher.fetchReceiptItems(connection: Connection, receiptId: UUID): Sequence<ReceiptOpenItemEntity> =
    sequence {
        // The owner is matched through hex(), so the id is bound in hex text form.
        connection.prepareStatement("SELECT * FROM ReceiptItemOpenRequery WHERE hex(receiptOpenOwner) = ?")
            .apply { setString(1, UuidHex.toHex(receiptId)) }
            .use { statement ->
                statement.executeQuery().use { set ->
                    while (set.next()) yield(readReceiptItem(set, connection))
                }
            }
    }
