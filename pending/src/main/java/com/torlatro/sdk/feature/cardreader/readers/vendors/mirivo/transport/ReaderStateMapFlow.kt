/*
 * Narrows an upstream flow of reader-state maps down to the entry for the transport's current
 * reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderStateMapFlow(
    private val flow: Flow<Any?>,
    private val transport: ReaderTransportImpl,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key is read on each emission, so switching readers changes later values.
        flow.collect(ReaderStateMapCollector(collector, transport))
    }
}
