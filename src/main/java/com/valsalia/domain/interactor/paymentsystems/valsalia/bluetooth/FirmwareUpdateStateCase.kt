/*
 * Firmware update state as a flow: the readerManager's getConnectionState flow is returned
 * unchanged, and the Unit parameter is ignored.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class FirmwareUpdateStateCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, FirmwareUpdateState>(dispatcher) {

    override fun createFlow(param: Unit): Flow<FirmwareUpdateState> = readerManager.getConnectionState()
}
