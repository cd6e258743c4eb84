/*
 * Filters each discovered batch to supported device types and caches each reader in the manager by
 * serial number. It then emits the batch converted through the manager's toDiscoveredReader.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.stripe.stripeterminal.external.models.Reader

import kotlinx.coroutines.flow.FlowCollector

class DiscoveredReadersCollector(
    private val collector: FlowCollector<List<DiscoveredReader>>,
    private val manager: ValsaliaBluetoothReaderManagerImpl
) : FlowCollector<List<Reader>> {
    override suspend fun emit(value: List<Reader>) {
        val readers = value.filter { it.deviceType in ValsaliaBluetoothReaderManagerImpl.supportedDeviceTypes }
        // A later reader with the same serial number replaces the earlier cache entry.
        readers.forEach { manager.discoveredReaders[it.serialNumber.orEmpty()] = it }
        collector.emit(readers.map(manager::toDiscoveredReader))
    }
}
