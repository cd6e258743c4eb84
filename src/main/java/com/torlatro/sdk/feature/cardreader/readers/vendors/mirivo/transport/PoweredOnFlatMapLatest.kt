package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class PoweredOnFlatMapLatest(
    private val transport: ReaderTransportImpl,
) {
    suspend fun FlowCollector<Boolean?>.invoke(statuses: List<TransportState>) {
        // Only the first status decides what is emitted
        val flow: Flow<Boolean?> = when (statuses.firstOrNull()) {
            // An empty list, as ConnectionFlatMapLatest emits without a connection, yields null
            // rather than true.
            null -> flowOf(null)
            // Only a Bluetooth reader reports its power; a wired one counts as powered on.
            is TransportState.BluetoothState -> flow { emitPoweredOnState(transport) }
            else -> flowOf(true)
        }

        emitAll(flow)
    }
}
