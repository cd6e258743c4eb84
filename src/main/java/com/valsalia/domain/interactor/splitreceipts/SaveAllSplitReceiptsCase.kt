/*
 * Saves the open tickets produced by splitting a sale, as a single RxJava use case backed by a
 * coroutine. It restores the split state and keeps only the splittable splits. It counts how many
 * new open-ticket slots they need and checks that count against the open-receipt limit, freeing
 * space first or stopping early as the caller asked. Each split is then turned into an
 * OpenReceipt, given the merchant, processed and saved. Only after every save is the split state
 * cleared and a new processing receipt started.
 */
package com.valsalia.domain.interactor.splitreceipts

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
import receipt.ReceiptDraft
import receipt.OpenReceipt
import receipt.DiscountedReceiptSale

class SaveAllSplitReceiptsCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val merchantRepository: MerchantRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val checkIfOpenReceiptsNumbersExceedLimitCase: CheckIfOpenReceiptsNumbersExceedLimitCase,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<SaveAllSplitReceiptsCase.Result, SaveAllSplitReceiptsCase.Param>(threadExecutor, postExecutionThread) {

    /**
     * The whole body runs on the use case's dispatcher. Any exception thrown inside it, including
     * the missing-state error, reaches the subscriber as an error of the returned Single.
     */
    override fun buildUseCaseObservable(params: Param): Single<Result> {
        return rxSingle(dispatcher) {
            val state = processingOpenReceiptsStateHolder.restoreState()
            val merchant = merchantRepository.getMerchant()
            if (state == null) {
                throw IllegalArgumentException("Split process is not initialized")
            }
            // Only split receipts whose id also appears in the splittable list are saved. The
            // rest are dropped.
            val splittableReceiptIds = state.splittable.map(SplitItem::id).toSet()
            // Taken from all splits, not only the filtered ones. This throws
            // NoSuchElementException if the split list is empty.
            val firstReceiptId = state.splitReceipts.first().id
            val receiptsToSave = state.splitReceipts
                .filter { it.id in splittableReceiptIds }
            // The first split receipt needs no new slot unless it is a ReceiptDraft
            val countForSave = receiptsToSave.fold(0) { count, split ->
                if (split.id == firstReceiptId && split.newReceipt !is ReceiptDraft) {
                    count
                } else {
                    count + 1
                }
            }
            val exceedLimitResult =
                checkIfOpenReceiptsNumbersExceedLimitCase.buildUseCaseObservable(countForSave).await()
            // A true result means saving countForSave more tickets would pass the limit.
            if (exceedLimitResult) {
                if (params.deleteReceiptsThatExceedLimit) {
                    // Excess tickets are removed before any split is saved, so the saves below
                    // have room.
                    receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(countForSave)
                } else {
                    // Nothing is saved and the split state stays stored, so the same split can be
                    // saved again later.
                    return@rxSingle Result.OpenReceiptReachedMaxLimit
                }
            }
            // Splits are saved one at a time in list order. If one save throws, the earlier ones
            // stay saved and the split state is not cleared.
            receiptsToSave.forEach { split ->
                val isFirst = split.id == firstReceiptId
                saveSplitReceipts(split, merchant, isFirst, state)
            }
            // This runs only after every save has succeeded, so a failed run leaves the state
            // restorable.
            processingOpenReceiptsStateHolder.saveSplitState(null)
            receiptProcessor.makeNewProcessingReceipt()

            return@rxSingle Result.Success
        }
    }

    private suspend fun saveSplitReceipts(
        splitItem: SplitItem,
        merchant: Merchant?,
        isFirst: Boolean,
        splitState: SplitState
    ) {
        val receiptToSave = buildSplitReceipt(splitItem, isFirst, splitState.receipt, splitState.amount, merchant).let { receipt ->
            receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(receipt, merchantRepository)
        }.run {
            // processReceipt returns a pair, and only its first part, the processed receipt, is
            // saved. No bill is printed here.
            receiptProcessor.processReceipt(this, isPrintBill = false).first
        }.let {
            // The empty set means no other open receipts are deleted by this save. Every item is
            // marked printed and none is marked voided.
            receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(it, emptySet(), markAllAsPrinted = true, markAllAsVoided = false, deleteReason = DeletedOpenReceipt.Reason.MERGED)
        }

    }

    private suspend fun buildSplitReceipt(
        splitItem: SplitItem,
        isFirst: Boolean,
        receipt: DiscountedReceiptSale?,
        amount: Long,
        merchant: Merchant?
    ): OpenReceipt {

        // Only the first split keeps its sequence number. Every other OpenReceipt, and every
        // ReceiptDraft, gets the current time in milliseconds as its sequence number.
        val receiptToProcess: OpenReceipt = when (val newReceiptState = splitItem.newReceipt) {
            is OpenReceipt -> {
                // The first split receipt keeps the original ticket's sync id; the others are new
                // tickets.
                if (isFirst) newReceiptState
                else newReceiptState.withState(sequenceNumber = timeRepository.currentTimeMillis())
            }

            is ReceiptDraft -> {
                // A split of a sale not saved yet becomes an open ticket with the split's name
                // and comment.
                newReceiptState.createOpenReceipt(
                    revision = 0L,
                    name = splitItem.name,
                    comment = splitItem.comment,
                    sequenceNumber = timeRepository.currentTimeMillis()
                )
            }
        }
        return receiptToProcess
    }

    /**
     * When true, going over the limit deletes older open tickets instead of returning
     * OpenReceiptReachedMaxLimit.
     */
    data class Param(val deleteReceiptsThatExceedLimit: Boolean)

    sealed class Result {
        data object Success : Result()
        data object OpenReceiptReachedMaxLimit : Result()
    }
}
