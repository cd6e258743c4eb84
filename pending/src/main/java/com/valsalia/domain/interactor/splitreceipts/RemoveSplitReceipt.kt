/*
 * Removes one receipt from the split process, recalculates the remaining receipts and saves the
 * new state. The chain reads the holder's state and drops the receipt by its position in
 * removeSplitReceiptFromState. It then rebuilds every receipt's data in recalculateItems and
 * completes when the holder's persist completes. A missing state or an unknown id is thrown inside
 * map, so subscribers receive it as an error and persist is not called.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.core.utils.Optional
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ClockSource
import io.reactivex.Completable
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class RemoveSplitReceipt(
    private val receiptOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
): CompletableUseCase<UUID>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: UUID): Completable {
        return removeSplitReceipt(params)
    }

    private fun removeSplitReceipt(uuid: UUID): Completable = receiptOpenReceiptsStateHolder
        .observeState()
        .map { optional -> removeSplitReceiptFromState(uuid, optional) }
        .map { state -> recalculateItems(state) }
        .flatMapCompletable { receiptOpenReceiptsStateHolder.persist(it) }

    private fun removeSplitReceiptFromState(uuid: UUID, optional: Optional<ProcessingState>): ProcessingState {
        val state = optional.value
            ?: throw IllegalArgumentException("Split process is not initialized")

        // indexOfFirst yields -1 when no receipt matches, and takeIf turns that into null. For
        // receipts A, B, C and the id of B the index is 1, while an absent id becomes null and
        // raises the exception.
        val index = state.receipts.indexOfFirst { it.receiptId == uuid }
            .takeIf { it >= 0 }
            ?: throw IllegalStateException("Split receipt with id $uuid is not found")
        return state.removeReceipt(index, timeRepository.currentTimeMillis())
    }

    private fun recalculateItems(state: ProcessingState): ProcessingState {
        val receipts = state.receipts.mapTo(ArrayList<ProcessingReceipt>()) { processingReceipt ->
            processingReceipt.withReceiptData(
                receiptData = saleReceiptCalculator.calculateReceipt(
                    ADD_NEW_SPLIT_RECEIPT_STATE_CALCULATOR_CASE_TAG,
                    processingReceipt.receiptData
                )
            )
        }
        // The clock is read again, so this timestamp can be later than the one given to
        // removeReceipt.
        return state.withReceipts(receipts, timeRepository.currentTimeMillis())
    }

}

private const val ADD_NEW_SPLIT_RECEIPT_STATE_CALCULATOR_CASE_TAG = "AddNewSplitReceiptCase"
