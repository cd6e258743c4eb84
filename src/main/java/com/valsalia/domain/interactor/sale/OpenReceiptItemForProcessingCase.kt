/*
 * Opens one receipt item for editing: it loads the latest processing receipt state, finds the item
 * whose local UUID matches the parameter, wraps it in an item state and stores that on the receipt
 * state before saving and emitting it. Receipt lines get an unsaved state with modifiers from the
 * product repository. Discountable items get an open state with no lookup. Simple items go to the
 * unsupported-item path.
 */
package com.valsalia.domain.interactor.sale

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptLine
import app.receipt.SimpleReceiptItem
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class OpenReceiptItemForProcessingCase(
    private val productRepository: ProductRepository,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, UUID>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(param: UUID): Single<ProcessingReceiptState> =
        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest() }
            .flatMap { processReceiptItem(param, it) }
            .flatMap {
                // The save must complete before the same state is emitted, so subscribers only see
                // a state that was persisted; a failed save fails the whole Single.
                rxCompletable(dispatcher) { processingReceiptStateRepository.saveState(it) }
                    .toSingleDefault(it)
            }

    private fun processReceiptItem(
        lineId: UUID,
        processingReceiptState: ProcessingReceiptState
    ): Single<ProcessingReceiptState> {
        // If several items share the UUID, the first one in receipt order is used.
        val processingItem = processingReceiptState.receipt.items
            .firstOrNull { it.localUUID == lineId }
            ?: ProcessingReceiptState.throwItemNotFound(lineId)

        return when (processingItem) {
            is ReceiptLine -> rxSingle(dispatcher) {
                // The line's index is used as the product id for this lookup.
                val product = productRepository.getProductById(processingItem.index)
                // Without a matching product the full list is loaded instead of the product's own selection
                val modifiers = if (product == null) {
                    // first() takes only the flow's current emission; the second part of each pair
                    // is kept and repeats are dropped.
                    productRepository.observeProductModifiers().first().map { it.second }.distinct()
                } else {
                    productRepository.getProductModifiers(product.id)
                }
                ReceiptItemState.UnsavedItemState.create(processingItem, modifiers)
            }
            is DiscountableReceiptItem -> Single.just(
                ReceiptItemState.OpenItemState.create(processingItem)
            )
            is SimpleReceiptItem -> ProcessingReceiptState.throwUnsupportedItem(processingItem)
        }.map { processingReceiptState.setProcessingReceiptItem(it) }
    }
}
