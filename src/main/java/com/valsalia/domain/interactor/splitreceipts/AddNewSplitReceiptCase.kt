/*
 * Adds a split receipt next to an existing one in the stored split state, recalculates every split
 * and saves the result. The use case restores the split state from the holder, finds the source
 * split by its id, asks the state to add a split at that index, runs the discount calculator over
 * each split's receipt and writes the whole state back. It fails before saving anything if no
 * split state is stored or the id is absent.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Completable
import java.util.UUID
import kotlinx.coroutines.rx2.rxCompletable

class AddNewSplitReceiptCase(
    private val receiptOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<UUID>(threadExecutor, postExecutionThread) {

    /**
     * params is the id of the split receipt that serves as the source for the new one.
     */
    override fun buildUseCaseObservable(params: UUID): Completable = rxCompletable(dispatcher) {
        // When no split state is stored, requireNotNull throws IllegalArgumentException with this
        // message, so the Completable completes with an error.
        val splitState = requireNotNull(receiptOpenReceiptsStateHolder.restoreState()) {
            "Split process is not initialized"
        }
        // indexOfFirst gives -1 when no split has this id; for splits with ids A and B and params
        // C, sourceIndex is -1 and the next line throws.
        val sourceIndex = splitState.splitReceipts.indexOfFirst { it.id == params }
        if (sourceIndex < 0) throw IllegalStateException("Split receipt with id $params is not found")

        // One timestamp is read and passed to both the add step and the final state, so both carry
        // the same time.
        val time = timeRepository.currentTimeMillis()
        val newSplitState = splitState.addSplitReceipt(sourceIndex, time)
        // Every split receipt is recalculated after the new one is added
        val newSplits = newSplitState.splitReceipts
                .map { item ->
                    item.withReceipt(
                            saleReceiptCalculator.calculateReceipt("AddNewSplitReceiptCase", item.newReceipt)
                    )
                }
        val finalState = newSplitState.withSplitReceipts(newSplits, time)
        // The state is saved only after all recalculations succeed; if any calculation throws, the
        // stored state stays unchanged.
        receiptOpenReceiptsStateHolder.saveSplitState(finalState)
    }

}
