package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Returns the repository's editor state flow as is; the dispatcher goes to the base use case.
 */
class GetTradeItemsUseCase(
    private val tradeItemRepository: ProductEditorRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Flow<ProductEditorState>>(dispatcher) {
    override suspend fun execute(params: Unit): Flow<ProductEditorState> {
        return tradeItemRepository.getEditorState()
    }
}
