/*
 * Stores offline payments in the offline table, mapping each call to one query, insert, counter
 * update or delete on the given SqlDatabase. Every column name comes from the shared columns array
 * by index: save writes by name, while toPayment reads by position in the same order. A row whose
 * forward_attempts is 0 is treated as not yet attempted. incrementForwardAttempts moves a row out
 * of that set, which getOldestTime and countUnattempted query.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.store

import android.content.ContentValues
import android.database.Cursor
import app.offline.saf.SqlDatabase
import app.offline2.OfflinePaymentStorage
import app.offline2.SimplifiedStoredPayment
import app.offline2.StoredPayment
import java.util.UUID

class OfflinePaymentStorageImpl(val database: SqlDatabase) : OfflinePaymentStorage {

    /**
     * Returns the earliest tx_time among unattempted rows by sorting ascending with a limit of 1.
     * There is no ?: fallback, so both no match and a null cursor give null.
     */
    override fun getOldestTime(): Long? =
        database.queryRows(
            "offline",
            arrayOf(columns[4]),
            "${columns[8]} = 0",
            null,
            null,
            null,
            "${columns[4]} ASC",
            "1"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                null
            }
        }

    /**
     * count(*) always returns one row, so the 0 branches only cover an empty or null cursor. An
     * example is a table whose rows all have forward_attempts 1, which gives a count of 0 from the
     * query itself.
     */
    override fun countUnattempted(): Int =
        database.queryRows(
            "offline",
            arrayOf("count(*)"),
            "${columns[8]} = 0",
            null,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } ?: 0

    /** Rows stored under the transaction id: 0 or 1, as tx_id replaces on conflict. */
    override fun countByTxId(txId: String): Int = count("${columns[0]} = ?", arrayOf(txId))

    /** Payments taken at or after [time]. */
    override fun countSince(time: Long): Int = count("${columns[4]} >= ?", arrayOf(time.toString()))

    private fun count(selection: String, args: Array<String>): Int =
        database.queryRows("offline", arrayOf("count(*)"), selection, args, null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 } ?: 0

    override fun remove(txId: String) {
        database.deleteRows("offline", "${columns[0]} = ?", arrayOf(txId))
    }

    /**
     * Reads only a constant, limited to one row. A null cursor gives false.
     */
    override fun exists(txId: String): Boolean =
        database.queryRows(
            "offline",
            arrayOf("1"),
            "${columns[0]} = ?",
            arrayOf(txId),
            null,
            null,
            null,
            "1"
        )?.use { cursor -> cursor.moveToFirst() } ?: false

    override fun findByTxId(txId: String): StoredPayment? =
        database.queryRows(
            "offline",
            columns,
            "${columns[0]} = ?",
            arrayOf(txId),
            null,
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.toPayment()
            } else {
                null
            }
        }

    override fun getSimplifiedPayments(): List<SimplifiedStoredPayment> =
        getAll().map { SimplifiedStoredPayment(it.localTransactionId, it.paymentSessionId.toString(), it.localTransactionTime, it.forwardAttempts) }

    override fun incrementForwardAttempts(txId: String) {
        database.incrementColumn("offline", columns[8], columns[0], txId)
    }

    /**
     * Writes all ten columns, so a saved StoredPayment comes back whole through toPayment. The
     * session UUID is stored as text and parsed again on read.
     */
    override fun save(payment: StoredPayment) {
        val values = ContentValues().apply {
            put(columns[0], payment.localTransactionId)
            put(columns[1], payment.userId)
            put(columns[2], payment.paymentSessionId.toString())
            put(columns[3], payment.references)
            put(columns[4], payment.localTransactionTime)
            put(columns[5], payment.expiryTime)
            put(columns[6], payment.amount)
            put(columns[7], payment.deferredRequest)
            put(columns[8], payment.forwardAttempts)
            put(columns[9], payment.processState)
        }

        database.insertRow("offline", values)
    }

    /**
     * Selects on expiry_time (columns[5]), the same test deleteExpired deletes by. The row walk
     * and the null-cursor case work as in getAll.
     */
    override fun findOlderThan(time: Long): List<StoredPayment> =
        database.queryRows(
            "offline",
            columns,
            "${columns[5]} < ?",
            arrayOf(time.toString()),
            null,
            null,
            null,
            null
        ).use { cursor ->
            // Yields the cursor once per remaining row
            generateSequence { if (cursor != null && cursor.moveToNext()) cursor else null }
                .map { it.toPayment() }
                .toList()
        }

    fun deleteExpired(time: Long) =
        database.deleteRows("offline", "${columns[5]} < ?", arrayOf(time.toString()))

    /**
     * Sums tx_amount over all rows whatever their forward_attempts. On an empty table SQL SUM
     * yields NULL, not 0, so the result then depends on how the cursor reads NULL as a long.
     */
    override fun getTotalAmount(): Long =
        database.queryRows(
            "offline",
            arrayOf("SUM(${columns[6]})"),
            null,
            null,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                0L
            }
        } ?: 0L

    /**
     * Counts every row, attempted ones included. countUnattempted gives only the subset with 0
     * attempts.
     */
    override fun getCount(): Long =
        database.queryRows(
            "offline",
            arrayOf("count(*)"),
            null,
            null,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                0L
            }
        } ?: 0L

    /**
     * moveToNext steps from before the first row through each row. toList runs inside use so each
     * row is mapped before the cursor closes, and a null cursor gives an empty list.
     */
    override fun getAll(): List<StoredPayment> =
        database.queryRows(
            "offline",
            columns,
            null,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            // Yields the cursor once per remaining row
            generateSequence { if (cursor != null && cursor.moveToNext()) cursor else null }
                .map { it.toPayment() }
                .toList()
        }

    /**
     * Reads by position in the order of columns, so reordering that array changes what save writes
     * and what this reads. A malformed session id makes UUID.fromString throw.
     */
    fun Cursor.toPayment() = StoredPayment(
        getString(0),
        getString(1),
        UUID.fromString(getString(2)),
        getString(3),
        getLong(4),
        getLong(5),
        getLong(6),
        getString(7),
        getInt(8),
        getInt(9)
    )
}
