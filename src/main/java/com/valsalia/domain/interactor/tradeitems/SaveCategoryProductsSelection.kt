/*
 * Stores a category products selection as the filter of the shared product editor state, running
 * on the dispatcher given to the coroutine use case base.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorState
import kotlinx.coroutines.CoroutineDispatcher

class SaveCategoryProductsSelection constructor(
        private val tradeItemRepository: ProductEditorState,
        dispatcher: CoroutineDispatcher
) : UseCase<CategoryProductsSelection, Unit>(dispatcher) {

    override suspend fun execute(params: CategoryProductsSelection) {
        saveSelection(params)
    }

    protected suspend fun saveSelection(selection: CategoryProductsSelection) {
        tradeItemRepository.setFilter(selection)
    }
}
