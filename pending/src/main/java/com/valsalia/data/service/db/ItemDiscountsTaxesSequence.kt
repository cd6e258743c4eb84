package com.valsalia.data.service.db

import android.database.sqlite.SQLiteException
import com.valsalia.data.entity.receipt.open.ReceiptOpenDiscountEntity
import com.valsalia.domain.Discount
import java.sql.Connection
import java.util.UUID
import kotlin.sequences.sequence
import sqlutil.ResultSetColumns
import sqlutil.UuidHex

// Reads the item's stored discounts; falls back to looking them up by id when none are stored or the query fails.
internal fun itemDiscountsTaxesSequence(
    connection: Connection, fetcher: OldOpenReceiptFetcher,
    discountIds: Set<Long>, itemId: UUID
) = sequence<ReceiptOpenDiscountEntity> {
    // The query runs only when the sequence is consumed, and the statement stays open between
    // yields.
    try {
        // The parameter is compared with SQLite's hex() output, which is uppercase, so it must use
        // the same format.
        connection.prepareStatement("SELECT * FROM DiscountOpenReceiptItemRequery WHERE hex(openReceiptItem) = ?")
            .use { query ->
                query.setString(1, UuidHex.toHex(itemId))
                val res = query.executeQuery()
                res.use {
                    // first() is used only to test for an empty result; an empty result means this
                    // item has no stored discounts.
                    res.first().let { firstRow ->
                        if (firstRow) {
                            // next() is called before every row, so the cursor goes back before
                            // the first row or that row would be lost.
                            res.beforeFirst()
                            while (res.next()) {
                                // requireNotNull and valueOf throw IllegalArgumentException on a
                                // null column or an unknown name, and the catch below does not
                                // handle it.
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
                                // A null permanentId is stored as 0.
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
                            // An empty id set yields nothing.
                            if (discountIds.isNotEmpty())
                                yieldAll(fetcher.fetchDiscountsByIds(connection, discountIds))
                        }
                    }
                }
            }
    } catch (ignored: SQLiteException) {
        // Any SQLiteException, even one raised after rows were yielded, appends the looked-up
        // discounts.
        yieldAll(fetcher.fetchDiscountsByIds(connection, discountIds))
    }
}
