package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentRecord.PaymentItem
import com.valsalia.domain.interactor.SingleUseCase
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import java.util.UUID

class PartialPaymentInteractor(
        private val getPartialPaymentCase: GetPartialPaymentCase,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<PartialPaymentInteractor.PartialPaymentResult, UUID>(threadExecutor, postExecutionThread) {

    sealed class PartialPaymentResult {
        object EmptyResult : PartialPaymentResult()
        data class Success(val payment: PaymentItem) : PartialPaymentResult()
    }

    private val mapper: (GetPartialPaymentCase.Result) -> Single<PartialPaymentResult>
        get() = { result ->
            if (isEmptyPayment(result.paymentSell)) {
                Single.just(PartialPaymentResult.EmptyResult)
            } else {
                // The `!!` cannot throw here, because isEmptyPayment has already returned false
                // for a null paymentSell.
                Single.just(PartialPaymentResult.Success(result.paymentSell!!))
            }
        }

    /**
     * A payment is empty when it is null or when both its amount and its discount (the cash rounding
     * taken off it) are zero. A zero amount with a nonzero rounding still counts as a Success.
     */
    private fun isEmptyPayment(payment: PaymentItem?) =
            payment == null || payment.amount == 0L && payment.roundingAmount == 0L

    override fun buildUseCaseObservable(params: UUID) = getPartialPaymentSingle(params)
    /**
     * Each Result from the case is mapped to exactly one PartialPaymentResult, so the output has
     * no error for an empty payment.
     */
    fun getPartialPaymentSingle(paymentId: UUID) = getPartialPaymentCase.buildUseCaseObservable(paymentId)
            .flatMap(mapper)
}
