/*
 * Replaces the product under editing in the shared editor state with the given one. Subclasses can
 * override saveEditedProduct to change how it is stored.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorState
import kotlinx.coroutines.CoroutineDispatcher

open class SaveEditedProduct constructor(
        private val tradeItemRepository: ProductEditorState,
        dispatcher: CoroutineDispatcher
) : UseCase<CreateEditProduct, Unit>(dispatcher) {

    override suspend fun execute(params: CreateEditProduct): Unit = saveEditedProduct(params)

    protected open suspend fun saveEditedProduct(product: CreateEditProduct) {
        tradeItemRepository.setProduct(product)
    }
}
