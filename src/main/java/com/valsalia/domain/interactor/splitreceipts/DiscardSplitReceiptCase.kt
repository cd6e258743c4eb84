/*
 * Ends the split process by turning the extracted split back into the ordinary processing receipt
 * state, or by starting a new processing receipt when nothing can be extracted. The use case
 * restores the split state, asks it to extract a split, and then takes one of the two branches.
 * The split state is cleared only at the end, so if either branch throws, the stored split state
 * remains in the holder.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import receipt.ReceiptDraft
import receipt.OpenReceipt
import pricing.ReceiptDiscountCalculator
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Takes Unit as its params type, so callers pass no input, and it needs a split state already
 * saved in the holder.
 */
class DiscardSplitReceiptCase(
    private val receiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val receiptProcessor: ReceiptProcessor,
    private val merchantRepository: MerchantRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val calculator: ReceiptDiscountCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Completable = rxCompletable(dispatcher) {
        // With no message given, a missing split state throws IllegalArgumentException and no
        // branch runs.
        val splitState = requireNotNull(receiptsStateHolder.restoreState())

        val time = timeRepository.currentTimeMillis()
        // extractSplit returns either null or a pair of a split item and a Long, which are passed
        // on separately below.
        val extractedReceipt = splitState.extractSplit(time)
        if (extractedReceipt == null) {
            receiptProcessor.makeNewProcessingReceipt()
        } else {
            updateProcessingReceiptStateFromSplit(extractedReceipt.first, extractedReceipt.second)
        }

        // Saving null clears the split state, which happens only after either branch has completed
        // without an error.
        receiptsStateHolder.saveSplitState(null)
    }

    private suspend fun updateProcessingReceiptStateFromSplit(
        item: ProcessingOpenReceiptsStateHolder.SplitState.SplitItem,
        time: Long
    ) {
        // The extracted split's receipt is run through the discount calculator first, and the
        // recalculated receipt is read back through newReceipt.
        val receipt = item.withReceipt(
                calculator.calculateReceipt("DiscardSplitReceiptCase", item.newReceipt)
        ).newReceipt
        // The folded receipt, a new sale or the ticket, becomes the sale on screen again.
        val stateForSave: ProcessingReceiptState = ProcessingReceiptState.create(receipt.diningOption, receipt)
        // The dining option stored with the new state is taken from the recalculated receipt
        // itself.
        processingReceiptStateRepository.saveState(stateForSave)
    }
}
