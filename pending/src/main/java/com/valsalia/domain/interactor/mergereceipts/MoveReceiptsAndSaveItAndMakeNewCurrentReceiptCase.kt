package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.DiscountKey
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveSelection
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveState
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import receipt.OpenReceipt
import receiptdata.KitchenPrinterTask
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

class MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    private val receiptRepository: ReceiptRepository2,
    private val merchantRepository: MerchantRepository,
    private val predefinedTicketRepository: DiscountRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase.Result, Unit>(threadExecutor, postExecutionThread) {

    data class Result(
        val targetOpenReceipt: OpenReceipt, val mapKitchenPrinterTasks: List<KitchenPrinterTask>
    )

    override fun buildMergeSingle(param: Unit): Single<Result> {
        /**
         * The check throws while the Single is being built, so a missing move state surfaces as an
         * exception from this call, not through onError.
         */
        val moveState = checkNotNull(processingOpenReceiptsStateHolder.getMoveState()) {
            "Merge processing is not initialized"
        }
        return when (moveState.selection) {
            MoveSelection.RECEIPT -> mergeReceipt(moveState)
            MoveSelection.PREDEFINED -> mergePredefinedTicket(moveState)
        }
    }

    private fun mergePredefinedTicket(moveState: MoveState): Single<Result> {
        require(moveState.selection == MoveSelection.PREDEFINED) { "Selected not predefined ticket" }
        // The first entry of receiptsById becomes the target, so its iteration order decides which
        // receipt survives. An empty selection throws NoSuchElementException here.
        var target = moveState.receiptsById.entries.first().value
        val others = moveState.receiptsById.entries.drop(1).map { it.value }
        // For each discount key keep the discount with the largest amount
        val discountsFromOthers = moveState.receipts.asSequence()
            .flatMap { it.discounts.values }.filter { !target.discounts.keys.contains(it.key) }
            .groupingBy { it.key }.reduce { _, accumulator, element ->
                val maxDiscount = if (accumulator.amount > element.amount) accumulator else element
                maxDiscount
            }
        // Keys already on the target were filtered out above, so the target's own discounts are
        // never replaced by another receipt's.
        val targetDiscounts = (discountsFromOthers + target.discounts).toMutableMap()
        val othersDiscountKeys = others.associate { it.uuid to it.discounts.keys }
            .toMutableMap().apply {
                put(target.uuid, target.discounts.keys)
            }
        return rxSingle(dispatcher) {
            // The returned ticket's name becomes the customer ticket name. A null result fails the
            // Single with IllegalArgumentException.
            val ticket = requireNotNull(predefinedTicketRepository.deleteDiscount(moveState.id))
            val targetItems = moveState.receipts.flatMap { receipt ->
                val otherDiscounts = othersDiscountKeys.collectOtherDiscounts(receipt.uuid)
                receipt.items.map { item ->
                    val unusableDiscounts = otherDiscounts - item.discounts.keys
                    val discounts = item.discounts + targetDiscounts
                    val ignoredDiscounts = item.ignoredDiscounts.keys
                    item.copy(
                        discountKeys = item.discounts.keys + unusableDiscounts,
                        ignoredDiscountKeys = ignoredDiscounts, discounts = discounts
                    )
                }
            }
            // The sets drop ids that appear in more than one receipt.
            val deleteMap = moveState.receipts.flatMap { it.deletedIds }.toSet()

            val mergedKitchenPrinterTasks =
                moveState.receipts.flatMap { it.kitchenPrinterTasks }
            val mergedDeletedUuids =
                moveState.receipts.flatMap { it.deletedUuids }.toSet()
            target = target.copy(
                items = targetItems, discounts = targetDiscounts, modifyAt = timeRepository.currentTime(),
                deletedIds = deleteMap, deletedUuids = mergedDeletedUuids,
                kitchenPrinterTasks = mergedKitchenPrinterTasks, predefinedTicketId = moveState.id,
                customerTicketName = ticket.name
            )
            val processedReceipts = saveMergedAndMakeNewCurrent(
                target, moveState.receiptsById.keys - target.id
            )
            processedReceipts
        }
    }

    // Discount keys of every receipt except the given one
    private fun Map<UUID, Set<DiscountKey>>.collectOtherDiscounts(exceptReceiptId: UUID): Set<DiscountKey> =
        filter { it.key != exceptReceiptId }.values.flatten().toSet()

    private fun mergeReceipt(moveState: MoveState) = rxSingle(dispatcher) {
        var target = requireNotNull(receiptRepository.deleteReceiptsOlderThan(moveState.id)) {
            "No target receipt with id ${moveState.id}"
        }
        // In the RECEIPT case the target is left out, so its items are not added twice; they come
        // in through targetItems instead.
        val while_ = when (moveState.selection) {
            MoveSelection.RECEIPT -> moveState.receipts.filter { it.id != moveState.id }
            MoveSelection.PREDEFINED -> moveState.receipts
        }
        // For each discount key keep the discount with the largest amount
        val allDiscountsFromOthers = moveState.receipts.asSequence()
            .flatMap { it.discounts.values }.filter { !target.discounts.keys.contains(it.key) }
            .groupingBy { it.key }.reduce { _, accumulator, element ->
                val maxDiscount = if (accumulator.amount > element.amount) accumulator else element
                maxDiscount
            }
        val targetDiscounts = (allDiscountsFromOthers + target.discounts).toMutableMap()
        val othersDiscountKeys = while_.associate { it.uuid to it.discounts.keys }
            .toMutableMap().apply {
                put(target.uuid, target.discounts.keys)
            }
        val allDiscountsToSync = while_.flatMap { it.discounts.keys }.toSet()
        // Only merged discounts that some other receipt also holds are kept here.
        val targetItemsDiscounts = targetDiscounts.filterKeys { it in allDiscountsToSync }

        val discountKeysToTarget = targetDiscounts.keys - target.discounts.keys
        // If the target gains no new keys, its items get the shared keys instead. With target d1
        // and other d2 they get {d2}; if both have only d1 they get {d1}.
        val targetItemsExcludedKeys = discountKeysToTarget.ifEmpty {
            targetItemsDiscounts.keys
        }
        val targetItems = target.items.map {
            // A discount that is now on the merged receipt is no longer excluded on any item.
            it.copy(
                excludedDiscountKeys = it.excludedDiscountKeys - targetDiscounts.keys,
                discountKeys = targetItemsExcludedKeys,
                discounts = it.discounts + targetDiscounts
            )
        }
        val items = targetItems + while_.flatMap { receipt ->
            val otherDiscounts = othersDiscountKeys.collectOtherDiscounts(receipt.uuid)
            receipt.items.map { item ->
                val unusableDiscounts = otherDiscounts - item.discounts.keys
                val discounts = item.discounts + targetDiscounts
                val ignoredDiscounts = item.ignoredDiscounts.keys
                item.copy(
                    excludedDiscountKeys = item.excludedDiscountKeys - targetDiscounts.keys,
                    ignoredDiscountKeys = ignoredDiscounts,
                    discountKeys = item.discounts.keys + unusableDiscounts,
                    discounts = discounts
                )
            }
        }
        val deleteMap = target.deletedIds + while_.flatMap { it.deletedIds }
        // Every kitchen task, old or moved in, carries the merged discount map.
        val kitchenPrinterTasks = (target.kitchenPrinterTasks + while_.flatMap { it.kitchenPrinterTasks })
            .map { it.copy(discounts = targetDiscounts) }
        target = target.copy(
            items = items, discounts = targetDiscounts, modifyAt = timeRepository.currentTime(),
            deletedIds = deleteMap,
            deletedUuids = target.deletedUuids + while_.flatMap { it.deletedUuids } -
                targetDiscounts.keys, kitchenPrinterTasks = kitchenPrinterTasks
        )
        saveMergedAndMakeNewCurrent(target, moveState.receiptsById.keys - moveState.id)
    }

    /**
     * The order matters: merchant data is applied first, then the receipt is processed, then it is
     * saved while the sources are deleted, and only after that is a new current receipt started.
     * The returned tasks come from processing, not from the merged receipt.
     */
    private suspend fun saveMergedAndMakeNewCurrent(
        target: OpenReceipt, removedIds: Set<Long>
    ): Result {
        val mergedReceipt = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
            target, merchantRepository
        )
        val (processedReceipt, _, kitchenPrinterTasks) = receiptProcessor.processReceipt(
            mergedReceipt, force = false
        )
        receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
            processedReceipt, removedIds, replaceIfLocalIsNewer = true,
            isReceiptSmsEnabled = false, reason = DeletedOpenReceipt.Reason.MERGED
        )
        receiptProcessor.makeNewProcessingReceipt()
        return Result(processedReceipt, kitchenPrinterTasks)
    }
}
