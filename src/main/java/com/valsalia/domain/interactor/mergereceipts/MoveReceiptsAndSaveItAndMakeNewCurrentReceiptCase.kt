/*
 * Merges several open receipts into one, either onto an existing receipt or onto a predefined
 * ticket, then saves the merged receipt, deletes the others and starts a new current receipt. The
 * move state in ProcessingOpenReceiptsStateHolder supplies the selection, the target id and the
 * receipts, and buildUseCaseObservable branches on the selection. Each branch builds one global
 * discount map and pushes it onto every item and line. Both then hand the result to
 * saveMergedAndMakeNewCurrent, which recalculates, persists and returns the receipt with its
 * kitchen printer tasks. The move state must be set before the use case runs.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.DiscountKey
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveSelection
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveState
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import receipt.OpenReceipt
import app.receipt.DiscountableReceiptItem
import com.valsalia.domain.Discount
import app.printer.receipt.KitchenReceiptPrinter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

/**
 * The suspending work runs inside rxSingle on the inherited dispatcher.
 */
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

    /**
     * The saved merged receipt and the kitchen printer tasks from its final processing pass.
     */
    data class Result(
        val targetOpenReceipt: OpenReceipt, val mapKitchenPrinterTasks: List<KitchenReceiptPrinter>
    )

    override fun buildUseCaseObservable(params: Unit): Single<Result> {
        /**
         * With no move state this throws IllegalStateException while the Single is being built,
         * not through the Single.
         */
        val moveState = checkNotNull(processingOpenReceiptsStateHolder.moveState) {
            "Merge processing is not initialized"
        }
        return when (moveState.selection) {
            MoveSelection.RECEIPT -> mergeReceipt(moveState)
            MoveSelection.PREDEFINED -> mergePredefinedTicket(moveState)
        }
    }

    private fun mergePredefinedTicket(moveState: MoveState): Single<Result> {
        require(moveState.selection == MoveSelection.PREDEFINED) { "Selected not predefined ticket" }
        // This and the discount map below run eagerly, outside the Single, so an empty
        // receiptsById throws NoSuchElementException straight to the caller.
        var target = moveState.receiptsById.entries.first().value
        // For each discount key keep the discount with the largest amount
        val discountsFromOthers = moveState.receipts.asSequence()
            .flatMap { it.globalDiscounts.values }.filter { !target.globalDiscounts.keys.contains(it.key) }
            .groupingBy { it.key }.reduce { _, accumulator, element ->
                val maxDiscount = if (accumulator.value > element.value) accumulator else element
                // On equal amounts the later element wins, so for key K with amounts 5, 10, 10 the
                // last 10 is kept.
                maxDiscount
            }
        // Target discounts are added last, so they would win on a shared key, but the filter
        // already removes shared keys; target {A=3} with others {A=5, B=7} gives {A=3, B=7}.
        val targetDiscounts = (discountsFromOthers + target.globalDiscounts).toMutableMap()
        return rxSingle(dispatcher) {
            // The chosen predefined ticket's name becomes the ticket name. An unknown ticket fails
            // the Single with IllegalArgumentException.
            val ticket = requireNotNull(predefinedTicketRepository.loadDiscounts().firstOrNull { it.id == moveState.id })
            // Items, deleted items, lines and deleted discounts are gathered from every receipt in
            // moveState.receipts, and the ticket id becomes tableId.
            target = target.withState(
                listOpenReceiptItems = moveState.receipts.flatMap { it.listOpenReceiptItems }.withDiscounts(targetDiscounts),
                setDeletedOpenReceiptItems = moveState.receipts.flatMap { it.setDeletedOpenReceiptItems }.toSet(),
                listReceiptItems = moveState.receipts.flatMap { it.receiptItems }.map { it.copyWith(mapDiscounts = it.discounts + targetDiscounts) },
                mapGlobalDiscounts = targetDiscounts,
                setGlobalDeletedDiscounts = moveState.receipts.flatMap { it.setGlobalDeletedDiscounts }.toSet(),
                updatedAt = timeRepository.currentTimeMillis(),
                tableId = moveState.id,
                name = ticket.name,
            )
            // Every selected receipt except the target, whose createdAt serves as its id, is
            // deleted.
            saveMergedAndMakeNewCurrent(
                target, moveState.receiptsById.keys - target.createdAt
            )
        }
    }

    // Items moved in get the merged receipt discounts; keys they gain are recorded as modified
    // for the sync.
    private fun List<DiscountableReceiptItem>.withDiscounts(discounts: Map<DiscountKey, Discount>) = map { item ->
        item.copy(
            mapDiscounts = item.discounts + discounts,
            setModifiedDiscounts = item.setModifiedDiscounts + (discounts.keys - item.discounts.keys),
        )
    }

    private fun mergeReceipt(moveState: MoveState) = rxSingle(dispatcher) {
        // The target is looked up by createdAt; if it is missing, the Single fails with
        // IllegalArgumentException.
        var target = requireNotNull(receiptRepository.getAllOpenReceipts().firstOrNull { it.createdAt == moveState.id }) {
            "No target receipt with id ${moveState.id}"
        }
        // With RECEIPT the target is left out of the sources, so its items and lines are not added
        // twice.
        val while_ = when (moveState.selection) {
            MoveSelection.RECEIPT -> moveState.receipts.filter { it.createdAt != moveState.id }
            MoveSelection.PREDEFINED -> moveState.receipts
        }
        // For each discount key keep the discount with the largest amount
        val allDiscountsFromOthers = moveState.receipts.asSequence()
            .flatMap { it.globalDiscounts.values }.filter { !target.globalDiscounts.keys.contains(it.key) }
            .groupingBy { it.key }.reduce { _, accumulator, element ->
                val maxDiscount = if (accumulator.value > element.value) accumulator else element
                maxDiscount
            }
        val targetDiscounts = (allDiscountsFromOthers + target.globalDiscounts).toMutableMap()
        // Target items come first, then those of the other receipts in order; each gains the
        // merged discounts, and the discount keys it gains are marked modified.
        val items = target.listOpenReceiptItems.withDiscounts(targetDiscounts) +
            while_.flatMap { it.listOpenReceiptItems }.withDiscounts(targetDiscounts)
        // Lines also receive the merged discounts, but no modified keys are tracked for them.
        val lines = (target.receiptItems + while_.flatMap { it.receiptItems })
            .map { it.copyWith(mapDiscounts = it.discounts + targetDiscounts) }
        target = target.withState(
            listOpenReceiptItems = items,
            setDeletedOpenReceiptItems = target.setDeletedOpenReceiptItems + while_.flatMap { it.setDeletedOpenReceiptItems },
            listReceiptItems = lines,
            mapGlobalDiscounts = targetDiscounts,
            // A discount that is now on the merged receipt is no longer deleted.
            setGlobalDeletedDiscounts = target.setGlobalDeletedDiscounts + while_.flatMap { it.setGlobalDeletedDiscounts } -
                targetDiscounts.keys,
            updatedAt = timeRepository.currentTimeMillis(),
        )
        // Removed ids are all selected ids except the target's.
        saveMergedAndMakeNewCurrent(target, moveState.receiptsById.keys - moveState.id)
    }

    /**
     * The merchant is applied first, then the receipt is processed twice. The first pass
     * recalculates totals. The second, with bill printing off, yields the kitchen printer tasks. A
     * failing save ends the coroutine before makeNewProcessingReceipt runs.
     */
    private suspend fun saveMergedAndMakeNewCurrent(
        target: OpenReceipt, removedIds: Set<Long>
    ): Result {
        val mergedReceipt = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
            target, merchantRepository
        )
        // The totals are worked out again for the merged items and discounts.
        val calculated = receiptProcessor.processReceipt(ProcessingReceiptState(mergedReceipt)).receipt as OpenReceipt
        // Only the first and third components are taken: the processed receipt and its kitchen
        // tasks.
        val (processedReceipt, _, kitchenPrinterTasks) = receiptProcessor.processReceipt(
            calculated, isPrintBill = false
        )
        // All items are marked printed and none voided, and each removed receipt is deleted with
        // reason MERGED.
        receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
            processedReceipt, removedIds, markAllAsPrinted = true,
            markAllAsVoided = false, deleteReason = DeletedOpenReceipt.Reason.MERGED
        )
        // Runs only after the save has returned, so the merged receipt is already stored when the
        // new current receipt is created.
        receiptProcessor.makeNewProcessingReceipt()
        return Result(processedReceipt, kitchenPrinterTasks)
    }
}
