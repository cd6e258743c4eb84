/*
 * Passes a firmware update source to the Bluetooth reader service to install it, as a UseCase on
 * the given dispatcher, with no checks of its own and no result.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import kotlinx.coroutines.CoroutineDispatcher

class InstallValsaliaBluetoothFirmwareUpdateCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher,
) : UseCase<ValsaliaFirmwareUpdateSource, Unit>(dispatcher) {

    override suspend fun execute(parameter: ValsaliaFirmwareUpdateSource) = doExecute(parameter)

    protected open suspend fun doExecute(
        parameter: ValsaliaFirmwareUpdateSource,
    ) {
        // Any failure from the service propagates to the caller unchanged.
        readerManager.installFirmwareUpdate(parameter)
    }
}
