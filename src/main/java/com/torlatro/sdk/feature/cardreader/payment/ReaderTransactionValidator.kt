/*
 * Adds a lazily created child logger named "ReaderTransactionValidator", taken from
 * Log.TransactionsManager, to Log's companion.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

/**
 * Log for ReaderTransactionValidator
 */
@Suppress("ObjectPropertyName")
val Log.Companion.ReaderTransactionValidator: Log by lazy {
    Log.TransactionsManager.get("ReaderTransactionValidator")
}
