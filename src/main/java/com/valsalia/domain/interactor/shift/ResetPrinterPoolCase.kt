/*
 * Asks the injected printer pool to reset its printers, with execute delegating to an open hook
 * that subclasses can override.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.pool.PrinterPool

import kotlinx.coroutines.CoroutineDispatcher

open class ResetPrinterPoolCase(
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(params: Unit) {
        resetPrinterPool(params)
    }

    /**
     * The Unit parameter carries nothing; an override decides whether the pool is called.
     */
    protected open suspend fun resetPrinterPool(params: Unit) {
        printerPool.resetPrinters()
    }
}
