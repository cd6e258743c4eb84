/*
 * Combines four reactive sources into a single Result for the receipt screen's buttons: shift
 * totals, open receipts, the processing receipt with its stock warnings, and the use-shift
 * setting. Coroutine flows are turned into RxJava observables, and combineLatest rebuilds Result
 * whenever any source emits. Stock warnings arrive keyed by item UUID and are regrouped by item
 * index, so each index keeps one warning plus the product's name.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import app.receipt.ReceiptItemBase
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

/**
 * Key is the receipt item's index widened to Long; value pairs the product name with the warning
 * kept for that index.
 */
private typealias StockWarningMap = Map<Long, Pair<String, StockWarning>>

class ObserveReceiptButtonsStateCase(
        private val receiptRepository: ReceiptRepository2,
        private val useShiftHolder: UseShiftHolder,
        private val shiftRepository: ShiftPaymentRepository,
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        private val productStockProcessor: ProductStockProcessor,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource,
) : ObservableUseCase<ObserveReceiptButtonsStateCase.Result, Unit>(threadExecutor, postExecutionThread) {

    // The Unit parameter is never read.
    override fun buildUseCaseObservable(params: Unit): Observable<Result> = buildReceiptButtonsObservable(params)

    fun buildReceiptButtonsObservable(param: Unit): Observable<Result> {
        // Null totals are read as a closed shift; distinctUntilChanged drops repeated values so
        // combineLatest does not rebuild Result for them.
        val shiftStateObservable = shiftRepository.observeTotals()
                .map { it == null }
                .asObservable()
                .distinctUntilChanged()

        // True once at least one open receipt exists.
        val receiptExistsObservable = receiptRepository.observeOpenReceipts()
                .asObservable()
                .map { it.hasItems() }
                .distinctUntilChanged()

        // switchMap drops the stock-warning stream of the previous processing state as soon as a
        // new state arrives, so stale warnings never pair with a newer receipt.
        val calculationWithStockWarningObservable = processingReceiptStateRepository.observe()
                .asObservable()
                .switchMap(::observeProcessingState)


        val isComposeWithWarningObservable = useShiftHolder.observeIsUseShift().asObservable()

        // combineLatest emits nothing until all four sources have emitted at least once.
        return Observables.combineLatest(shiftStateObservable, receiptExistsObservable, calculationWithStockWarningObservable, isComposeWithWarningObservable) { isShiftClosed, doesOpenReceiptExist, (calculation, stockWarnings), useShift ->
            val isComposeAvailable = isShiftClosed && useShift

            val receiptEmpty = calculation.items.isEmpty()
            // An empty receipt enables the isCompose field only when it is not an OpenReceipt.
            val isComposeAvailableForEmptyReceipt = receiptEmpty && calculation !is OpenReceipt

            return@combineLatest Result(isComposeAvailable, doesOpenReceiptExist, calculation.calculation.finalAmount, receiptEmpty, isComposeAvailableForEmptyReceipt, stockWarnings)
        }
    }

    private fun observeProcessingState(processingReceiptState: ProcessingReceiptState): Observable<Pair<DiscountedReceiptSale, StockWarningMap>> {
        val calculation = processingReceiptState.receipt
        val localUuidIndexMap = calculation.items.associate { it.localUUID to it.index }
        val localUuidProductBaseMap = calculation.items.associateBy(ReceiptItemBase::localUUID)

        // Both lookup maps are built once per processing state and reused for every warnings
        // emission.
        return productStockProcessor.observeStockWarningIfOnlineAndFeatureEnabledFor(calculation.items)
                .map { map -> combineStockWarnings(localUuidIndexMap, localUuidProductBaseMap, map) }
                .map {
                    // Pairs each warnings emission with the same receipt snapshot the maps were
                    // built from.
                    return@map calculation to it
                }
    }

    companion object {
        /**
         * getValue throws if a warning's UUID matches no receipt item.
         */
        private fun combineStockWarnings(
                localUuidIndexMap: Map<UUID, Number>,
                localUuidProductBaseMap: Map<UUID, ReceiptItemBase>,
                it: Map<UUID, StockWarning>
        ): StockWarningMap {
            // Warnings whose UUIDs map to the same index are merged; if none is OUT_OF_STOCK, the
            // first one met is kept.
            return it.asSequence()
                    .groupingBy { (entryKey) ->
                        localUuidIndexMap.getValue(entryKey).toLong()
                    }
                    // An out-of-stock warning replaces any earlier warning for the same index
                    .reduce { _, accumulator, element ->
                        when (element.value.type) {
                            StockWarningType.OUT_OF_STOCK ->
                                element
                            else ->
                                accumulator
                        }
                    }
                    .mapValues { (_, entry) ->
                        val productName = localUuidProductBaseMap.getValue(entry.key).name
                        return@mapValues productName to entry.value
                    }
        }

        private fun List<*>.hasItems(): Boolean = isNotEmpty()
    }

    // isCompose holds the empty-receipt flag, and isShiftClosed holds the shift-and-use-shift
    // result.
    data class Result(
            val isShiftClosed: Boolean,
            val doesOpenReceiptsExist: Boolean,
            val receiptFinalAmount: Long,
            val isReceiptEmpty: Boolean,
            val isCompose: Boolean,
            val stockWarnings: Map<Long, Pair<String, StockWarning>>,
    )
}
