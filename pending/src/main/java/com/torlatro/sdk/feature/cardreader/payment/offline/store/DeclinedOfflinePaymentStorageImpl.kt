package com.torlatro.sdk.feature.cardreader.payment.offline.store

import android.content.ContentValues
import android.database.Cursor
import database.Database
import offlinestore.DeclinedPayment
import offlinestore.DeclinedPaymentColumns
import offlinestore.DeclinedPaymentStorage
import offlinestore.StoredPaymentItem
import java.util.UUID

class DeclinedOfflinePaymentStorageImpl(val database: Database) : DeclinedPaymentStorage {
    override fun deleteByTxId(txId: String): Int =
        database.delete("offline_declined", "tx_id = ?", arrayOf(txId))

    /**
     * Selects a constant with limit 1, so only presence is checked. A null cursor counts as
     * absent.
     */
    override fun existsByTxId(txId: String): Boolean =
        database.query(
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
     * If several rows match, only the first is returned.
     */
    override fun findByTxId(txId: String): DeclinedPayment? =
        database.query(
            "offline_declined",
            DeclinedPaymentColumns.columns(),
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

    override fun incrementForwardAttempts(txId: String) {
        database.increment("offline_declined", "forward_attempts", "tx_id", txId)
    }

    override fun insert(payment: DeclinedPayment) {
        val values = ContentValues().apply {
            put("tx_id", payment.txId)
            put("tx_time", payment.txTime)
            put("expiry_time", payment.expiryTime)
            put("deferred_request", payment.deferredRequest)
            // Stored as text so toDeclinedPayment can read it back with UUID.fromString.
            put("payment_session_id", payment.paymentSessionId.toString())
            put("forward_attempts", payment.forwardAttempts)
        }

        database.insert("offline_declined", values)
    }

    /**
     * The comparison is strict, so a row whose expiry_time equals time is not yet expired.
     * deleteExpired uses the same predicate.
     */
    override fun getAllExpired(time: Long): List<DeclinedPayment> =
        database.query(
            "offline_declined",
            DeclinedPaymentColumns.columns(),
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

    override fun deleteExpired(time: Long) =
        database.delete("offline_declined", "expiry_time < ?", arrayOf(time.toString()))

    override fun getStoredPaymentItems(): List<StoredPaymentItem> =
        database.query(
            "offline_declined",
            DeclinedPaymentColumns.columns(),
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
     * Reads by position, so DeclinedPaymentColumns.columns() must give tx_id, tx_time,
     * expiry_time, deferred_request, payment_session_id and forward_attempts in that order. A
     * malformed session id makes UUID.fromString throw.
     */
    fun Cursor.toDeclinedPayment() = DeclinedPayment(
        getString(0),
        getLong(1),
        getLong(2),
        getString(3),
        UUID.fromString(getString(4)),
        getInt(5)
    )

    /**
     * Takes tx id, session id, tx time and forward attempts, the same field order
     * OfflinePaymentStorageImpl uses.
     */
    fun Cursor.toStoredItem() = StoredPaymentItem(
        getString(0),
        getString(4),
        getLong(1),
        getInt(5)
    )
}
