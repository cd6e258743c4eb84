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
import sales.SaleReceiptCalculator
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class DiscardSplitReceiptCase(
    private val receiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val receiptProcessor: ReceiptProcessor,
    private val merchantRepository: MerchantRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val calculator: SaleReceiptCalculator,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * Ends the split: the extracted receipt becomes the processing receipt, or a fresh one is made
     * when nothing is extracted.
     */
    override fun buildUseCaseObservable(param: Unit): Completable = rxCompletable(dispatcher) {
        // With no split in progress this throws IllegalArgumentException, failing the Completable
        // before anything is saved.
        val splitState = requireNotNull(receiptsStateHolder.restoreState())

        val time = timeRepository.getCurrentTime()
        val extractedReceipt = splitState.extractSplit(time)
        if (extractedReceipt == null) {
            receiptProcessor.makeNewProcessingReceipt()
        } else {
            updateProcessingReceiptStateFromSplit(extractedReceipt.first, extractedReceipt.second)
        }

        // The split state is cleared only after the processing receipt is handled, so a failure
        // above leaves the split stored.
        receiptsStateHolder.saveSplitState(null)
    }

    private suspend fun updateProcessingReceiptStateFromSplit(
        item: ProcessingOpenReceiptsStateHolder.SplitState.SplitReceiptItem,
        time: Long
    ) {
        val merchant = merchantRepository.getMerchant()
        val receipt = item.withReceipt(
                calculator.recalculate("DiscardSplitReceiptCase", item.newReceipt)
        ).newReceipt
        // Only closed receipts take merchant settings, owner fields and the split time; an open
        // receipt is converted as it is.
        val stateForSave: ProcessingReceiptState = when (receipt) {
            is ReceiptDraft -> ProcessingReceiptState.fromClosedReceipt(
                    closedReceipt = receipt,
                    ownerId = item.ownerId,
                    ownerName = item.name,
                    ownerPhoto = item.comment,
                    currency = merchant.currency,
                    shouldPrintReceipt = merchant.shouldPrintReceipt,
                    shouldPrintCheque = merchant.shouldPrintCheque,
                    stateDateCreate = time
            )
            is OpenReceipt -> ProcessingReceiptState.fromOpenReceipt(receipt)
        }
        processingReceiptStateRepository.saveState(stateForSave)
    }
}
