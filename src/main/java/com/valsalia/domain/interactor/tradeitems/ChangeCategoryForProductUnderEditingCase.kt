/*
 * Replaces the category id of the product being edited with the given id, stores a freshly fetched
 * category list on the draft, and writes the draft back; the new id is not checked against that
 * list.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

class ChangeCategoryForProductUnderEditingCase(
    private val tradeItemRepository: ProductEditorState,
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    override suspend fun execute(params: Long) {
        val categories = productRepository.getProductCategories()
        // Throws IllegalStateException when no product is under editing, after the categories have
        // already been fetched.
        val draft = checkNotNull(tradeItemRepository.getProduct()) { "No product under editing" }

        val productChanges = draft.copy(
            product = draft.product.copy(
                productCategoryId = params
            ),
            categories = categories
        )
        // Replaces the stored draft as a whole.
        tradeItemRepository.setProduct(productChanges)
    }
}
