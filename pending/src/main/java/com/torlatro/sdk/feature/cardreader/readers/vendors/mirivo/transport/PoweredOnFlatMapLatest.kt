package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderStatus.PoweredOn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class PoweredOnFlatMapLatest(
    private val transport: ReaderTransportImpl,
) {
    suspend fun FlowCollector<Any?>.invoke(statuses: List<ReaderStatus>) {
        // Only the first status decides what is emitted
        val flow: Flow<Boolean?> = when (statuses.firstOrNull()) {
            // An empty list, as ConnectionFlatMapLatest emits without a connection, yields null
            // rather than true.
            null -> flowOf(null)
            is PoweredOn -> flow { poweredOnBlock(transport) }
            else -> flowOf(true)
        }

        emitAll(flow)
    }
}
