/*
 * Turns the processing receipt repository's flow into an RxJava stream of Result pairs, each
 * holding a receipt state and that receipt's payment state. buildUseCaseObservable casts its
 * argument to Unit, then observeResults maps each emitted state through toResult.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Observes processing receipt states together with their payment state.
 */
open class GetProcessingResults constructor(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<Any, Any>(threadExecutor, postExecutionThread) {


    /**
     * Holds paymentsState next to the receipt it was read from; as a data class, equality compares
     * both fields.
     */
    data class Result(
        val paymentState: ProcessingPaymentsState,
        val processingReceiptState: ProcessingReceiptState
    )

    override fun buildUseCaseObservable(e: Any): Observable<Any> {
        /**
         * Throws ClassCastException if the argument is not Unit.
         */
        return this.observeResults(e as Unit)
    }

    fun observeResults(param: Unit): Observable<Any> {
        return processingReceiptStateRepository.observe().asObservable()
            .map { processingReceiptState: ProcessingReceiptState ->
                toResult(processingReceiptState)
            }
    }

    private fun toResult(processingReceiptState: ProcessingReceiptState): Result {
        val processingResult = Result(
            processingReceiptState.paymentsState,
            processingReceiptState
        )

        return processingResult
    }

}
