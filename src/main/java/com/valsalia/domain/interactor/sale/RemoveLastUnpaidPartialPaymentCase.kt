/*
 * Loads the latest processing receipt state, removes the last distributed payment that is not
 * paid, saves the updated state and emits its payments state as a Single on the use case
 * dispatcher.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxSingle

open class RemoveLastUnpaidPartialPaymentCase(
        val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingPaymentsState, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit) = rxSingle(dispatcher) {

        val state = processingReceiptStateRepository.getLatest()

        // When hasChange is false the Single fails with IllegalStateException before anything is
        // read further or saved.
        if (!state.paymentsState.hasChange) {
            throw IllegalStateException("Can't remove more payments from current receipt")
        }

        state.paymentsState.let { paymentsState ->

            val payments = state.paymentsState.distributedPayments.toMutableList()

            // indexOfLast scans from the end, so for payments [paid A, unpaid B, unpaid C] it
            // returns 2 and C is removed; if none is unpaid it returns -1 and removeAt throws.
            val nonPartiallyPaidPaymentIndex = payments.indexOfLast { !it.isPaid }

            payments.removeAt(nonPartiallyPaidPaymentIndex)

            // The let block yields the new receipt state, which is saved before its paymentsState
            // becomes the emitted value.
            state.withPaymentsState(paymentsState.withPayments(payments.toList()))

        }.also { processingReceiptStateRepository.saveState(it) }.paymentsState
    }
}
