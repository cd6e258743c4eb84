package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.core.utils.Optional
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState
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

    data class Param(
        val receiptId: UUID,
        val receiptItemId: UUID,
        val isChecked: Boolean
    )

    override fun buildUseCaseObservable(params: Param): Completable {
        return selectItem(params)
    }

    /**
     * Reads the state once, marks the item, recalculates every split receipt, then persists. A
     * throw in either map step ends the Completable with that error, so nothing is persisted.
     */
    private fun selectItem(param: Param): Completable = stateHolder
        .observeState()
        .map { optional -> selectItemInState(param, optional) }
        .map { recalculateItems(it) }
        .flatMapCompletable { state ->
            stateHolder.persist(state)
        }

    private fun selectItemInState(param: Param, optional: Optional<ProcessingState>): ProcessingState {
        // An empty Optional means the split process holds no state yet.
        val state = optional.value ?: throw IllegalArgumentException("Required value was null.")
        // indexOfFirst gives -1 when no receipt matches; takeIf turns that into null so the throw
        // fires.
        val index = state.receipts.indexOfFirst { it.receiptId == param.receiptId }
            .takeIf { it >= 0 } ?: throw IllegalStateException("Cannot find split receipt with id ${param.receiptId}")

        return state.setItemChecked(index, param.receiptItemId, param.isChecked, timeRepository.currentTimeMillis())
    }

    private fun recalculateItems(state: ProcessingState): ProcessingState {
        // Every split receipt is recalculated, not only the one at index, before the state is
        // saved.
        val receipts = state.receipts.map { processingReceipt ->
            processingReceipt.withReceiptData(
                receiptData = saleReceiptCalculator.calculateReceipt(
                    SELECT_SPLIT_RECEIPT_ITEM_STATE_CALCULATOR_CASE_TAG,
                    processingReceipt.receiptData
                )
            )
        }
        // The clock is read again here, so this timestamp can be later than the one given to
        // setItemChecked.
        return state.withReceipts(receipts, timeRepository.currentTimeMillis())
    }

}

private const val SELECT_SPLIT_RECEIPT_ITEM_STATE_CALCULATOR_CASE_TAG = "SelectSplitReceiptItemStateCase"
