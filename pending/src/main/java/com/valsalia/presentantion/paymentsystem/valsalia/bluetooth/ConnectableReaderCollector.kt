/*
 * Takes each batch of discovered readers and forwards at most one reader downstream. It keeps only
 * supported device types, then picks the first one that ReaderMatcher accepts for the given serial
 * number and model.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor.BluetoothReader
import com.valsalia.presentantion.paymentsystem.valsalia.ReaderMatcher
import com.stripe.stripeterminal.external.models.Reader

import kotlinx.coroutines.flow.FlowCollector

class ConnectableReaderCollector(
    private val collector: FlowCollector<Reader>,
    private val serialNumber: String,
    private val bluetoothReader: BluetoothReader,
    private val manager: ValsaliaBluetoothReaderManagerImpl
) : FlowCollector<List<Reader>> {
    override suspend fun emit(value: List<Reader>) {
        value
            .filter { it.deviceType in ValsaliaBluetoothReaderManagerImpl.supportedDeviceTypes }
            .firstOrNull {
                ReaderMatcher.matches(
                    reader = it,
                    serialNumber = serialNumber,
                    model = bluetoothReader.model,
                    isEmulator = manager.discoveryConfiguration.isSimulated
                )
            }
            ?.let { collector.emit(it) }
    }
}
