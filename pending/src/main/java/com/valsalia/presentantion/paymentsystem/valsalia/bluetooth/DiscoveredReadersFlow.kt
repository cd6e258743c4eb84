/*
 * Turns a flow of raw reader lists into a flow of DiscoveredReader lists. Each collection wraps
 * the downstream collector in a new DiscoveredReadersCollector, so caching and conversion run for
 * each emitted batch.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.stripe.stripeterminal.external.models.Reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscoveredReadersFlow(
    private val flow: Flow<List<Reader>>,
    private val manager: ValsaliaBluetoothReaderManagerImpl
) : Flow<List<DiscoveredReader>> {
    override suspend fun collect(collector: FlowCollector<List<DiscoveredReader>>) {
        flow.collect(DiscoveredReadersCollector(collector, manager))
    }
}
