/*
 * Disconnects the card reader as a suspend use case run on the given dispatcher; execute forwards
 * to disconnectReader, which calls disconnect on the Bluetooth service and returns nothing.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import kotlinx.coroutines.CoroutineDispatcher

class DisconnectReaderCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher)  {
    override suspend fun execute(params: Unit) {
        disconnectReader(params)
    }

    protected suspend fun disconnectReader(params: Unit) {
        readerManager.disconnect()
    }
}
