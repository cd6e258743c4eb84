package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import kotlinx.coroutines.flow.FlowCollector

internal class ReaderStateMapCollector(
    private val collector: FlowCollector<Any?>,
    private val transport: ReaderTransportImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Forwards the entry that belongs to the transport's current reader
        val map = value as Map<*, *>
        collector.emit(map[transport.currentReaderKey])
    }
}
