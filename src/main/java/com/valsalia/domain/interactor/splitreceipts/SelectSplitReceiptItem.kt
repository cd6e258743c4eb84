/*
 * Marks one item of a split receipt as checked or unchecked, then recalculates every split receipt
 * and saves the state. Unlike the other split use cases here, it runs as coroutine code wrapped in
 * a Completable. restoreState supplies the state, selectItemInState applies the selection, and
 * recalculateItems rebuilds the receipt data before saveSplitState stores it.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import kotlinx.coroutines.rx2.rxCompletable
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ClockSource
import io.reactivex.Completable
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class SelectSplitReceiptItem(
    private val stateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
): CompletableUseCase<SelectSplitReceiptItem.Param>(threadExecutor, postExecutionThread) {

    /**
     * receiptId picks the split receipt, receiptItemId picks the item inside it, and isChecked is
     * the new selection value.
     */
    data class Param(
        val receiptId: UUID,
        val receiptItemId: UUID,
        val isChecked: Boolean
    )

    override fun buildUseCaseObservable(params: Param): Completable {
        return selectItem(params)
    }

    /**
     * An exception thrown in the block completes the returned Completable with an error. So
     * saveSplitState is skipped when the state is missing or the receipt is not found.
     */
    private fun selectItem(param: Param): Completable = rxCompletable(dispatcher) {
        val state = selectItemInState(param, stateHolder.restoreState())
        stateHolder.saveSplitState(recalculateItems(state))
    }

    private fun selectItemInState(param: Param, restored: SplitState?): SplitState {
        // A null state means the split process holds no state yet.
        val state = restored ?: throw IllegalArgumentException("Required value was null.")
        // The receipt is located by position. With split receipts X, Y and the id of Y, index 1 is
        // passed to setItemSelected, while no match gives -1, then null, then the exception.
        val index = state.splitReceipts.indexOfFirst { it.id == param.receiptId }
            .takeIf { it >= 0 } ?: throw IllegalStateException("Cannot find split receipt with id ${param.receiptId}")

        return state.setItemSelected(index, param.receiptItemId, param.isChecked, timeRepository.currentTimeMillis())
    }

    private fun recalculateItems(state: SplitState): SplitState {
        val receipts = state.splitReceipts.map { processingReceipt ->
            processingReceipt.withReceipt(
                saleReceiptCalculator.calculateReceipt(
                    SELECT_SPLIT_RECEIPT_ITEM_STATE_CALCULATOR_CASE_TAG,
                    processingReceipt.newReceipt
                )
            )
        }
        // The clock is read again here, so this timestamp can be later than the one given to
        // setItemSelected.
        return state.withSplitReceipts(receipts, timeRepository.currentTimeMillis())
    }

}

private const val SELECT_SPLIT_RECEIPT_ITEM_STATE_CALCULATOR_CASE_TAG = "SelectSplitReceiptItemStateCase"
