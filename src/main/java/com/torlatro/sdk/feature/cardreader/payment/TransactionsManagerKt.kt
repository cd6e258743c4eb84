package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * Logger created on first use.
 */
private val logger = lazy {
    Log.create("TransactionsManager")
}

/**
 * Single named loop for all transactions, created lazily.
 */
internal val transactionsEventsLoop = lazy {
    EventsLoop.startLoop("transactions")
}

internal val Log.Companion.TransactionsManager: Log
    get() = logger.value

/**
 * The loop for work that need not wait behind the transactions loop (the transaction store's
 * session changes): the shared background loop.
 */
internal fun EventsLoop.Companion.default(): EventsLoop = EventsLoop.backgroundLoop
