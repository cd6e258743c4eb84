package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Returns the repository's draft flow, which may emit null; the dispatcher goes to the base use
 * case.
 */
class GetTradeItemsSummaryUseCase(
    private val tradeItemRepository: ProductEditorRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Flow<ProductEditorDraft?>>(dispatcher) {
    override suspend fun execute(params: Unit): Flow<ProductEditorDraft?> {
        return tradeItemRepository.getDraft()
    }
}
