/*
 * Exposes the printer pool's event observable as a Kotlin Flow, with no input parameter.
 */
package app.di.factories

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.printer.pool.PrinterPool
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class ObserveActivePrintersUseCase(private val printerPool: PrinterPool, dispatcher: CoroutineDispatcher) : FlowUseCase<Unit, Any>(dispatcher) {
    /**
     * Set to false at construction and never reassigned, so isEnabled() returns false.
     */
    private val enabled: Boolean = false

    protected override fun createFlow(param: Unit): Flow<Any> =
        printerPool.eventsObservable.asFlow()

    fun isEnabled(): Boolean {
        return enabled
    }
}
