/*
 * Maps a flow of TransportState lists to each list's first element and skips empty lists; a null
 * or non-list element makes the cast throw.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal fun Flow<Any?>.firstFromList(): Flow<TransportState> {
    return mapNotNull { list: Any? ->
        @Suppress("UNCHECKED_CAST")
        (list as List<TransportState>).firstOrNull()
    }
}
