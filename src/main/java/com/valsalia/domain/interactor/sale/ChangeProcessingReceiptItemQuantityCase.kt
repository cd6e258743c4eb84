/*
 * Changes the quantity of the receipt being processed, returned as an Rx Single. When subscribed,
 * it runs on the inherited dispatcher, reads the latest state and calls
 * changeProcessingReceiptItemQuantity with the Long. It then saves that state and emits it.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor

open class ChangeProcessingReceiptItemQuantityCase(
    val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Long>(threadExecutor, postExecutionThread) {

    /**
     * The block runs once per subscriber, not when this method is called. Subscribing twice
     * applies the quantity change twice to whatever state is then latest.
     */
    override fun buildUseCaseObservable(param: Long): Single<ProcessingReceiptState> = rxSingle(dispatcher) {
        val state = processingReceiptStateRepository.getLatest().changeProcessingReceiptItemQuantity(param)
        // Persisting comes before emission, so code reacting to the emitted state and the
        // repository agree.
        processingReceiptStateRepository.saveState(state)
        state
    }
}
