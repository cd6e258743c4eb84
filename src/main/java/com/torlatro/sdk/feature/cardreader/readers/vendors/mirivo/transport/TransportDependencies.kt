package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * What the reader transports share: one lock held while readers are discovered or talked to, and
 * whether a card transaction is running (discovery waits until it is not).
 */
object TransportDependencies {
    @JvmStatic
    val mutex = Mutex()

    @JvmStatic
    val transactionInProgress = MutableStateFlow(false)
}
