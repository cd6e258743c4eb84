/*
 * Holds the column names of the offline table, which OfflinePaymentStorageImpl addresses by index,
 * and a lazily created Log for this storage.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.store

import com.torlatro.sdk.commons.util.Log

internal val columns = arrayOf(
    "tx_id",
    "user_id",
    "payment_session_id",
    "tx_references",
    "tx_time",
    "expiry_time",
    "tx_amount",
    "deferred_request",
    "forward_attempts",
    "process_state"
)

internal val Log.Companion.OfflinePaymentStorage: Log by lazy { Log.create("OfflinePaymentStorage") }
