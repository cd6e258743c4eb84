/*
 * Stores declined offline payments as rows of the offline_declined table, turning each call into
 * one insert, delete, counter update or query on the given SqlDatabase. save writes columns by
 * name, while toDeclinedPayment reads them back by position, so the two column sets must stay
 * matched. Lookups by tx_id, counts, expiry queries and forward-attempt bumps keep no state
 * besides the database, so they can be called in any order.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.store

import android.content.ContentValues
import android.database.Cursor
import app.offline.saf.SqlDatabase
import app.offline2.DeclinedPaymentColumns
import app.offline2.DeclinedPaymentStorage
import app.offline2.SimplifiedStoredPayment
import app.offline2.StoredDeclinedPayment
import java.util.UUID

/**
 * database is the only field, and every query method closes its cursor with use before returning.
 */
class DeclinedOfflinePaymentStorageImpl(val database: SqlDatabase) : DeclinedPaymentStorage {
    override fun remove(txId: String) {
        database.deleteRows("offline_declined", "tx_id = ?", arrayOf(txId))
    }

    /** Rows stored under the transaction id: 0 or 1, as tx_id replaces on conflict. */
    override fun countByTxId(txId: String): Int = count("tx_id = ?", arrayOf(txId))

    /** Declined payments taken at or after [time]. */
    override fun countSince(time: Long): Int = count("tx_time >= ?", arrayOf(time.toString()))

    /**
     * Used by both counters: it runs count(*) with the given filter and reads the one result
     * column. A null cursor or no result row gives 0. Arguments are strings, so countSince passes
     * the time as decimal text.
     */
    private fun count(selection: String, args: Array<String>): Int =
        database.queryRows("offline_declined", arrayOf("count(*)"), selection, args, null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 } ?: 0

    /**
     * Selects only the constant 1 with a limit of 1, so no row data is read. It is true only if
     * moveToFirst finds a row, and false for a null cursor.
     */
    override fun exists(txId: String): Boolean =
        database.queryRows(
            "offline_declined",
            arrayOf("1"),
            "tx_id = ?",
            arrayOf(txId),
            null,
            null,
            null,
            "1"
        )?.use { cursor -> cursor.moveToFirst() } ?: false

    /**
     * Maps only the first matching row. No match or a null cursor gives null.
     */
    override fun findByTxId(txId: String): StoredDeclinedPayment? =
        database.queryRows(
            "offline_declined",
            DeclinedPaymentColumns.getColumns(),
            "tx_id = ?",
            arrayOf(txId),
            null,
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.toDeclinedPayment()
            } else {
                null
            }
        }

    /**
     * Loads every full row through getAll, then keeps four fields, with the session UUID turned
     * back into text.
     */
    override fun getSimplifiedPayments(): List<SimplifiedStoredPayment> =
        getAll().map { SimplifiedStoredPayment(it.localTransactionId, it.paymentSessionId.toString(), it.localTransactionTime, it.forwardAttempts) }

    override fun incrementForwardAttempts(txId: String) {
        database.incrementColumn("offline_declined", "forward_attempts", "tx_id", txId)
    }

    override fun save(payment: StoredDeclinedPayment) {
        val values = ContentValues().apply {
            put("tx_id", payment.localTransactionId)
            put("tx_time", payment.localTransactionTime)
            put("expiry_time", payment.expiryTime)
            put("deferred_request", payment.deferredRequest)
            put("payment_session_id", payment.paymentSessionId.toString())
            put("forward_attempts", payment.forwardAttempts)
        }

        database.insertRow("offline_declined", values)
    }

    /**
     * Filters on expiry_time, the same test deleteExpired uses, so this lists what deleteExpired
     * would remove. moveToNext steps from before the first row through each row. toList runs
     * inside use so each row is mapped before the cursor closes, and a null cursor gives an empty
     * list.
     */
    override fun findOlderThan(time: Long): List<StoredDeclinedPayment> =
        database.queryRows(
            "offline_declined",
            DeclinedPaymentColumns.getColumns(),
            "expiry_time < ?",
            arrayOf(time.toString()),
            null,
            null,
            null,
            null
        ).use { cursor ->
            // Yields the cursor once per remaining row
            generateSequence { if (cursor != null && cursor.moveToNext()) cursor else null }
                .map { it.toDeclinedPayment() }
                .toList()
        }

    fun deleteExpired(time: Long) =
        database.deleteRows("offline_declined", "expiry_time < ?", arrayOf(time.toString()))

    /**
     * Uses the same row walk as findOlderThan with no filter, so it loads the whole table. No sort
     * is given, so the row order is not fixed.
     */
    override fun getAll(): List<StoredDeclinedPayment> =
        database.queryRows(
            "offline_declined",
            DeclinedPaymentColumns.getColumns(),
            null,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            // Yields the cursor once per remaining row
            generateSequence { if (cursor != null && cursor.moveToNext()) cursor else null }
                .map { it.toDeclinedPayment() }
                .toList()
        }

    /**
     * Reads by position, so DeclinedPaymentColumns.getColumns() must give tx_id, tx_time,
     * expiry_time, deferred_request, payment_session_id and forward_attempts in that order. A
     * malformed session id makes UUID.fromString throw.
     */
    fun Cursor.toDeclinedPayment() = StoredDeclinedPayment(
        getString(0),
        getLong(1),
        getLong(2),
        getString(3),
        UUID.fromString(getString(4)),
        getInt(5)
    )
}
