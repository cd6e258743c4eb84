/*
 * Merges several open receipts into one target receipt and returns it with the third value
 * produced by the processor. buildUseCaseObservable reads the merge state, which must already be
 * set in ProcessingOpenReceiptsStateHolder. mergeReceipts then builds a combined copy of the
 * target from the discounts, items and lines of every receipt in openReceipts. That copy is passed
 * to the processor's calculateReceipt, then through processReceipt, deleteMergedReceipt and
 * saveMergeResult in that order.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MergeState
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.Single
import receipt.OpenReceipt
import app.receipt.DiscountableReceiptItem
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class MergeReceiptsUseCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val merchantRepository: MerchantRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<MergeReceiptsUseCase.Result, Unit>(threadExecutor, postExecutionThread) {

    data class Result(
        val targetOpenReceipt: OpenReceipt,
        val mapKitchenPrinterTasks: List<*>
    )

    /**
     * Returns the union of discount keys of every receipt except receiptId; if no other receipt is
     * in the map, the result is empty.
     */
    private fun collectOtherReceiptKeys(
        allReceipts2Keys: MutableMap<UUID, Set<DiscountKey>>,
        receiptId: UUID
    ): Set<DiscountKey> =
        allReceipts2Keys.filterKeys { it != receiptId }.values.flatten().toSet()

    private fun mergeReceipts(mergeState: MergeState): Single<Result> {
        // A missing target throws here, while the Single is still being built, so the error is not
        // delivered through the stream.
        val targetReceipt = mergeState.receiptsById[mergeState.targetId]
            ?: throw IllegalArgumentException("No target receipt with id ${mergeState.targetId}")
        // All receipts except the target receipt
        val otherReceipts = mergeState.receiptsById.entries.filter { it.key != mergeState.targetId }.map { it.value }

        fun discountValuesOf(openReceipt: OpenReceipt) = openReceipt.discounts.values
        // Captures targetReceipt, so only discounts whose key the target lacks count as global
        // discounts to add.
        fun isNotInTarget(discount: Discount) = discount.key !in targetReceipt.discounts.keys

        // Discounts missing on the target receipt, keeping the larger value per key
        val globalDiscountsByKeys: Map<DiscountKey, Discount> = mergeState.openReceipts.asSequence()
            .flatMap(::discountValuesOf)
            .filter(::isNotInTarget)
            .groupingBy { it.key }
            .reduce { _, accumulator, element ->
                if (accumulator.value > element.value) accumulator else element
            }

        // The target's own discounts are added last and win on a shared key, although the filter
        // above already removes such keys.
        val allGlobalDiscountsByReceiptKey: MutableMap<DiscountKey, Discount> =
            (globalDiscountsByKeys + targetReceipt.discounts).toMutableMap()
        val allReceipts2Keys: MutableMap<UUID, Set<DiscountKey>> =
            otherReceipts.associateBy({ it.id }, { it.discounts.keys })
                .toMutableMap()
        // Adding the target's keys means that, for any other receipt, the target's discounts also
        // count as keys held elsewhere.
        allReceipts2Keys[targetReceipt.id] = targetReceipt.discounts.keys

        val resultItems: List<DiscountableReceiptItem> = mergeState.openReceipts
            .flatMap { openReceipt: OpenReceipt ->
                val receiptItems = openReceipt.openReceiptItems
                val otherReceiptsKeys = collectOtherReceiptKeys(allReceipts2Keys, openReceipt.id)
                receiptItems.map { item ->

                    val deleted = otherReceiptsKeys - item.discounts.keys
                    // The receipt-level discounts replace any item discount with the same key.
                    val modified = item.discounts + allGlobalDiscountsByReceiptKey
                    // Every existing tax key of the item is marked as deleted on the merged item.
                    val deletedTax = item.taxes.keys
                    val deletedDiscount = item.discounts.keys + deleted

                    return@map item.copy(modifiedDiscounts = modified, deletedDiscountIds = deletedDiscount, deletedTaxIds = deletedTax)
                }
            }

        val deletedReceiptItems = mergeState.openReceipts
            .flatMap(OpenReceipt::deletedOpenReceiptItems)
            .toSet()
        val resultReceiptItems = mergeState.openReceipts
            .flatMap(OpenReceipt::lines)

        val allDeletedGlobalDiscounts = mergeState.openReceipts
            .flatMap(OpenReceipt::deletedGlobalDiscounts)
            .toSet()

        // The merged receipt keeps the target's id and other fields, but createdAt is reset to the
        // current time.
        val receiptToCalculate = targetReceipt
            .copy(
                openReceiptItems = resultItems,
                deletedOpenReceiptItems = deletedReceiptItems,
                lines = resultReceiptItems,
                discounts = allGlobalDiscountsByReceiptKey,
                deletedGlobalDiscounts = allDeletedGlobalDiscounts,
                createdAt = timeRepository.currentTimeMillis()
            )
        // The three steps run in the written order, so receipts are removed only after calculation
        // and processing, and the result is saved only after removal.
        return receiptProcessor.calculateReceipt(receipt = receiptToCalculate, merchantRepository = merchantRepository)
            .r { processReceipt(it) }
            .r { calculatedReceipts ->
                deleteMergedReceipt(
                    mergeState = mergeState,
                    calculatedReceipts = calculatedReceipts
                )

            }.r { saveMergeResult(it) }
    }

    private fun processReceipt(openReceipt: OpenReceipt) =
        receiptProcessor.injectLoginLoadingFragment(openReceipt, isOrder = false)

    /**
     * Removes every receipt id in receiptsById except the target, with reason MERGED, and builds
     * Result from the first and third values of the triple.
     */
    private fun deleteMergedReceipt(
        mergeState: MergeState,
        calculatedReceipts: Triple<OpenReceipt, *, List<*>>
    ): Single<Result> = receiptProcessor
        .deleteOpenReceipt(
            calculatedReceipts.first,
            mergeState.receiptsById.keys - mergeState.targetId,
            removeRelatedOpenReceipts = true,
            returnResources = false,
            reason = DeletedOpenReceipt.Reason.MERGED
        ).Y(Result(calculatedReceipts.first, calculatedReceipts.third))


    private fun saveMergeResult(
        result: Result
    ) = receiptProcessor.mergeResultStore()
        .Y(result)


    fun buildMergeObservable(param: Unit): Single<Result> {
        // Calls before the merge state is set fail with IllegalStateException.
        val mergeState = processingOpenReceiptsStateHolder.mergeState ?: error("Merge processing is not initialized")
        return mergeReceipts(mergeState)
    }

    override fun buildUseCaseObservable(params: Unit): Single<Result> {
        return buildMergeObservable(params)
    }
}
