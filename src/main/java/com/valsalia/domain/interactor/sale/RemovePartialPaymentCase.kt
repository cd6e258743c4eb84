/*
 * Removes one distributed payment, matched by id, from the latest processing receipt state, saves
 * the result and emits the new payments state as a Single. A paid payment whose method is not
 * PayGate is first handed to the receipt processor. A paid PayGate payment makes the Single fail
 * with NeedPayGateConfirmation unless the Param has paygateCancelConfirmed set, so removing it
 * takes a second call. A list holding exactly one payment is refused.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

open class RemovePartialPaymentCase(
    val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val receiptProcessor: ReceiptProcessor,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingPaymentsState, RemovePartialPaymentCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param) = rxSingle(dispatcher) {

        val state = processingReceiptStateRepository.getLatest()

        state.paymentsState.let { paymentsState ->
            if (paymentsState.distributedPayments.size == 1) {
                // Only a size of exactly one is rejected, so this case never empties a one-payment
                // list; failing here skips any save.
                throw IllegalStateException("Cannot remove partial payment. Payment list must contain at least 1 payment")
            }

            // first throws NoSuchElementException when no payment has the given id, failing the
            // Single before the processor is called or state is saved.
            val partialPaymentToRemove = paymentsState.distributedPayments.first { it.id == param.paymentUUID }

            // Unpaid payments skip the confirmation and processor steps and are only filtered out.
            if (partialPaymentToRemove.isPaid) {
                val paymentMethod = partialPaymentToRemove.paymentType.method
                // A paid PayGate card payment needs explicit confirmation: the caller catches
                // NeedPayGateConfirmation and retries with paygateCancelConfirmed = true.
                if (paymentMethod == PaymentType.Method.PayGate &&
                    param.paygateCancelConfirmed.not()
                ) throw NeedPayGateConfirmation

                // Confirmed PayGate payments are dropped without this handler call.
                if (paymentMethod != PaymentType.Method.PayGate) {
                    receiptProcessor.handlePaymentByConnectionType(partialPaymentToRemove)
                }
            }

            // Filtering by id drops every payment carrying that id, not just the first match.
            val payments = paymentsState.distributedPayments
                .filter { it.id != param.paymentUUID }

            state.withPaymentsState(
                paymentsState.withPayments(payments)
            )
        }.also { processingReceiptStateRepository.saveState(it) }
            .paymentsState
    }

    companion object

    /**
     * A singleton with no message, so callers can recognise it by identity or type.
     */
    object NeedPayGateConfirmation : Exception()

    data class Param(val paymentUUID: UUID, val paygateCancelConfirmed: Boolean = false)
}
