/*
 * Exposes the reader state from the Bluetooth service as a Flow of FirmwareUpdateState; createFlow
 * delegates to observeReader, which returns getConnectionState unchanged, with no mapping or
 * filtering, and the dispatcher goes to the base use case.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ObserveReaderCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, FirmwareUpdateState>(dispatcher) {

    override fun createFlow(params: Unit): Flow<FirmwareUpdateState> = observeReader(params)

     protected fun observeReader(params: Unit): Flow<FirmwareUpdateState> = readerManager.getConnectionState()
}
