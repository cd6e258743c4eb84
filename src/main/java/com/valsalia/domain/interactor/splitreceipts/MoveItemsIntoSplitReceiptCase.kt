/*
 * Moves items into one split receipt, chosen by id. It restores the saved split state, reassigns
 * items at the matching index, recalculates every split receipt and saves the result. A missing
 * state or unknown id fails the Completable before anything is saved.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import java.util.UUID

class MoveItemsIntoSplitReceiptCase(
    private val stateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<UUID>(threadExecutor, postExecutionThread) {

    /**
     * Delegates so that running the use case and calling the public method directly build the same
     * Completable.
     */
    override fun buildUseCaseObservable(param: UUID): Completable {
        return moveItemsIntoSplitReceipt(param)
    }

    /**
     * Exceptions thrown inside this block reach subscribers as an error on the Completable.
     */
    fun moveItemsIntoSplitReceipt(param: UUID): Completable = rxCompletable(dispatcher) {
        val state = stateHolder.restoreState() ?: throw IllegalArgumentException("Split process is not initialized")
        // The id is matched against each split receipt's id, and the first match is used.
        val splitItemIndex = state.splitReceipts.indexOfFirst { it.id == param }
        // indexOfFirst returns -1 when no receipt has this id.
        if (splitItemIndex < 0) throw IllegalStateException("Cannot find split receipt with id $param")
        // Read once so the reassignment and the final save share one timestamp.
        val currentTime = timeRepository.currentTimeMillis()
        val updateItem = state.reassignSplitItem(splitItemIndex, currentTime)
        // Recalculate every split receipt after the items were moved
        val updatedSplitItems = updateItem.splitReceipts.map { item ->
            item.withReceipt(
                saleReceiptCalculator.calculateReceipt(
                    "MoveItemsIntoSplitReceiptCase",
                    item.newReceipt
                )
            )
        }
        // Saving is the last step, so if any recalculation throws, this call is never reached.
        stateHolder.saveSplitState(updateItem.withSplitReceipts(updatedSplitItems, currentTime))
    }
}
