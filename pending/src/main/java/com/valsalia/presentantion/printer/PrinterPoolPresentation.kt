/*
 * Printer pool that loads the saved printer settings once, while it is being built, and passes
 * them to the inherited updatePrinters.
 */
package com.valsalia.presentantion.printer

import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import errors.ErrorHandlers
import executor.ThreadExecutor
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxSingle
import com.valsalia.domain.repository.PrinterSettingsRepository

class PrinterPoolPresentation(
    threadExecutor: ThreadExecutor,
    private val settingsRepository: PrinterSettingsRepository,
    printerFactory: PrinterFactory
) : PrinterPool(printerFactory, threadExecutor) {

    init {
        // rxSingle lets the suspend load be subscribed to from init; if the load fails, the error
        // goes to the shared handler and updatePrinters is not called.
        rxSingle { settingsRepository.loadSettings() }
            .subscribeBy(
                onSuccess = { updatePrinters(it, null) },
                onError = ErrorHandlers.errorHandler::e
            )
    }

}
