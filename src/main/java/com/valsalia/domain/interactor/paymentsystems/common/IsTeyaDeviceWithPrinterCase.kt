/*
 * Reports whether the device has a printer by awaiting the printer loader's fetchAll result and
 * falling back to false when that query fails.
 */
package com.valsalia.domain.interactor.paymentsystems.common

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import app.printing2.ItemLoader

class IsTeyaDeviceWithPrinterCase(
    private val teyaPrinterCommunicator: ItemLoader,
    dispatcher: CoroutineDispatcher
) :
    UseCase<Unit, Boolean>(dispatcher) {

    // Any failure while querying the printer is treated as "no printer".
    override suspend fun execute(parameters: Unit): Boolean {
        // fetchAll emits a Boolean, which is returned unchanged when the query succeeds.
        return runCatching { teyaPrinterCommunicator.fetchAll().await() }.getOrDefault(false)
    }
}
