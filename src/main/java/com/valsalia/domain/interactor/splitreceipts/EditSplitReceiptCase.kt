/*
 * Renames one split receipt in the split process, then recalculates every split receipt before
 * saving. It restores the split state, which must exist and contain the given id, and applies
 * renameSplitReceipt. It then passes each split's receipt through ReceiptDiscountCalculator and
 * stores the result through withSplitReceipts. Any failure surfaces as the Completable's error,
 * and nothing is saved.
 */
package com.valsalia.domain.interactor.splitreceipts

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import java.util.UUID
import kotlinx.coroutines.rx2.rxCompletable

class EditSplitReceiptCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor, postExecutionThread: SchedulerProvider
) : CompletableUseCase<EditSplitReceiptCase.Param>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(param: Param): Completable = rxCompletable(dispatcher) {
        val splitState = processingOpenReceiptsStateHolder.restoreState()
            ?: throw IllegalArgumentException("Split process is not initialized")
        // An unknown id is rejected here, before the clock is read or renameSplitReceipt is
        // called.
        if (!splitState.byId.containsKey(param.splitReceiptId)) throw IllegalArgumentException("No Split" +
                " receipt with id ${param.splitReceiptId}")
        // The time is read once, so the rename and the recalculated list carry the same timestamp.
        val currentTime = timeRepository.currentTimeMillis()
        val newState = splitState.renameSplitReceipt(param.splitReceiptId, param.predefinedTicketId,
                param.name, param.comment, currentTime)
            .let { beforeRecalculation ->
                val splitReceipts = beforeRecalculation.splitReceipts.map {
                    // Every split receipt is recalculated, not just the renamed one.
                    val updatedReceipt = saleReceiptCalculator.calculateReceipt("EditSplitReceiptCase", it.newReceipt)
                    it.withReceipt(updatedReceipt)
                }
                beforeRecalculation.withSplitReceipts(splitReceipts, currentTime)
            }
        // This runs only after every recalculation has succeeded; an exception in calculateReceipt
        // skips the save.
        processingOpenReceiptsStateHolder.saveSplitState(newState)
    }

    data class Param(val splitReceiptId: UUID, val predefinedTicketId: Long?,
                     val name: String, val comment: String)
}
