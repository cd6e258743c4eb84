/*
 * Finishes a receipt split by turning each splittable split into a saved, printed open receipt.
 * buildUseCaseObservable restores the split state from ProcessingOpenReceiptsStateHolder, marks
 * its items done, recalculates each split's receipt and checks the open-receipt limit before
 * anything is written. Each kept split then goes through save(), which builds the ticket with
 * createMergedReceipt, applies the merchant, processes it for bill printing and stores it. The
 * updated split state is written back to the holder only after every split has been saved.
 */
package com.valsalia.domain.interactor.splitreceipts

import receipt.DiscountedReceiptSale
import receipt.ReceiptDraft
import receipt.OpenReceipt
import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.Merchant
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitItem
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

/**
 * The Single comes from a coroutine started with rxSingle, so the suspend calls in
 * buildUseCaseObservable run one after another inside it.
 */
open class PrintAllSplitReceiptsCase(
        private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
        private val merchantRepository: MerchantRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val saleReceiptCalculator: ReceiptDiscountCalculator,
        private val checkIfOpenReceiptsNumbersExceedLimitCase: CheckIfOpenReceiptsNumbersExceedLimitCase,
        private val timeRepository: TimeRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<PrintAllSplitReceiptsCase.Result, PrintAllSplitReceiptsCase.Param>(threadExecutor, postExecutionThread) {

    /**
     * OpenReceiptReachedMaxLimit is returned only when the limit is exceeded and the caller did
     * not ask to delete excess receipts; nothing is saved in that case.
     */
    sealed class Result {
        data object Success : Result()

        data object OpenReceiptReachedMaxLimit : Result()
    }

    /**
     * When true, excess open receipts are deleted to make room instead of stopping with
     * OpenReceiptReachedMaxLimit.
     */
    data class Param(val deleteReceiptsThatExceedLimit: Boolean)

    /**
     * The kind of ticket depends on the runtime type of splitItem.newReceipt; a new ticket gets
     * revision 0 and uses now as both its update time and its sequence number.
     */
    private fun createMergedReceipt(
            splitItem: SplitItem,
            isMainReceipt: Boolean,
            mainReceipt: DiscountedReceiptSale?,
            mainReceiptAmount: Long,
            merchant: Merchant?
            , now: Long
    ): OpenReceipt {
        return when (val receipt = splitItem.newReceipt) {
            // A ticket already open keeps its identity and is stamped with the time.
            is OpenReceipt -> receipt.withState(updatedAt = now)
            // A split of a sale not saved yet becomes a ticket with the split's name and comment.
            is ReceiptDraft ->
                receipt.createOpenReceipt(
                        revision = 0L,
                        name = splitItem.name,
                        comment = splitItem.comment,
                        updatedAt = now,
                        sequenceNumber = now
                )
        }
    }

    /**
     * Persists one split: the built ticket is given the merchant, processed with isPrintBill =
     * true, and the first component of that result is saved as printed, not voided, with MERGED as
     * the delete reason.
     */
    private suspend fun save(
            splitItem: SplitItem,
            isMainReceipt: Boolean,
            state: SplitState,
            merchant: Merchant?,
            now: Long
    ) {
        val receipt = createMergedReceipt(
                splitItem,
                isMainReceipt,
                state.receipt,
                state.amount,
                merchant
                , now = now
        )
        val receiptMerchannized = receiptProcessor
                .applyMerchantToOpenReceiptOrUpdateHim(receipt, merchantRepository)
        val (receiptWithFinalizeState) = receiptProcessor
                .processReceipt(receiptMerchannized, isPrintBill = true)

        // An empty set means no receipt is deleted by sync id.
        receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
                openReceipt = receiptWithFinalizeState,
                syncIdsToDelete = setOf(),
                markAllAsPrinted = true,
                markAllAsVoided = false,
                deleteReason = DeletedOpenReceipt.Reason.MERGED
        )
    }

    override fun buildUseCaseObservable(params: Param): Single<Result> = rxSingle(dispatcher) {
        val merchant = merchantRepository.getMerchant()

        // Throws IllegalArgumentException, which fails the Single, when no split has been set up
        // in the holder.
        val state = requireNotNull(
                processingOpenReceiptsStateHolder
                        .restoreState()
        ) { "Split process is not initialized" }
        // Only ids are kept, because the items below are rebuilt and are matched against this set
        // by id.
        val splittableReceiptItems = state.splittable.map { it.id }.toSet()
        // The first split is treated as the main receipt; first() throws if the list is empty.
        val mainReceiptItemToSplit: SplitItem = state.splitReceipts.first()
        val now = timeRepository.currentTimeMillis()

        val stateWithDoneItems = state.markAllItemsDone(now)
        // Each split's receipt is run through the discount calculator, so the saved tickets and
        // the stored state both use the recalculated receipts.
        val uiStateWithUpdateSplitReceipts = stateWithDoneItems
                .withSplitReceipts(
                        stateWithDoneItems.splitReceipts
                                .map { splitItem: SplitItem ->
                                    splitItem.withReceipt(
                                            saleReceiptCalculator
                                                    .calculateReceipt(
                                                            "PrintAllSplitReceiptsCase",
                                                            splitItem.newReceipt
                                                    )
                                    )
                                }
                        , now
                )
        // Items are taken from the recalculated state, which also supplies the main receipt and
        // the amount to save().
        val splitReceiptsToSave = uiStateWithUpdateSplitReceipts.splitReceipts
                .filter { it.id in splittableReceiptItems }
        // Counts the tickets this run adds. The main split counts only when its receipt is a
        // draft, because an open main ticket keeps its existing identity. For example, three
        // splittable items with an open main ticket give 2, and with a draft main ticket they give
        // 3.
        val receiptsItemsCountThatPassValidation = splitReceiptsToSave
                .count { item -> mainReceiptItemToSplit.id != item.id || item.newReceipt is ReceiptDraft }

        val openReceiptsLimitExceed = checkIfOpenReceiptsNumbersExceedLimitCase
                .buildUseCaseObservable(receiptsItemsCountThatPassValidation)
                .await()
        // The check runs before any save, so a limit result leaves nothing written and the
        // holder's state unchanged.
        if (openReceiptsLimitExceed) {
            if (params.deleteReceiptsThatExceedLimit) {
                receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(receiptsItemsCountThatPassValidation)
            } else {
                return@rxSingle Result.OpenReceiptReachedMaxLimit
            }
        }
        // Each save suspends until it finishes before the next one starts; a failure stops the
        // remaining saves and skips the state save below.
        splitReceiptsToSave
                .forEach { item -> save(item,
                        mainReceiptItemToSplit.id == item.id,
                        uiStateWithUpdateSplitReceipts,
                        merchant,
                        now) }

        processingOpenReceiptsStateHolder.saveSplitState(uiStateWithUpdateSplitReceipts)
        Result.Success
    }
}
