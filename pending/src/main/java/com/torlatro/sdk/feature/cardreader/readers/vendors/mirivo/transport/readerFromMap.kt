/*
 * Narrows a flow of state maps keyed by reader id to the active reader's TransportState, dropping
 * emissions where that reader has no entry.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal fun Flow<Any?>.readerFromMap(transportImpl: ReaderTransportImpl): Flow<TransportState> {
    return mapNotNull { map: Any? ->
        @Suppress("UNCHECKED_CAST")
        (map as Map<String, TransportState>)[transportImpl.activeReaderId]
    }
}
