/*
 * Turns an optional reader connection into its stream of transport types.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ConnectionFlatMapLatest {
    suspend fun FlowCollector<Any>.invoke(connection: ReaderConnection?) {
        // Without a connection an empty list is emitted instead
        val flow = connection?.transportTypes ?: flowOf(emptyList())
        // emitAll keeps forwarding until the chosen flow completes, so this call suspends that
        // long.
        emitAll(flow)
    }
}
