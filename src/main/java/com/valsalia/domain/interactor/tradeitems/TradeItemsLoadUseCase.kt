/*
 * Reads the trade items filter from the repository in a suspend call and returns it unchanged,
 * typed as Any?.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorState
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returns the trade items filter held by the trade item repository.
 */
class TradeItemsLoadUseCase(
    private val tradeItemRepository: ProductEditorState,
    dispatcher: CoroutineDispatcher
) : UseCase<Any?, Any?>(dispatcher) {

    /**
     * Casts params to Unit, so passing any other argument throws ClassCastException.
     */
    override suspend fun execute(params: Any?): Any? = loadTradeItems(params as Unit)

    protected suspend fun loadTradeItems(params: Unit) = tradeItemRepository.filter
}
