/*
 * Adds one more empty partial payment to the receipt being processed and emits the resulting
 * payments state as a Single. It reads the latest receipt state and refuses when the payments
 * state says no more payments may be added. It then picks a payment type and appends a zero-amount
 * payment with a fresh random UUID. Finally it saves the new receipt state and returns its
 * payments part.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.PaymentRecord.PaymentItem
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

open class AppendNewPartialPaymentCase(
    private val paymentTypeRepository: PaymentTypeRepository,
    val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<ProcessingPaymentsState, Unit>(
        threadExecutor,
        postExecutionThread
    ) {

    override fun buildUseCaseObservable(param: Unit): Single<ProcessingPaymentsState> {
        return rxSingle(dispatcher) {
            // Start with current state and append new payment state
            val processingReceiptState = processingReceiptStateRepository.getLatest()
            val paymentsState = processingReceiptState.paymentsState

            // check throws IllegalStateException, so the Single fails with this message and
            // nothing is saved.
            check(paymentsState.canAddPayment) { "Can't append more payments to current receipt" }

            // The type with the smallest order is used, for example orders 1, 2 and 3 pick the
            // type with 1. minByOrNull gives null only for an empty list, where firstOrNull is
            // null too, so the error fails the Single when the receipt has no payment types.
            val lowestPriorityPaymentType = paymentsState.paymentTypes.minByOrNull { it.order }
                ?: paymentsState.paymentTypes.firstOrNull()
                ?: error("No payment types exist")

            // A mutable copy keeps the existing payments in their order, with the new one added
            // last.
            val paymentItems: MutableList<PaymentItem> = paymentsState.distributedPayments.toMutableList()
            paymentItems += PaymentItem(
                UUID.randomUUID(),
                lowestPriorityPaymentType,
                0L,
            )

            val newState = processingReceiptState.withPaymentsState(
                processingReceiptState.paymentsState.withPayments(paymentItems.toList())
            )
            processingReceiptStateRepository.saveState(newState)

            // The payments state of the saved receipt is returned, so the caller sees the appended
            // payment.
            newState.paymentsState
        }
    }
}
