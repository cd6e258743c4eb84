/*
 * Runs three steps in a fixed order (a Bluetooth device scan, the remote terminal deletion, then a
 * sync-status refresh) and maps the outcome to a two-case result.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher
import app.valsalia.ValsaliaPaymentRemote
import java.io.IOException

class DeleteValsaliaTerminalCase(
    private val valsaliaPaymentRemote: ValsaliaPaymentRemote,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val bluetoothReaderManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, DeleteValsaliaTerminalCase.ExecutionResult>(dispatcher) {

    /**
     * Success means all three steps returned; NoInternet covers an IOException from any one of
     * them.
     */
    sealed class ExecutionResult {
        data object Success : ExecutionResult()
        data object NoInternet : ExecutionResult()
    }

    override suspend fun execute(param: Unit): ExecutionResult =
        try {
            bluetoothReaderManager.scanForDevices()
            valsaliaPaymentRemote.deleteTerminal()
            valsaliaPaymentRepository.refresh()
            ExecutionResult.Success
        } catch (e: IOException) {
            ExecutionResult.NoInternet
        }
}
