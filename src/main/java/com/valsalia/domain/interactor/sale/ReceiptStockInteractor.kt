/*
 * Tracks the stock of the receipt item currently being edited. Each receipt state from the
 * repository is bridged from a flow to an Rx observable. It is turned into an item list with the
 * edit applied, and that list goes to the stock processor. Only the edited item's entry is
 * emitted. Because of switchMap, a newer state drops the previous stock request.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.Optional
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class ReceiptStockInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val processor: ProductStockProcessor,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<Optional<Any>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Observable<Optional<Any>> {
        return buildStockObservable(params)
    }

    fun buildStockObservable(param: Unit): Observable<Optional<Any>> {
        val processingReceipt = processingReceiptStateRepository.observe()
            .asObservable()

        return processingReceipt.switchMap(::buildStockRequest)
    }

    // Computes stock for the receipt items as they would be with the processed item applied,
    // and emits the stock of the processed item
    private fun buildStockRequest(
        state: ProcessingReceiptState,
    ): ObservableSource<Optional<Any>> {
        // With no item being processed nothing is emitted, and switchMap still disposes the
        // earlier request, so stale stock stops.
        val processingItem = state.processingItem ?: return Observable.empty()

        val itemList = when (processingItem) {
            is ReceiptItemState.NewItemState -> {
                // A new item is appended: items [A, B] plus new C gives [A, B, C].
                state.receipt.items + processingItem.item
            }
            is ReceiptItemState.UnsavedItemState -> {
                // An edited item replaces the saved line with the same localUUID and keeps its
                // position.
                state.receipt.items.map { receiptItem ->
                    if (receiptItem.localUUID == processingItem.item.localUUID) {
                        processingItem.item
                    } else {
                        receiptItem
                    }
                }
            }
            is ReceiptItemState.OpenItemState -> {
                // An open item is already on the receipt, so the list is used as is.
                state.receipt.items
            }
        }

        return processor.observeStockWarningIfOnlineAndFeatureEnabledFor(itemList)
            .map {
                // The processed item's entry is looked up by localUUID, and the possibly null
                // value is wrapped in Optional.
                Optional<Any>(it[processingItem.item.localUUID])
            }
    }
}
