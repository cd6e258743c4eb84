/*
 * Occupies a cash register in an outlet for this device and reports the outcome as a Result. It
 * first runs the printer-device check, then verifies the register belongs to the outlet unless it
 * is marked new, and then calls the remote occupyCashRegister with both ids and that flag. If the
 * server returns a current shift, an existing remote shift may be restored locally, and the outlet
 * and register are then saved to the credentials repository. All suspend calls run on the use
 * case's dispatcher through rxSingle and rxCompletable.
 */
package com.valsalia.domain.interactor.login

import remote.AuthRemote
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.service.ShiftPaymentMapper
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class OccupyCashRegisterCase(
    private val isTeyaDeviceWithPrinterCase: IsTeyaDeviceWithPrinterCase,
    private val authRemote: AuthRemote,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : SingleUseCase<OccupyCashRegisterCase.Result, OccupyCashRegisterCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * The Boolean from the device check is passed unchanged to the remote call; any error from the
     * check ends the Single before validation.
     */
    override fun buildUseCaseObservable(param: Params) =
        rxSingle(dispatcher) { isTeyaDeviceWithPrinterCase(Unit) }
            .flatMap { validateAndFinish(param, isTeyaDeviceWithPrinter = it) }

    private fun validateAndFinish(
        params: Params,
        isTeyaDeviceWithPrinter: Boolean
    ): Single<Result> {

        // A new register skips the membership check, because it is not yet in the outlet's
        // listRegisters.
        return if(params.newCashRegister){
            finishWithSelectedOutletAndCashRegister(params.outlet, params.cashRegister, isTeyaDeviceWithPrinter)
        }else{
            val alreadyLinkedCashRegisters = params.outlet.listRegisters
            // Matching is by id only; a register with id 7 passes if any listed register has id 7.
            if (alreadyLinkedCashRegisters.any { it.id == params.cashRegister.id }) {
                finishWithSelectedOutletAndCashRegister(params.outlet, params.cashRegister, isTeyaDeviceWithPrinter)
            } else {
                // This throw runs inside the flatMap mapper, so it reaches subscribers as an error
                // of the returned Single rather than escaping the call.
                throw IllegalArgumentException("Cash register ${params.cashRegister.id} is not in the outlet ${params.outlet.id}")
            }
        }
    }

    private fun finishWithSelectedOutletAndCashRegister(
        outlet: Outlet,
        cashRegister: CashRegister,
        isTeyaDeviceWithPrinter: Boolean
    ): Single<Result> {
        return rxSingle(dispatcher) {
            // The server's answer decides the Result; the local outlet and register are not saved
            // before this call succeeds.
            authRemote.occupyCashRegister(
                outlet.id,
                cashRegister.id,
                isTeyaDeviceWithPrinter
            )
        }.flatMap { resp -> handleShiftResponse(outlet, cashRegister, resp) }
    }

    private fun handleShiftResponse(
        outlet: Outlet,
        cashRegister: CashRegister,
        resp: AuthRemote.OccupyCashRegisterResult
    ): Single<Result> {
        return when (resp) {
            is AuthRemote.OccupyCashRegisterResult.CurrentShift -> {
                // The receipt-limit flag picks the Result whether or not a shift exists to
                // restore.
                val result = if (resp.shiftClosedDueToMaxReceipts) {
                    Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
                } else {
                    Result.SUCCESS
                }

                // Outlet and cash register are saved only after the shift is restored. An earlier
                // error leaves them unsaved.
                rxCompletable(dispatcher) { if (resp.shiftExist) restoreShift(resp) }
                    .andThen(
                        rxCompletable(dispatcher) {
                            // This save runs only on the CurrentShift branch, never when the
                            // register is already linked.
                            ownerCredentialsRepository.saveOutletAndCashRegister(outlet, cashRegister)
                        }
                    )
                    .toSingleDefault(result)
            }

            is AuthRemote.OccupyCashRegisterResult.CashRegisterAlreadyLinked -> Single.just(Result.CASH_REGISTER_ALREADY_LINKED)
        }
    }

    // Takes over the server's open shift, with its pay-ins and pay-outs, only when no shift is
    // stored locally; a shift found locally is kept.
    private suspend fun restoreShift(currentShift: AuthRemote.OccupyCashRegisterResult.CurrentShift) {
        if (currentShiftRepository.loadPayments() != null) return

        // Payments are mapped once and reused both for the paid-in and paid-out totals and for the
        // payments stored below.
        val payments = currentShift.items.map(ShiftPaymentMapper::toShiftPayment)
        // paidIn and paidOut sum cashAmount per type; PAID_IN amounts 5 and 3 give paidIn 8, and
        // other types count toward neither. In the associateBy maps a repeated id keeps only the
        // last item.
        val shift = Shift(
            deviceShiftId = currentShift.deviceShiftId,
            openedMerchantId = currentShift.merchId,
            openedMerchantName = currentShift.merchantNameOpened,
            beginning = currentShift.shiftStart,
            cashAmountAtTheBeginning = currentShift.cashOnStart,
            refunds = currentShift.amountRefundsAll,
            grossSales = currentShift.amountGrossSales,
            tips = currentShift.amountTips,
            taxes = currentShift.amountTaxesAll,
            discounts = currentShift.amountDiscountsAll,
            tendered = currentShift.amountTotalTendered,
            paidIn = payments.filter { it.type == ShiftPayment.PaymentType.PAID_IN }.sumOf { it.cashAmount },
            paidOut = payments.filter { it.type == ShiftPayment.PaymentType.PAID_OUT }.sumOf { it.cashAmount },
            paymentItems = currentShift.payments.associateBy { it.paymentTypeId },
            taxItems = currentShift.taxes.associateBy { it.taxId },
            discountItems = currentShift.discounts.associateBy { it.discountId },
            shiftNumber = currentShift.shiftNumber
        )
        // The built shift is handed to the repository before any payment is added.
        currentShiftRepository.getPaymentsFor(shift)
        // Payments are added one by one in server order.
        payments.forEach { currentShiftRepository.addPayment(it) }
    }

    /**
     * newCashRegister defaults to false, so callers get the membership check unless they opt out.
     */
    data class Params(
        val outlet: Outlet,
        val cashRegister: CashRegister,
        val newCashRegister: Boolean = false
    )

    /**
     * CASH_REGISTER_ALREADY_LINKED is returned without restoring or saving anything.
     */
    enum class Result {
        SUCCESS,
        PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT,
        CASH_REGISTER_ALREADY_LINKED
    }
}
