/*
 * Use case that passes the ValsaliaFirmwareUpdateSource unchanged to the reader service's
 * installFirmwareUpdate, so the service receives the caller's context: app launch, create-terminal
 * screen or payment screen.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class InstallValsaliaBluetoothUpdateCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : UseCase<ValsaliaFirmwareUpdateSource, Unit>(dispatcher) {

    override suspend fun execute(params: ValsaliaFirmwareUpdateSource) {
        readerManager.installFirmwareUpdate(params)
    }
}
