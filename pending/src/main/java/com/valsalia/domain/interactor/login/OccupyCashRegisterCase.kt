package com.valsalia.domain.interactor.login

import remote.AuthRemote
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.isTeyaDeviceWithPrinter
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.math.abs
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class OccupyCashRegisterCase(
    private val isTeyaDeviceWithPrinterCase: IsTeyaDeviceWithPrinterCase,
    private val authRemote: AuthRemote,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val currentShiftRepository: ShiftPaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<OccupyCashRegisterCase.Params, OccupyCashRegisterCase.Result>(threadExecutor, postExecutionThread) {

    /**
     * The device check runs first because its result is sent with the occupy request.
     */
    override fun buildUseCaseObservable(param: Params) =
        rxSingle(dispatcher) { isTeyaDeviceWithPrinter(isTeyaDeviceWithPrinterCase) }
            .flatMap { validateAndFinish(param, isTeyaDeviceWithPrinter = it) }

    private fun validateAndFinish(
        params: Params,
        isTeyaDeviceWithPrinter: Boolean
    ): Single<Result> {

        // A new cash register skips the check against outlet.cashRegisters.
        return if(params.newCashRegister){
            finishWithSelectedOutletAndCashRegister(params.outlet, params.cashRegister, isTeyaDeviceWithPrinter)
        }else{
            val alreadyLinkedCashRegisters = params.outlet.cashRegisters
            if (alreadyLinkedCashRegisters.any { it.cashRegisterId == params.cashRegister.cashRegisterId }) {
                finishWithSelectedOutletAndCashRegister(params.outlet, params.cashRegister, isTeyaDeviceWithPrinter)
            } else {
                // Thrown inside flatMap, so subscribers get it as an error, and the server is
                // never called.
                throw IllegalArgumentException("Cash register ${params.cashRegister.cashRegisterId} is not in the outlet ${params.outlet.id}")
            }
        }
    }

    private fun finishWithSelectedOutletAndCashRegister(
        outlet: Outlet,
        cashRegister: CashRegister,
        isTeyaDeviceWithPrinter: Boolean
    ): Single<Result> {
        return rxSingle(dispatcher) {
            authRemote.occupyCashRegister(
                outlet.id,
                cashRegister.cashRegisterId,
                isTeyaDeviceWithPrinter
            )
        }.flatMap { resp -> handleShiftResponse(outlet, cashRegister, resp) }
    }

    private fun handleShiftResponse(
        outlet: Outlet,
        cashRegister: CashRegister,
        resp: AuthRemote.OccupyCashRegisterResult
    ): Single<Result> {
        // CashRegisterAlreadyLinked stores nothing locally.
        return when (resp) {
            is AuthRemote.OccupyCashRegisterResult.CurrentShift -> {
                val preRestore = if (resp.hasPayments) {
                    // merge subscribes to all additions at once, so they may run in any order. If
                    // one fails, the whole chain fails and the outlet is not saved.
                    Completable.merge(
                        resp.payments.map { payment ->
                            val shiftPayment = ShiftPayment(
                                paymentCardId = payment.paymentCardId,
                                type = payment.type,
                                amount = abs(payment.amount),
                                startedAt = payment.startedAt,
                                createdAt = null,
                                valueId = payment.valueId,
                                shiftNumber = resp.shiftNumber
                            )
                            rxCompletable(dispatcher) { currentShiftRepository.addPayment(shiftPayment) }
                        }
                    ).andThen(
                        buildRestoreShiftCompletable(resp, currentShiftRepository, ownerCredentialsRepository)
                    )
                } else {
                    // Without payments, the previous number is restored even if a local shift
                    // exists. The payments branch checks for a stored shift first.
                    val number = resp.previousShiftNumber
                    if (number != null) {
                        restoreShiftNumber(ownerCredentialsRepository, number)
                    } else {
                        Completable.complete()
                    }
                }

                // The receipt-limit flag only changes the reported result, not the steps taken.
                val result = if (resp.wasClosedDueToReceiptLimit) {
                    Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
                } else {
                    Result.SUCCESS
                }

                // Outlet and cash register are saved only after every restore step succeeds. An
                // earlier error leaves them unsaved.
                preRestore
                    .andThen(
                        rxCompletable(dispatcher) {
                            ownerCredentialsRepository.saveOutletAndCashRegister(outlet, cashRegister)
                        }
                    )
                    .toSingleDefault(result)
            }

            is AuthRemote.OccupyCashRegisterResult.CashRegisterAlreadyLinked -> Single.just(Result.CASH_REGISTER_ALREADY_LINKED)
        }
    }

    // Takes over the server's shift only when no shift is stored locally.
    private fun buildRestoreShiftCompletable(
        currentShift: AuthRemote.OccupyCashRegisterResult.CurrentShift,
        shiftRepository: ShiftPaymentRepository,
        credentialsRepository: CredentialsRepository
    ): Completable {
        // Payments were already added by this point, so this load runs after them. A shift found
        // locally is kept, and the server's shift and previous number are ignored.
        return rxSingle(dispatcher) { shiftRepository.loadPayments().toRxNullable() }
            .flatMapCompletable { (existingShift): RxNullable<Shift> ->
                if (existingShift == null) {
                    val restoreNumber = currentShift.previousShiftNumber
                        ?.let {
                            rxCompletable(dispatcher) {
                                credentialsRepository.restoreShiftNumber(it)
                            }
                        }
                        ?: Completable.complete()

                    val updateShift = currentShift.shift
                        ?.let { rxCompletable(dispatcher) { shiftRepository.updateShift(it) } }
                        ?: Completable.complete()

                    // The shift is written before its number is restored. A failure in updateShift
                    // skips the number.
                    updateShift.andThen(restoreNumber)
                } else {
                    Completable.complete()
                }
            }
    }

    private fun restoreShiftNumber(
        credentialsRepository: CredentialsRepository,
        number: Long
    ): Completable = rxCompletable(dispatcher){ credentialsRepository.restoreShiftNumber(number) }

    data class Params(
        val outlet: Outlet,
        val cashRegister: CashRegister,
        val newCashRegister: Boolean = false
    )

    enum class Result {
        SUCCESS,
        PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT,
        CASH_REGISTER_ALREADY_LINKED
    }
}
