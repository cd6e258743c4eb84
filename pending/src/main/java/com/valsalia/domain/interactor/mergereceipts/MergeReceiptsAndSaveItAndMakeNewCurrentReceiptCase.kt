package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.DiscountKey
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import receipt.OpenReceipt
import java.util.UUID

class MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val merchantRepository: MerchantRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<Unit, MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase.Result>(
    threadExecutor,
    postExecutionThread
) {

    data class Result(
        val targetOpenReceipt: OpenReceipt,
        val mapKitchenPrinterTasks: List<*>
    )

    override fun execute(param: Unit): Single<Result> = mergeCurrentReceipt(param)

    fun mergeCurrentReceipt(param: Unit): Single<Result> {
        /**
         * Throws at call time when no merge state is set, so the caller gets an exception instead
         * of a failed Single.
         */
        val state = processingOpenReceiptsStateHolder.getMergeState()
            ?: error("Merge processing is not initialized")
        return merge(state)
    }

    private fun merge(state: ProcessingOpenReceiptsStateHolder.MergeState): Single<Result> {
        val targetOpenReceipt = state.receiptsById[state.targetOpenReceiptId]
            ?: throw IllegalArgumentException("No target receipt with id ${state.targetOpenReceiptId}")

        // Every entry after the first is treated as a receipt to delete, so the target must be the
        // first entry of receiptsById.
        val openReceiptsToDelete = state.receiptsById.entries
            .drop(1)
            .map { it.value }

        // Скидки остальных чеков, которых нет в целевом; из скидок с одинаковым ключом остаётся скидка с большим значением.
        val discountsMap = state.receipts
            .asSequence()
            .flatMap { it.discounts.values }
            .filter { it.key !in targetOpenReceipt.discounts.keys }
            .groupingBy { it.key }
            .reduce { _, oldDiscount, discount ->
                if (oldDiscount.value > discount.value)
                    // Strictly greater wins, so on equal values the discount met later is kept.
                    // Target discounts are added afterwards unchanged.
                    oldDiscount
                else
                    discount
            }
            .plus(targetOpenReceipt.discounts)
            .toMutableMap()

        // Maps every merged receipt id, the target included, to the discount keys it brought in.
        val closingReceiptIdsToClosedDiscountKeys = openReceiptsToDelete
            .associateBy({ it.id }, { it.discounts.keys })
            .toMutableMap()
            .apply {
                put(targetOpenReceipt.id, targetOpenReceipt.discounts.keys)
            }

        val items = state.receipts
            .flatMap { receipt ->
                val otherReceiptsIdsSet =
                    closingReceiptIdsToClosedDiscountKeys.collectValuesExcept(receipt.id)

                receipt.items.map { item ->
                    val receiptOtherInternalDiscountIdsOfDeletedReceipts = otherReceiptsIdsSet - item.receiptDiscounts.keys
                    item.copy(
                        receiptDiscounts = item.receiptDiscounts + discountsMap,
                        receiptDiscountsInternalNeedRemove = item.receiptDiscounts.keys + receiptOtherInternalDiscountIdsOfDeletedReceipts,
                        overriddenDiscounts = item.availableReceiptDiscounts.keys
                    )
                }
            }

        val newOpenReceipt = targetOpenReceipt.copy(
            items = items,
            transactionsIds = state.receipts.fold(emptySet()) { ids, receipt -> ids + receipt.transactionsIds },
            cartPromotions = state.receipts.flatMap { it.cartPromotions },
            discounts = discountsMap,
            transactionsIdsExternal = state.receipts.fold(emptySet()) { ids, receipt -> ids + receipt.transactionsIdsExternal },
            openDate = timeRepository.now()
        )

        // Steps run in order: if applying the merchant or saving throws, the other receipts are
        // not deleted and no new receipt is made.
        return rxSingle(dispatcher) {
            val receipt = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
                newOpenReceipt,
                merchantRepository
            )

            val (savedOpenReceiptToKeep, _, mapKitchenPrinterTasks) =
                receiptProcessor.saveOpenReceipt(receipt, false)

            receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
                receipt = savedOpenReceiptToKeep,
                idsToDeleteWithoutTheirItems = state.receiptsById.keys - state.targetOpenReceiptId,
                notifyUi = true,
                deletingForParking = false,
                deletingType = DeletedOpenReceipt.Reason.MERGED
            )

            receiptProcessor.makeNewProcessingReceipt()

            Result(
                targetOpenReceipt = savedOpenReceiptToKeep,
                mapKitchenPrinterTasks
            )
        }
    }

    // Объединяет ключи скидок всех чеков, кроме чека с указанным id.
    private fun Map<UUID, Set<DiscountKey>>.collectValuesExcept(id: UUID): Set<DiscountKey> {
        return filterKeys { it != id }
            .values
            .flatten()
            .toSet()
    }
}
