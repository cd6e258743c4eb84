/*
 * Opens a shift with a starting cash amount, then registers the sale-event notification. Printers
 * are reset only when that amount is positive.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class OpenShiftAndCashDrawerCase(
        private val shiftProcessor: ShiftProcessor,
        private val printerPool: PrinterPool,
        private val jobScheduler: NotificationRegistrar,
        dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    override suspend fun execute(param: Long) {
        openShift(param)
    }

    private suspend fun openShift(cashAmount: Long) {
        // await suspends until the Rx source finishes; if it fails, the exception propagates and
        // neither the registration nor the printer reset runs.
        shiftProcessor.openShiftCaseWithCashAmount(cashAmount).await()
        jobScheduler.register(NotificationType.SaleEventSend)
        // A zero or negative amount skips the printer reset.
        if (cashAmount > 0) {
            printerPool.resetPrinters()
        }
    }
}
