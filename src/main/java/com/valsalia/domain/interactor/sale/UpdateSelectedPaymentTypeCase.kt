/*
 * Sets the payment type and amount on the chosen payment in the latest processing state, marks it
 * as selected, deselects every other payment, and saves the result. A null payment UUID applies
 * the change to all payments. When there are no payments yet, a single selected payment is created
 * instead.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import java.util.UUID
import kotlinx.coroutines.rx2.rxCompletable

class UpdateSelectedPaymentTypeCase(val processingReceiptStateRepository: ProcessingReceiptStateRepository,
                                    threadExecutor: TaskExecutor,
                                    postExecutionThread: SchedulerProvider) : CompletableUseCase<UpdateSelectedPaymentTypeCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Params): Completable = rxCompletable(dispatcher) {
        val processingReceiptState = processingReceiptStateRepository.getLatest()
        val updatedList = processingReceiptState.paymentsState.newListPayments
                .map {
                    // A null paymentUUID matches every payment, so with three payments all three
                    // become selected with the same type and amountToPay.
                    if (it.id == param.paymentUUID || param.paymentUUID == null) {
                        it.copy(paymentType = param.paymentType, paidAmount = param.amountToPay, selected = true)
                    } else {
                        it.copy(selected = false)
                    }
                }
        val uuid = param.paymentUUID ?: UUID.randomUUID()
        // This item is only used when the list is empty; with a null paymentUUID it gets a fresh
        // random id.
        val item = PaymentRecord.PaymentItem(uuid, param.paymentType, param.amountToPay, selected = true)
        // If payments exist but none match the UUID, all of them end up deselected and no new item
        // is added.
        val list = if (updatedList.isEmpty()) listOf(item) else updatedList
        // The total, payment types and fiscal integration are carried over from the previous
        // state; only the payment list changes.
        val paymentsState = ProcessingPaymentsState(processingReceiptState.paymentsState.totalAmount, list, processingReceiptState.paymentsState.paymentTypes, processingReceiptState.paymentsState.fiscalIntegration)
        val updatedState = processingReceiptState.withPaymentsState(paymentsState)
        processingReceiptStateRepository.saveState(updatedState)
    }

    data class Params(val amountToPay: Long,
                      val paymentType: PaymentType,
                      val paymentUUID: UUID?)

}
