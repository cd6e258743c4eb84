package com.valsalia.domain.interactor.splitreceipts

import app.receipt.AnyReceipt
import receipt.ReceiptDraft
import receipt.OpenReceipt
import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.Merchant
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitReceiptItem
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

open class PrintAllSplitReceiptsCase(
        private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
        private val merchantRepository: MerchantRepository,
        private val receiptProcessor: ReceiptProcessor,
        private val saleReceiptCalculator: ReceiptDiscountCalculator,
        private val checkIfOpenReceiptsNumbersExceedLimitCase: CheckIfOpenReceiptsNumbersExceedLimitCase,
        private val timeRepository: TimeRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<PrintAllSplitReceiptsCase.Param, PrintAllSplitReceiptsCase.Result>(threadExecutor, postExecutionThread) {

    sealed class Result {
        data object Success : Result()

        /**
         * Returned only when the limit is exceeded and deletion was not requested.
         */
        data object OpenReceiptReachedMaxLimit : Result()
    }

    data class Param(val deleteReceiptsThatExceedLimit: Boolean)

    private fun createMergedReceipt(
            splitItem: SplitReceiptItem,
            isMainReceipt: Boolean,
            mainReceipt: AnyReceipt?,
            mainReceiptAmount: Long,
            merchant: Merchant
            , now: Long
    ): AnyReceipt {
        return when (val receipt = splitItem.newReceipt) {
            is OpenReceipt -> {
                // The main open receipt takes the payments of the state's receipt when that
                // receipt is open, and otherwise keeps its own.
                val mergedReceipt = if (isMainReceipt) (
                        receipt.withUpdateTime(now).copy(
                                payments = (mainReceipt as? OpenReceipt)?.payments ?: receipt.payments
                        )
                )
                else {
                    receipt.withUpdateTime(now)
                }
                // Each item's splittable and splitted are reset to the key sets of its amount
                // maps.
                val itemsWithFullSplittableAmount = mergedReceipt.items
                        .map { it -> it.copy(splittable = it.splittableAmounts.keys, splitted = it.splittedAmounts.keys) }
                mergedReceipt.copy(
                        items = itemsWithFullSplittableAmount
                )
            }
            is ReceiptDraft ->
                receipt.copy(
                        id = null,
                        merchantId = merchant.id,
                        queueNumber = splitItem.queueNumber,
                        createdBy = splitItem.ownerId,
                        categoryName = splitItem.name,
                        totalValue = mainReceiptAmount,
                        tipEmployeeId = merchant.employeeId,
                        now = now
                )
        }
    }

    private suspend fun save(
            splitItem: SplitReceiptItem,
            isMainReceipt: Boolean,
            state: SplitState,
            merchant: Merchant,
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
                .processReceipt(receiptMerchannized, updateReceiptStateToClosedOrOpen = true)

        // An empty set means no receipt is deleted by sync id. asyncSave false keeps the save
        // inside this call.
        receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
                openReceiptWithChanges = receiptWithFinalizeState,
                openReceiptsSyncIdsToDelete = setOf(),
                saveToCloud = true,
                asyncSave = false,
                deletionReason = DeletedOpenReceipt.Reason.MERGED
        )
    }

    override fun buildUseCaseObservable(param: Param): Single<Result> = rxSingle(dispatcher) {
        val merchant = merchantRepository.getMerchant()

        // A missing split state fails the returned Single with this message before anything is
        // changed.
        val state = requireNotNull(
                processingOpenReceiptsStateHolder
                        .restoreState()
        ) { "Split process is not initialized" }
        val splittableReceiptItems = state.splittable.map { it.itemId }.toSet()
        // The first split entry is treated as the main receipt. An empty list fails here with
        // NoSuchElementException.
        val mainReceiptItemToSplit: SplitReceiptItem = state.splitReceipts.first()
        // One timestamp is shared by the done marks, the recalculation and every saved receipt.
        val now = timeRepository.getCurrentTime()

        val stateWithDoneItems = state.markAllItemsDone(now)
        val uiStateWithUpdateSplitReceipts = stateWithDoneItems
                .withSplitReceipts(
                        stateWithDoneItems.splitReceipts
                                .map { splitItem: SplitReceiptItem ->
                                    splitItem.withReceipt(
                                            saleReceiptCalculator
                                                    .recalculate(
                                                            tag = "PrintAllSplitReceiptsCase",
                                                            anyReceipt = splitItem.newReceipt
                                                    )
                                    )
                                }
                        , now = now
                )
        // Items are taken from the restored state, not the recalculated one. The recalculated
        // state supplies only the main receipt and the amount to save().
        val splitReceiptsToSave = state.splitReceipts
                .filter { it.itemId in splittableReceiptItems }
        // The main item counts toward the open-receipt limit only when its receipt is closed, so
        // an open main receipt adds nothing to the count.
        val receiptsItemsCountThatPassValidation = splitReceiptsToSave
                .count { item -> mainReceiptItemToSplit != item || item.newReceipt is ReceiptDraft }

        val openReceiptsLimitExceed = checkIfOpenReceiptsNumbersExceedLimitCase
                .buildExceedLimitObservable(receiptsItemsCountThatPassValidation)
                .await()
        if (openReceiptsLimitExceed) {
            if (param.deleteReceiptsThatExceedLimit) {
                receiptProcessor.deleteExcessOpenReceiptsToFreeSpaceFor(receiptsItemsCountThatPassValidation)
            } else {
                // Returning here saves no receipt and leaves the stored split state untouched.
                return@rxSingle Result.OpenReceiptReachedMaxLimit
            }
        }
        // Saves run one after another. If one throws, the later ones are skipped and the split
        // state below is not stored.
        splitReceiptsToSave
                .forEach { item -> save(item,
                        mainReceiptItemToSplit == item,
                        uiStateWithUpdateSplitReceipts,
                        merchant,
                        now) }

        processingOpenReceiptsStateHolder.saveSplitState(uiStateWithUpdateSplitReceipts)
        Result.Success
    }
}
