/*
 * Returns the distributed payment of the latest processing-receipt state whose id matches the
 * parameter. The payment is wrapped in a Result whose field is null when no distributed payment
 * matches.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

open class GetPartialPaymentCase(private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
                                 threadExecutor: TaskExecutor,
                                 postExecutionThread: SchedulerProvider)
    : SingleUseCase<GetPartialPaymentCase.Result, UUID>(threadExecutor, postExecutionThread) {

    /**
     * Searches only distributedPayments, not the new payment list, so an id present only there
     * gives a null paymentSell.
     */
    override fun buildUseCaseObservable(param: UUID): Single<Result> {
        return rxSingle(dispatcher) {
            processingReceiptStateRepository.getLatest()
                    .let { state ->
                        Result(paymentSell = state.paymentsState.distributedPayments
                                .firstOrNull { it.id == param })
                    }
        }
    }

    /**
     * paymentSell is null when no distributed payment has the requested id.
     */
    data class Result(val paymentSell: PaymentRecord.PaymentItem?)
}
