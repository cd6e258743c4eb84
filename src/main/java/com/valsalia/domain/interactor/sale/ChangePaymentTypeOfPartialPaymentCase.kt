/*
 * Changes the payment type of one unpaid partial payment in the current receipt state. Its paid
 * and rounding amounts are adjusted by whether cash is the new or old method. changePaymentType
 * reads the latest state once and maps its distributed payments, changing only the matching id. It
 * then saves the rebuilt state and emits its payments state, just as the amount-changing case
 * does.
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

open class ChangePaymentTypeOfPartialPaymentCase(
    val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingPaymentsState, ChangePaymentTypeOfPartialPaymentCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Single<ProcessingPaymentsState> =
        changePaymentType(params)

    open fun changePaymentType(param: Params): Single<ProcessingPaymentsState> = rxSingle(dispatcher) {
        // If no payment has the given UUID, all payments pass through unchanged, but the state is
        // still saved and returned.
        processingReceiptStateRepository.getLatest().let { state ->
            state.paymentsState.distributedPayments.map { payment ->
                if (payment.id != param.paymentUUID) {
                    return@map payment
                }
                if (payment.isPaid) {
                    // Throwing here fails the Single before anything is saved.
                    error("Can't change payment type of already paid payment")
                }
                val newPaymentType = param.paymentType
                val prevPaymentType = payment.paymentType
                // Branch order matters. A cash payment moved to another cash type matches the
                // first branch and is rounded again under the new type.
                when {
                    newPaymentType.method is PaymentType.Method.Cash -> {
                        // Rounding starts from totalAmount rather than paidAmount, so any amount
                        // set earlier is replaced. The first value of the returned pair becomes
                        // paidAmount and the second becomes roundingAmount. isEdited is left
                        // unchanged.
                        return@map PaymentRounding.roundAmount(payment.totalAmount, newPaymentType)
                            .let { (roundedAmount, roundingAmount) ->
                                payment.copy(
                                    paymentType = newPaymentType,
                                    paidAmount = roundedAmount,
                                    roundingAmount = roundingAmount
                                )
                            }
                    }
                    // When a payment leaves cash, the rounding is undone. paidAmount goes back to
                    // totalAmount and roundingAmount is cleared to 0.
                    prevPaymentType.method is PaymentType.Method.Cash -> {
                        return@map payment.copy(
                            paymentType = newPaymentType,
                            paidAmount = payment.totalAmount,
                            roundingAmount = 0
                        )
                    } else -> {
                        // Between two non-cash types, paidAmount and roundingAmount are kept, so
                        // an amount the user set survives the switch.
                        return@map payment.copy(
                            paymentType = newPaymentType
                        )
                    }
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
     * paymentType is the type to apply. Whether it is cash picks the branch above.
     */
    data class Params(
        val paymentUUID: UUID,
        val paymentType: PaymentType
    )


}
