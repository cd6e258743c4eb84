/*
 * Sets a tip amount and its source flag on one payment of the receipt being processed, as a
 * Completable that runs on the use case's dispatcher. It reads the latest receipt state, rewrites
 * the payment list, rebuilds the payments state around that list and saves the result back to the
 * repository.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import java.util.UUID

class AddTipsToPaymentCase(
    val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : CompletableUseCase<AddTipsToPaymentCase.Params>(
        threadExecutor,
        postExecutionThread
    ) {

    override fun buildUseCaseObservable(params: Params): Completable {
        return rxCompletable(dispatcher) {
            val state = processingReceiptStateRepository.getLatest()
            // Every payment whose id equals paymentUUID is replaced by a copy with the new tip and
            // flag, and the others pass through as they are. With the default null paymentUUID,
            // only a payment with a null id would match, so otherwise the list comes back
            // unchanged and is still saved.
            val payment = state.paymentsState.distributedPayments
                .map { payment ->
                    payment.takeIf { it.id == params.paymentUUID }
                        ?.copy(tipAmount = params.amountTips, isTipsAddedFromCDS = params.isTipsAddedFromCDS)
                        ?: payment
                }
            // Total, payment types and fiscal integration are carried over, so only the payment
            // list differs from the state that was read.
            val newState = state.withPaymentsState(
                ProcessingPaymentsState(
                    totalAmount = state.paymentsState.totalAmount,
                    newListPayments = payment,
                    paymentTypes = state.paymentsState.paymentTypes,
                    fiscalIntegration = state.paymentsState.fiscalIntegration,
                )
            )
            processingReceiptStateRepository.saveState(newState)
        }
    }

    /**
     * amountTips replaces any earlier tip on the payment rather than adding to it.
     */
    data class Params(
        val amountTips: Long,
        val paymentUUID: UUID? = null,
        val isTipsAddedFromCDS: Boolean = false,
    )
}
