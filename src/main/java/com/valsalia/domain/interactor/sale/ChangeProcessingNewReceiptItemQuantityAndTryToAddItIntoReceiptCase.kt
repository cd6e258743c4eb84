/*
 * Sets a new quantity on the receipt item being processed and then tries to commit that item into
 * the receipt. The latest repository state flows through both steps and is saved back before the
 * Single emits it.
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

/**
 * Change processing receipt item quantity
 */
open class ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase(
        val processingReceiptStateRepository: ProcessingReceiptRepository,
        val saleReceiptCalculator: ReceiptDiscountCalculator,
        threadExecutor: TaskExecutor, postExecutionThread: PermissionSource)
    : SingleUseCase<ProcessingReceiptState, Long>(threadExecutor,
        postExecutionThread) {

    /**
     * Runs on the base class's dispatcher and emits the saved state object itself.
     */
    override fun buildUseCaseObservable(param: Long): Single<ProcessingReceiptState> = rxSingle(dispatcher) {
        // If any step throws, the Single ends in an error and saveState is never reached.
        processingReceiptStateRepository.getLatest()
                .changeProcessingReceiptItemQuantity(param)
                .tryToCommitProcessingReceiptItem(saleReceiptCalculator)
                .also { state ->
                    processingReceiptStateRepository.saveState(state)
                }
    }
}
