package com.torlatro.sdk.feature.cardreader.payment.offline.store

import android.content.ContentValues
import android.database.Cursor
import database.Database
import offlinestore.OfflinePayment
import offlinestore.PaymentStorage
import offlinestore.StoredPaymentItem
import java.util.UUID

class OfflinePaymentStorageImpl(val database: Database) : PaymentStorage {

    /**
     * Only rows never forwarded (forward_attempts = 0) count. Ascending tx_time with limit 1 gives
     * the oldest, e.g. 100 and 250 give 100. Null when nothing matches or the cursor is null.
     */
    override fun getOldestTxTime(): Long? =
        database.query(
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
     * Pending means forward_attempts is still 0, so incrementForwardAttempts takes a row out of
     * this count.
     */
    override fun countPending(): Int =
        database.query(
            "offline",
            arrayOf("count(*)"),
            "${columns[8]} = 0",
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

    override fun deleteByTxId(txId: String): Int =
        database.delete("offline", "${columns[0]} = ?", arrayOf(txId))

    override fun existsByTxId(txId: String): Boolean =
        database.query(
            "offline",
            arrayOf("1"),
            "${columns[0]} = ?",
            arrayOf(txId),
            null,
            null,
            null,
            "1"
        )?.use { cursor -> cursor.moveToFirst() } ?: false

    override fun findByTxId(txId: String): OfflinePayment? =
        database.query(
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

    override fun incrementForwardAttempts(txId: String) {
        database.increment("offline", columns[8], columns[0], txId)
    }

    /**
     * Writes every column so findByTxId can read all ten back by position.
     */
    override fun insert(payment: OfflinePayment) {
        val values = ContentValues().apply {
            put(columns[0], payment.txId)
            put(columns[1], payment.userId)
            // Stored as text so toPayment can parse it with UUID.fromString.
            put(columns[2], payment.paymentSessionId.toString())
            put(columns[3], payment.txReferences)
            put(columns[4], payment.txTime)
            put(columns[5], payment.expiryTime)
            put(columns[6], payment.txAmount)
            put(columns[7], payment.deferredRequest)
            put(columns[8], payment.forwardAttempts)
            put(columns[9], payment.processState)
        }

        database.insert("offline", values)
    }

    /**
     * The comparison is strict, so a row expiring exactly at time is kept. deleteExpired removes
     * the same set for the same time.
     */
    override fun getAllExpired(time: Long): List<StoredPaymentItem> =
        database.query(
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
                .map { it.toStoredItem() }
                .toList()
        }

    override fun deleteExpired(time: Long) =
        database.delete("offline", "${columns[5]} < ?", arrayOf(time.toString()))

    /**
     * Sums every row, pending or not. On an empty table SUM yields NULL, which getLong reads as 0.
     */
    override fun getTotalAmount(): Long =
        database.query(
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
     * Counts all rows, unlike countPending.
     */
    override fun countAll(): Long =
        database.query(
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

    override fun getStoredPaymentItems(): List<StoredPaymentItem> =
        database.query(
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
                .map { it.toStoredItem() }
                .toList()
        }

    /**
     * Indexes follow the shared columns array, which is also the projection in findByTxId.
     */
    fun Cursor.toPayment() = OfflinePayment(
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

    /**
     * Takes tx id, session id, tx time and forward attempts, the same field order the declined
     * store uses.
     */
    fun Cursor.toStoredItem() = StoredPaymentItem(
        getString(0),
        getString(2),
        getLong(4),
        getInt(8)
    )
}
