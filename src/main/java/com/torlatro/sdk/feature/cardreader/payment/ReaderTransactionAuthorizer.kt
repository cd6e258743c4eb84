/*
 * Adds a lazily created logger that is a child of the TransactionsManager log.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.ReaderTransactionAuthorizer: Log by lazy { Log.TransactionsManager.get("ReaderTransactionAuthorizer") }
