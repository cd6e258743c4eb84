/*
 * Exposes the printer pool's observable of printer-queue maps, keyed by string, as a Kotlin Flow
 * with no input.
 */
package app.di.factories

import app.printer.queue.PrinterQueue
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.printer.pool.PrinterPool
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class ObservePrintersUseCase(private val printerPool: PrinterPool, dispatcher: CoroutineDispatcher) : FlowUseCase<Unit, Map<String, PrinterQueue>>(dispatcher) {

    /**
     * Each item the observable emits becomes one Flow emission, carrying the whole map.
     */
    protected override fun createFlow(param: Unit): Flow<Map<String, PrinterQueue>> =
        printerPool.printersObservable.asFlow()
}
