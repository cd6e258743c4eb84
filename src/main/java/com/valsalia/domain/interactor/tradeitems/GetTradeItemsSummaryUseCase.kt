package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returns the repository's draft search, which may be null; the dispatcher goes to the base use
 * case.
 */
class GetTradeItemsSummaryUseCase(
    private val tradeItemRepository: ProductEditorRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, SearchContent?>(dispatcher) {
    override suspend fun execute(params: Unit): SearchContent? {
        return tradeItemRepository.getDraft()
    }
}
