/*
 * Changes the price of the receipt being processed, exposed as an Rx Single. On subscription, a
 * coroutine on the inherited dispatcher reads the latest state and passes the Long to
 * changeProcessingReceiptItemPrice. It then saves the resulting state and emits it.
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

open class ChangeProcessingReceiptItemPriceCase(
    val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Long>(threadExecutor, postExecutionThread) {
    /**
     * rxSingle is cold, so each subscription repeats the read, change and save. An exception
     * thrown in the block reaches the subscriber as an error, and nothing is saved after it.
     */
    override fun buildUseCaseObservable(param: Long): Single<ProcessingReceiptState> = rxSingle(dispatcher) {
        val state = processingReceiptStateRepository.getLatest().changeProcessingReceiptItemPrice(param)
        // The state is stored before the Single emits, so any later getLatest call already sees
        // the new price.
        processingReceiptStateRepository.saveState(state)
        state
    }
}
