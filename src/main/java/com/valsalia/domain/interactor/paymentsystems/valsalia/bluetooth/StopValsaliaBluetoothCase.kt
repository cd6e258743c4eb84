/*
 * Use case with no input that calls disconnect on the reader service, the same call
 * DisconnectValsaliaBluetoothCase makes.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class StopValsaliaBluetoothCase(
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(params: Unit) {
        readerManager.disconnect()
    }
}
