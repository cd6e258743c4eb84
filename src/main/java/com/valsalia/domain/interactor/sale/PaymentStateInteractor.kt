/*
 * Follows the processing receipt state and pairs its payments state with the full state it was
 * read from. Each repository emission maps to exactly one Result, with no filtering or
 * deduplication. A receipt change that leaves the payments untouched still yields a new Result.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

/**
 * Emits the payment state together with the processing receipt state it belongs to.
 */
open class PaymentStateInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<PaymentStateInteractor.Result, Unit>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(data: Unit): Observable<Result> {
        return observePaymentState(data)
    }

    /**
     * Being open, this stream can be replaced in a subclass, and buildUseCaseObservable goes
     * through it.
     */
    open fun observePaymentState(data: Unit): Observable<Result> {
        return processingReceiptStateRepository.observe()
            .asObservable()
            .map(::wrapPaymentState)
    }

    data class Result(
        val paymentState: ProcessingPaymentsState,
        val processingReceiptState: ProcessingReceiptState
    )

    companion object {
        /**
         * Both fields come from the same state object, so the payment state in a Result always
         * matches the receipt state beside it.
         */
        private fun wrapPaymentState(
            processingReceiptState: ProcessingReceiptState
        ): Result {
            return Result(
                paymentState = processingReceiptState.paymentsState,
                processingReceiptState = processingReceiptState
            )
        }
    }
}
