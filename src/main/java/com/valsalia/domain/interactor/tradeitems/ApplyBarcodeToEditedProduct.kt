/*
 * Sets a barcode on the product being edited, either on the product itself or on one of its
 * variations. The returned Completable reads the current editing state, builds a modified copy and
 * stores it with setProduct, so the change runs on each subscription.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProductEditorState
import io.reactivex.Completable
import threading2.PermissionSource
import threading2.TaskExecutor

class ApplyBarcodeToEditedProduct constructor(
        private val tradeItemRepository: ProductEditorState,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource)
    : CompletableUseCase<ApplyBarcodeToEditedProduct.BarcodeParam>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: BarcodeParam): Completable {
        return applyBarcodeChange(params)
    }

    fun applyBarcodeChange(param: BarcodeParam): Completable {
        return Completable.fromAction({ applyBarcode(param) })
    }

    /**
     * Both throws become the Completable's error. They fire when nothing is being edited or the
     * variation is missing. Variations are keyed by the id's string form, so variantId 42 replaces
     * entry "42" and keeps the others.
     */
    private fun applyBarcode(param: BarcodeParam) {
        val editing = tradeItemRepository.product ?: throw IllegalStateException("No product under editing")

        val product = editing.product
        val newProduct = if (param.variantId != null) {
            val oldVariation = product.variations?.get(param.variantId.toString()) ?: throw IllegalStateException("Cannot find variant")
            product.copy(variations = product.variations.plus(Pair(param.variantId.toString(), oldVariation.copy(barcode = param.barcode))))
        } else {
            product.copy(barcode = param.barcode)
        }

        tradeItemRepository.setProduct(editing.copy(product = newProduct))
    }

    data class BarcodeParam(val barcode: String, val variantId: Long?) {

        override fun toString(): String = "Param(barcode=$barcode, variantId=$variantId)"
    }
}
