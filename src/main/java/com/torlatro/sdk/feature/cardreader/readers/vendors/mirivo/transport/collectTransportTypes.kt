/*
 * Forwards every value from the reader connection's transportTypes flow into the current
 * collector, suspending until that flow completes.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.collectTransportTypes(
    readerConnection: ReaderConnection,
) {
    emitAll(readerConnection.transportTypes)
}
