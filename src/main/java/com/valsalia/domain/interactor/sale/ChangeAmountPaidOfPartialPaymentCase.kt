/*
 * Sets how much of one unpaid partial payment is paid and stores the result back into the current
 * receipt state. buildUseCaseObservable passes the request to changeAmountPaid. That method reads
 * the latest state once and maps over its distributed payments, changing only the one whose id
 * matches. It then rebuilds the state, saves it and emits its payments state.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.PaymentRounding
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID
import kotlin.math.min

open class ChangeAmountPaidOfPartialPaymentCase(
    val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingPaymentsState, ChangeAmountPaidOfPartialPaymentCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Single<ProcessingPaymentsState> =
        changeAmountPaid(params)

    open fun changeAmountPaid(param: Params): Single<ProcessingPaymentsState> = rxSingle(dispatcher) {
        // The whole map works on this single snapshot. If no payment has the given UUID, every
        // payment comes back unchanged, and the state is still saved and returned.
        processingReceiptStateRepository.getLatest().let { state ->
            state.paymentsState.distributedPayments.map { payment ->
                if (payment.id != param.paymentUUID) {
                    // Payments that don't match keep their position, so the order of the list is
                    // preserved.
                    return@map payment
                }
                if (payment.isPaid) {
                    // error throws IllegalStateException, which fails the Single before saveState
                    // runs, so nothing is stored.
                    error("Can't change amount paid of already paid payment")
                }
                // Capped at the remaining amount, with this payment's own amount added back
                val paymentAmount= min(
                    param.amountPaid,
                    state.paymentsState.run {
                        // For example, with totalAmount 1000, paidEditedAmount 700 and this
                        // payment's totalAmount 300, the cap is 600. A request of 800 is stored as
                        // 600, while a request of 500 stays 500.
                        totalAmount - paidEditedAmount + payment.totalAmount
                    }
                )
                // Cash amounts go through PaymentRounding, which returns the paid and edited
                // amounts as a pair. Either way, isEdited marks the amount as user-set.
                if (payment.paymentType.method is PaymentType.Method.Cash) {
                    val roundedAmount = PaymentRounding.roundAmount(paymentAmount, payment.paymentType)

                    return@map payment.copy(
                        paidAmount = roundedAmount.first,
                        roundingAmount = roundedAmount.second,
                        isEdited = true
                    )
                } else {
                    // Non-cash payments keep whatever roundingAmount they already had.
                    return@map payment.copy(
                        paidAmount = paymentAmount,
                        isEdited = true
                    )
                }
            }.let { payments ->
                state.withPaymentsState(state.paymentsState.withPayments(payments))
                    .also { newState ->
                        processingReceiptStateRepository.saveState(newState)
                    }
                    .paymentsState
            }
        }
    }

    /**
     * amountPaid is the requested amount before it is capped and, for cash, rounded.
     */
    data class Params(
        val paymentUUID: UUID,
        val amountPaid: Long
    )


}
