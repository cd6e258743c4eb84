/*
 * Provides one lazily created Log, shared by all callers, as an extension property on Log's
 * companion.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.util.Log

private val reporterLazy = lazy { Log.get("MirivoTransactionFinishedReporter") }
internal val Log.Companion.MirivoTransactionFinishedReporter: Log
    get() = reporterLazy.value
