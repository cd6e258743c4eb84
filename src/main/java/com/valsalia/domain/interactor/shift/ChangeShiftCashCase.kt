/*
 * Records a cash paid-in or paid-out against the open shift. execute first adds the amount to the
 * shift's running totals through the payment repository. It then builds a ShiftPayment stamped
 * with the repository time and the active merchant, stores it, turns it into a PayInOut shift
 * event for the unsent-event repository, calls resetPrinters, and registers a SaleEventSend
 * notification. A null result from forEachPayment stops the call with IllegalStateException before
 * the payment is built or stored.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.ShiftPayment.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher

class ChangeShiftCashCase(private val credentialsRepository: CredentialsRepository,
                   private val currentShiftRepository: ShiftPaymentRepository,
                   private val shiftEventRepository: UnsentEventRepository,
                   private val merchantRepository: MerchantRepository,
                   private val jobScheduler: NotificationRegistrar,
                   private val printerPool: PrinterPool,
                   private val timeRepository: TimeRepository,
                   dispatcher: CoroutineDispatcher) : UseCase<ChangeShiftCashCase.Param, Unit>(dispatcher) {

    /**
     * Adds cashAmount to exactly one total chosen by type. For example, paidIn 500 with a PAID_IN
     * of 200 gives 700 and leaves paidOut unchanged. This when is an expression, so it must cover
     * every PaymentType, and a new type needs a branch here.
     */
    private fun applyPayment(param: Param, shift: Shift) = when (param.type) {
        PaymentType.PAID_IN -> shift.copy(paidIn = shift.paidIn + param.cashAmount)
        PaymentType.PAID_OUT -> shift.copy(paidOut = shift.paidOut + param.cashAmount)
    }

    /**
     * Copies the payment's shift id, creation time, type, amount and comment into the event, while
     * the outlet, register and merchant ids come from the caller.
     */
    private fun ShiftPayment.toCashRecord(outletId: Long, cashRegisterId: Long, merchantId: Long) =
            ShiftEvent.PayInOut(
                    deviceShiftId = deviceShiftId, outletId = outletId, timestamp = created,
                    cashRegisterId = cashRegisterId, type = type,
                    cashAmount = cashAmount, merchantId = merchantId, comment = comment
            )


    override suspend fun execute(param: Param) {
        val merchant = merchantRepository.getActive()
        // The lambda gets the current shift and returns the updated copy, and a null result is
        // treated as no open shift.
        val shift = currentShiftRepository.forEachPayment { shift -> applyPayment(param, shift) }
                ?: throw IllegalStateException("Shift is closed")
        val now = timeRepository.currentTimeMillis()
        // deviceShiftId links the payment to the shift that was just updated.
        val payment = ShiftPayment(created = now, type = param.type, cashAmount = param.cashAmount,
                merchantId = merchant.id, merchantName = merchant.name, comment = param.comment, deviceShiftId = shift.deviceShiftId)

        // These supply the outlet and cash register ids for the event below.
        val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }

        // Runs only after both lookups above succeed, so a missing outlet or cash register means
        // no payment is stored.
        currentShiftRepository.addPayment(payment)

        // The merchantId here is the active merchant's id copied into the payment.
        val shiftEvent = payment.toCashRecord(outlet.id, cashRegister.id, payment.merchantId)
        shiftEventRepository.removeEvent(shiftEvent)
        printerPool.resetPrinters()

        // Registered last, after the event has been passed to the unsent-event repository.
        jobScheduler.register(NotificationType.SaleEventSend)
    }

    data class Param(val cashAmount: Long, val comment: String, val type: PaymentType)
}
