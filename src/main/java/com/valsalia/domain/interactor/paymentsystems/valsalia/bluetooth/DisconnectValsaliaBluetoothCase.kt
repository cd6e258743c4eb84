/*
 * Use case that takes no input and ends the reader session by calling disconnect on the injected
 * ValsaliaBluetoothService.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class DisconnectValsaliaBluetoothCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(params: Unit) {
        readerManager.disconnect()
    }
}
