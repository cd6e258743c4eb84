package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.pool.PrinterPool

import kotlinx.coroutines.CoroutineDispatcher

open class ResetPrinterPoolCase(
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    /**
     * Open so subclasses can change how the pool is reset; takes no input.
     */
    override suspend fun execute(param: Unit) {
        printerPool.resetPrinters()
    }
}
