/*
 * Stores a CategoryProductsSelection as the editor repository's state through a suspending call
 * run by UseCase on the given dispatcher. The same editor state is what ObserveTradeItemsUseCase
 * reads as a flow.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveCategoryProductsUseCase(private val tradeItemRepository: ProductEditorRepository,
                                  dispatcher: CoroutineDispatcher) : UseCase<CategoryProductsSelection, Unit>(dispatcher) {
    override suspend fun execute(params: CategoryProductsSelection) = saveSelection(params)

    protected suspend fun saveSelection(selection: CategoryProductsSelection) {
        tradeItemRepository.setEditorState(selection)
    }

}
