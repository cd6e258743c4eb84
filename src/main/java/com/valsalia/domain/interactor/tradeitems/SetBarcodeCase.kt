/*
 * Sets a barcode on the draft product held by the editor repository, on the product itself or on
 * one of its variations, then stores the modified draft back. The work sits inside
 * Completable.fromAction, so it runs only on subscription, with the executor and scheduler passed
 * to the base class. A missing draft or variant throws, and the Completable emits that as an
 * error.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProductEditorRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable

class SetBarcodeCase (
        private val tradeItemRepository: ProductEditorRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
): CompletableUseCase<SetBarcodeCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param): Completable {
        return Completable.fromAction {
            val chosen = tradeItemRepository.getDraftProduct() ?: throw IllegalStateException("No product under editing")
            val chosenTradeItem = chosen.product
            // Variations are keyed by the id as a string, so id 42 looks up "42"; adding the pair
            // replaces only that entry.
            val updatedTradeItem = if (param.variantId != null) {
                val variants = chosenTradeItem.variations ?: throw IllegalStateException("Cannot find variant")
                val chosenVariant = (variants[param.variantId.toString()] ?: throw IllegalStateException("Cannot find variant"))
                chosenTradeItem.copy(
                        variations = variants + (param.variantId.toString() to chosenVariant.copy(barcode = param.barcode)))
            } else {
                chosenTradeItem.copy(barcode = param.barcode)
            }
            // Other draft fields are kept; only product is swapped.
            tradeItemRepository.setCreateEditProduct(chosen.copy(product = updatedTradeItem))
        }
    }

    data class Param (
            val barcode: String,
            val variantId: Long?)
}
