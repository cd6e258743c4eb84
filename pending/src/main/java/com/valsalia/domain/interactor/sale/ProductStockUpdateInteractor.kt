/*
 * Watches the processing receipt state and reports the stock warning for the item currently being
 * worked on. Each receipt state goes through buildStockUpdate. It builds the item list as it would
 * look with that item applied and hands the whole list to
 * ProductStockProcessor.observeStockWarnings. Only the entry for the current item's id is kept.
 * execute and observeStockUpdates return the same stream, and the Unit argument carries nothing.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.model.ItemState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.asObservable

class ProductStockUpdateInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val processor: ProductStockProcessor,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<RxNullable<*>, Unit>(threadExecutor, postExecutionThread) {
    override fun execute(data: Unit): Observable<RxNullable<*>> {
        return observeStockUpdates(data)
    }

    fun observeStockUpdates(data: Unit): Observable<RxNullable<*>> {
        return processingReceiptStateRepository.observe().asObservable()
            .L0(::buildStockUpdate)
    }

    private fun buildStockUpdate(
        processingReceiptState: ProcessingReceiptState
    ): ObservableSource<RxNullable<*>> {
        // Without an item state there is no current item, so neither the item list nor the
        // processor is touched for this receipt state.
        val itemState = processingReceiptState.itemState ?: return Observable.o0()
        val targetItems = when (itemState) {
            is ItemState.NewState -> {
                // A new item is not in the receipt yet, so it is appended: receipt items [A, B]
                // with new item C give [A, B, C].
                processingReceiptState
                    .receipt
                    .items + itemState.item
            }
            is ItemState.UnsavedState -> {
                // An unsaved edit replaces the receipt item with the same id and keeps its
                // position: [A, B, C] with edited B' gives [A, B', C]. If no id matches, the list
                // is passed on unchanged.
                processingReceiptState
                    .receipt
                    .items
                    .map { sourceItem ->
                        if (sourceItem.id == itemState.item.id) {
                            itemState.item
                        } else {
                            sourceItem
                        }
                    }
            }
            is ItemState.OpenState -> {
                // An open item is already in the receipt as stored, so the receipt items are used
                // as they are.
                processingReceiptState
                    .receipt
                    .items
            }
        }
        // The id lookup gives null when the processor reports nothing for the current item;
        // toRxNullable wraps that so the result still fits the RxNullable element type.
        return processor.observeStockWarnings(targetItems)
            // Pick only the value associated with the current item.
            .l0 { stockWarnings -> stockWarnings[itemState.item.id].toRxNullable() }
    }
}
