package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.DiscountKey
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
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
) : SingleUseCase<MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase.Result, Unit>(
    threadExecutor,
    postExecutionThread
) {

    data class Result(
        val targetOpenReceipt: OpenReceipt,
        val mapKitchenPrinterTasks: List<*>
    )

    override fun buildUseCaseObservable(params: Unit): Single<Result> = mergeCurrentReceipt(params)

    fun mergeCurrentReceipt(param: Unit): Single<Result> {
        /**
         * Throws at call time when no merge state is set, so the caller gets an exception instead
         * of a failed Single.
         */
        val state = processingOpenReceiptsStateHolder.mergeState
            ?: error("Merge processing is not initialized")
        return merge(state)
    }

    private fun merge(state: ProcessingOpenReceiptsStateHolder.MergeState): Single<Result> {
        val targetOpenReceipt = state.receiptsById[state.id]
            ?: throw IllegalArgumentException("No target receipt with id ${state.id}")

        // Every entry after the first is treated as a receipt to delete, so the target must be the
        // first entry of receiptsById.
        val openReceiptsToDelete = state.receiptsById.entries
            .drop(1)
            .map { it.value }

        // Скидки остальных чеков, которых нет в целевом; из скидок с одинаковым ключом остаётся скидка с большим значением.
        val discountsMap = state.receipts
            .asSequence()
            .flatMap { it.globalDiscounts.values }
            .filter { it.key !in targetOpenReceipt.globalDiscounts.keys }
            .groupingBy { it.key }
            .reduce { _, oldDiscount, discount ->
                if (oldDiscount.value > discount.value)
                    // Strictly greater wins, so on equal values the discount met later is kept.
                    // Target discounts are added afterwards unchanged.
                    oldDiscount
                else
                    discount
            }
            .plus(targetOpenReceipt.globalDiscounts)
            .toMutableMap()

        // Items of every merged receipt get the merged receipt discounts; keys they gain are
        // recorded as modified for the sync.
        val items = state.receipts
            .flatMap { receipt ->
                receipt.listOpenReceiptItems.map { item ->
                    item.copy(
                        mapDiscounts = item.discounts + discountsMap,
                        setModifiedDiscounts = item.setModifiedDiscounts + (discountsMap.keys - item.discounts.keys),
                    )
                }
            }
        val lines = state.receipts
            .flatMap { receipt ->
                receipt.receiptItems.map { line -> line.copyWith(mapDiscounts = line.discounts + discountsMap) }
            }

        val newOpenReceipt = targetOpenReceipt.withState(
            listOpenReceiptItems = items,
            setDeletedOpenReceiptItems = state.receipts.flatMap { it.setDeletedOpenReceiptItems }.toSet(),
            listReceiptItems = lines,
            mapGlobalDiscounts = discountsMap,
            setGlobalDeletedDiscounts = state.receipts.flatMap { it.setGlobalDeletedDiscounts }.toSet(),
            updatedAt = timeRepository.currentTimeMillisBlocking()
        )

        // Steps run in order: if applying the merchant or saving throws, the other receipts are
        // not deleted and no new receipt is made.
        return rxSingle(dispatcher) {
            val receipt = receiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
                newOpenReceipt,
                merchantRepository
            )

            // The totals are worked out again for the merged items and discounts.
            val calculated = receiptProcessor.processReceipt(ProcessingReceiptState(receipt)).receipt as OpenReceipt
            val (savedOpenReceiptToKeep, _, mapKitchenPrinterTasks) =
                receiptProcessor.processReceipt(calculated, false)

            receiptProcessor.saveOpenReceiptWithChangesAndDeleteBySyncIds(
                openReceipt = savedOpenReceiptToKeep,
                syncIdsToDelete = state.receiptsById.keys - state.id,
                markAllAsPrinted = true,
                markAllAsVoided = false,
                deleteReason = DeletedOpenReceipt.Reason.MERGED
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
