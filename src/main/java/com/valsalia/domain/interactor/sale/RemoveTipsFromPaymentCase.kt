/*
 * Clears the tip from one unpaid distributed payment in the current processing receipt state and
 * saves the result. The use-case entry point casts its parameter to a payment UUID and delegates
 * to removeTipsFromPayment, which reads the latest state, rewrites the matching payment,
 * recomputes the balance and saves a new payments state that keeps the existing payment types and
 * fiscal integration.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentRecord.PaymentItem
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import java.util.UUID

/**
 * Use case for removing tips from a payment
 */
class RemoveTipsFromPaymentCase constructor(
    val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Any>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Any): Completable {
        // A parameter that is not a UUID throws ClassCastException here, before any Completable is
        // built.
        return removeTipsFromPayment(param as UUID)
    }

    /**
     * Remove tips from payment
     *
     * @param param the uuid of payment to update
     */
    fun removeTipsFromPayment(param: UUID): Completable {
        return rxCompletable(dispatcher) {
            val currentProcessingReceiptState = processingReceiptStateRepository.getLatest()
            val paymentList = currentProcessingReceiptState.paymentsState.distributedPayments.map {
                // Payments with another id are kept as they are; if no id matches, the same items
                // are saved again with a recomputed balance.
                when (it.id) {
                    param ->
                        if (it.isPaid)
                            // Throwing inside rxCompletable makes the Completable end with this
                            // error, so the state is not saved.
                            throw IllegalStateException("Can't pay already paid payment")
                        else
                            it.copy(tipAmount = 0L, hasTips = false)
                    else -> it
                }
            }
            // The balance sums only each payment's amount, not its tip: amounts 500 and 300 give a
            // balance of 800.
            val balance = paymentList.fold(0L, { total: Long, payment: PaymentItem -> total + payment.amount })
            val processingReceiptState = currentProcessingReceiptState.withPaymentsState(
                ProcessingPaymentsState(
                    balance,
                    paymentList,
                    currentProcessingReceiptState.paymentsState.paymentTypes,
                    currentProcessingReceiptState.paymentsState.fiscalIntegration,
                )
            )
            processingReceiptStateRepository.saveState(processingReceiptState)
        }
    }
}
