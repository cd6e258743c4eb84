/*
 * Runs printNext(true, false) on the given printer queue, on the dispatcher passed to the use
 * case.
 */
package app.di.factories

import app.printer.queue.PrinterQueue
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class ConnectPrinterUseCase(dispatcher: CoroutineDispatcher) : UseCase<PrinterQueue, Unit>(dispatcher) {

    protected override suspend fun execute(printerQueue: PrinterQueue) {
        printerQueue.printNext(true, false)
    }
}
