/*
 * Prints one item of a receipt split in progress. The item is chosen by id from the split state
 * kept in ProcessingOpenReceiptsStateHolder. buildUseCaseObservable restores that state, marks the
 * item done and checks the open-receipt limit when needed. saveAndPrint then uses
 * buildSplitReceipt to turn the item into an OpenReceipt, processes it with bill printing, saves
 * it, and writes the state back with recalculated totals. The state must exist before a call, and
 * each successful call replaces it.
 */
package com.valsalia.domain.interactor.splitreceipts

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
import java.util.UUID
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import receipt.ReceiptDraft
import receipt.OpenReceipt
import receipt.DiscountedReceiptSale

/**
 * Runs on threadExecutor and delivers results on postExecutionThread.
 */
open class PrintSplitReceiptCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val merchantRepository: MerchantRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val checkIfOpenReceiptsNumbersExceedLimitCase: CheckIfOpenReceiptsNumbersExceedLimitCase,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<PrintSplitReceiptCase.UseCaseResult, PrintSplitReceiptCase.Param>(
    threadExecutor, postExecutionThread, false
) {

    /**
     * Stamps closedAtMillis as the receipt's update time whichever branch is taken.
     */
    private fun buildSplitReceipt(
        splitReceipt: SplitItem,
        isFirst: Boolean,
        originalReceipt: DiscountedReceiptSale?,
        amount: Long,
        merchant: Merchant?,
        closedAtMillis: Long,
    ): OpenReceipt {
        // A ReceiptDraft becomes a new open receipt at revision 0 with the item's name and
        // comment, using closedAtMillis as its sequence number too.
        return when (val newReceipt = splitReceipt.newReceipt) {
            is OpenReceipt -> {
                // Only the first item inherits the original receipt's customer, and only when the
                // original is an OpenReceipt; otherwise it keeps its own customerId.
                if (isFirst) {
                    newReceipt.withState(customerId = (originalReceipt as? OpenReceipt)?.customerId ?: newReceipt.customerId, updatedAt = closedAtMillis)
                } else {
                    newReceipt.withState(updatedAt = closedAtMillis)
                }
            }

            is ReceiptDraft -> newReceipt.createOpenReceipt(
                revision = 0L,
                name = splitReceipt.name,
                comment = splitReceipt.comment,
                updatedAt = closedAtMillis,
                sequenceNumber = closedAtMillis
            )
        }
    }

    /**
     * Saves the built receipt, prints it and stores the updated state; it runs only after the
     * limit check in buildUseCaseObservable has passed or freed space.
     */
    private suspend fun saveAndPrint(
        splitReceipt: SplitItem,
        isFirst: Boolean,
        state: SplitState,
        merchant: Merchant?,
        closedAtMillis: Long,
    ) {
        // The merchant is applied through the processor, using merchantRepository.
        val receiptToProcess = buildSplitReceipt(
            splitReceipt = splitReceipt,
            isFirst = isFirst,
            originalReceipt = state.receipt,
            amount = state.amount,
            merchant = merchant,
            closedAtMillis = closedAtMillis
        ).let { receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(it, merchantRepository) }
        // isPrintBill = true makes processing print the bill; the second part of the result is
        // ignored.
        val (closedReceipt, _) = receiptProcessor
            .processReceipt(receiptToProcess, isPrintBill = true)
        // No sync ids are passed for deletion, so only the processed receipt is saved, with reason
        // MERGED.
        receiptProcessor
            .saveOpenReceiptWithChangesAndDeleteBySyncIds(
                closedReceipt,
                emptySet(),
                true,
                false,
                DeletedOpenReceipt.Reason.MERGED
            )
        // Every split item is recalculated, not just the printed one, so all totals in the saved
        // state stay consistent.
        val updatedReceipts = state.splitReceipts.map { receipt ->
            val total = saleReceiptCalculator.calculateReceipt("PrintSplitReceiptCase", receipt.newReceipt)
            receipt.withReceipt(total)
        }
        // The state gets a fresh timestamp, which can be later than closedAtMillis.
        val updatedState = state.withSplitReceipts(
            updatedReceipts,
            timeRepository.currentTimeMillis()
        )
        processingOpenReceiptsStateHolder.saveSplitState(updatedState)
    }

    /**
     * deleteReceiptsThatExceedLimit picks between reporting the limit and deleting receipts to
     * make room.
     */
    data class Param(
        val id: UUID,
        val deleteReceiptsThatExceedLimit: Boolean,
    )

    sealed class UseCaseResult {
        data object Success : UseCaseResult()
        data object OpenReceiptReachedMaxLimit : UseCaseResult()
    }

    override fun buildUseCaseObservable(params: Param): Single<UseCaseResult> =
        rxSingle(dispatcher) {
            // Without a saved split this throws, and the Single fails.
            val state = processingOpenReceiptsStateHolder.restoreState()
                ?: throw IllegalArgumentException("Split process is not initialized")
            val merchant = merchantRepository.getMerchant()
            val closedAt = timeRepository.currentTimeMillis()
            // The same closedAt marks the item done and timestamps the printed receipt.
            val resultState = state.markItemDone(params.id, closedAt)
            // first() throws if the split has no items.
            val doneItem = resultState.splitReceipts.first()
            val currentItem = resultState.byId[params.id]
                ?: throw IllegalArgumentException("No Split receipt with id ${params.id}")
            // The item counts as first when it equals the first split item.
            val isFirst = currentItem == doneItem
            // The check is skipped only when the first item already holds an OpenReceipt; every
            // other case asks whether room for one more open receipt exists.
            if (!isFirst || currentItem.newReceipt is ReceiptDraft) {
                val isExceeded = checkIfOpenReceiptsNumbersExceedLimitCase
                    .buildUseCaseObservable(1)
                    .await()
                if (isExceeded) {
                    if (!params.deleteReceiptsThatExceedLimit) {
                        // Returns before saving, so the item marked done in resultState is not
                        // persisted.
                        return@rxSingle UseCaseResult.OpenReceiptReachedMaxLimit
                    } else {
                        // Frees exactly one slot before the new receipt is saved.
                        receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(1)
                    }
                }
            }
            saveAndPrint(
                splitReceipt = currentItem,
                isFirst = isFirst,
                state = resultState,
                merchant = merchant,
                closedAtMillis = closedAt
            )
            UseCaseResult.Success
        }
}
