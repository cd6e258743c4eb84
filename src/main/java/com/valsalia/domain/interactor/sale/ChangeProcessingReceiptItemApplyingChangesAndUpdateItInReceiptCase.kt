/*
 * Applies a batch of edits to the receipt item being processed while keeping that item's existing
 * amount-type discounts. It then tries to commit the item and saves the resulting state.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Save item changes
 */
open class ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase(
        val processingReceiptStateRepository: ProcessingReceiptRepository,
        val saleReceiptCalculator: ReceiptDiscountCalculator,
        threadExecutor: TaskExecutor, postExecutionThread: PermissionSource)
    : SingleUseCase<ProcessingReceiptState, ProcessingReceiptState.ItemChanges>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: ProcessingReceiptState.ItemChanges): Single<ProcessingReceiptState> = rxSingle(dispatcher) {
        processingReceiptStateRepository.getLatest().run {
            // Map plus lets the item's own AMOUNT discounts override same-key entries in the
            // changes. For example, changes {A, B} plus item AMOUNT discounts {B, C} give A, the
            // item's B and C. A null item or discounts map adds nothing.
            applyChanges(param.copy(
                    mapDiscounts = param.mapDiscounts +
                            (processingItem?.item?.discounts?.filterValues { it.calculationType == Discount.CalculationType.AMOUNT }
                                    ?: emptyMap())))
                    .tryToCommitProcessingReceiptItem(saleReceiptCalculator)
                    .also { state -> processingReceiptStateRepository.saveState(state) }
        }
    }
}
