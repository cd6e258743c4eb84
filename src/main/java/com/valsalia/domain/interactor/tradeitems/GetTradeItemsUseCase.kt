package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returns the repository's saved category-products selection as is; the dispatcher goes to the
 * base use case.
 */
class GetTradeItemsUseCase(
    private val tradeItemRepository: ProductEditorRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, CategoryProductsSelection>(dispatcher) {
    override suspend fun execute(params: Unit): CategoryProductsSelection {
        return tradeItemRepository.getEditorState()
    }
}
