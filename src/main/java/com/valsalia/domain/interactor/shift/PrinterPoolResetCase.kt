/*
 * Wraps the printer pool's reset as a UseCase that takes and returns Unit, passing its dispatcher
 * to the base class.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.pool.PrinterPool
import kotlinx.coroutines.CoroutineDispatcher

open class PrinterPoolResetCase(
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(params: Unit) {
        // No exception is caught here, so any exception from resetPrinters propagates out of
        // execute.
        printerPool.resetPrinters()
    }
}
