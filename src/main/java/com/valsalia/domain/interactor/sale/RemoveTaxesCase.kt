/*
 * Removes the taxes with the given ids from the latest processing receipt state, recalculates its
 * receipt and saves the new state; the completable emits no value.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.rx2.rxCompletable
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor

open class RemoveTaxesCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val calculator: ReceiptDiscountCalculator,

    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<List<Long>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: List<Long>) = rxCompletable(dispatcher) {
        // The ids become a set so duplicates have no effect, and taxes are removed before
        // recalculation so the calculator sees the receipt without them.
        processingReceiptStateRepository.getLatest().removeTaxes(param.toSet()).run {
            copy(receipt = calculator.calculateReceipt(callerClassName = "RemoveTaxesCase", receipt = receipt))
        }.also { processingReceiptStateRepository.saveState(it) }
    }
}
