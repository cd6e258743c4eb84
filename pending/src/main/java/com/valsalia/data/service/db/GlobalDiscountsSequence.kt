package com.valsalia.data.service.db

import android.database.sqlite.SQLiteException
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiscountEntity
import com.valsalia.domain.Discount
import java.sql.Connection
import java.util.UUID
import kotlin.sequences.sequence
import sqlutil.ResultSetColumns
import sqlutil.UuidHex

// Reads the receipt's stored discounts; falls back to looking them up by id when none are stored or the query fails.
internal fun globalDiscountsSequence(
    connection: Connection, fetcher: OldOpenReceiptFetcher,
    discountIds: Set<Long>, receiptId: UUID
) = sequence<ReceiptOpenDiscountEntity> {
    // Nothing here runs until the sequence is iterated, so the connection must still be open at
    // that point.
    try {
        // SQLite hex() gives uppercase hex of the stored bytes, so the bound string must match
        // that form exactly.
        connection.prepareStatement("SELECT * FROM DiscountOpenReceiptRequery WHERE hex(openReceipt) = ?").use { query ->
            query.setString(1, UuidHex.toHex(receiptId))
            val res = query.executeQuery()
            res.use {
                // first() only checks whether any row exists; no rows means nothing is stored for
                // this receipt.
                res.first().let { firstRow ->
                    if (firstRow) {
                        // Rewinds so the loop's first next() returns the first row again; without
                        // it that row would be skipped.
                        res.beforeFirst()
                        while (res.next()) {
                            // A null required column or an unknown enum name throws
                            // IllegalArgumentException, which the catch below does not handle.
                            val id = requireNotNull(ResultSetColumns.getColumn(res, "id")).asLong()
                            val name = requireNotNull(ResultSetColumns.getColumn(res, "name")).asString()
                            val calcType =
                                Discount.CalculationType.valueOf(
                                    requireNotNull(ResultSetColumns.getColumn(res, "calculationType")).asString()
                                )
                            val value = requireNotNull(ResultSetColumns.getColumn(res, "value")).asLong()
                            val type = Discount.Type.valueOf(
                                requireNotNull(ResultSetColumns.getColumn(res, "type")).asString()
                            )
                            // A null permanentId becomes 0.
                            val permanentId = ResultSetColumns.getColumn(res, "permanentId")?.asLong() ?: 0L
                            yield(
                                ReceiptOpenDiscountEntity(
                                    id,
                                    name,
                                    calcType,
                                    value,
                                    type,
                                    permanentId
                                )
                            )
                        }
                    } else {
                        // With no ids the sequence ends empty.
                        if (discountIds.isNotEmpty())
                            yieldAll(fetcher.fetchDiscountsByIds(connection, discountIds))
                    }
                }
            }
        }
    } catch (ignored: SQLiteException) {
        // A failure after some rows were yielded still lands here, so the looked-up discounts come
        // after those rows.
        yieldAll(fetcher.fetchDiscountsByIds(connection, discountIds))
    }
}
