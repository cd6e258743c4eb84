/*
 * Turns a flow of reader lists into a flow of single connectable readers. Each collection
 * subscribes to the source flow and sends every list through a new ConnectableReaderCollector.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor.BluetoothReader
import com.stripe.stripeterminal.external.models.Reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectableReaderFlow(
    private val flow: Flow<List<Reader>>,
    private val serialNumber: String,
    private val bluetoothReader: BluetoothReader,
    private val manager: ValsaliaBluetoothReaderManagerImpl
) : Flow<Reader> {
    override suspend fun collect(collector: FlowCollector<Reader>) {
        flow.collect(ConnectableReaderCollector(collector, serialNumber, bluetoothReader, manager))
    }
}
