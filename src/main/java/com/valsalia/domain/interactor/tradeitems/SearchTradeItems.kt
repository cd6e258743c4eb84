/*
 * Writes the given search content into the shared editor state as its edit state. A null content
 * is passed through unchanged as well.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductEditorState
import kotlinx.coroutines.CoroutineDispatcher

class SearchTradeItems constructor(
        private val tradeItemRepository: ProductEditorState,
        dispatcher: CoroutineDispatcher
) : UseCase<SearchContent?, Unit>(dispatcher) {

    override suspend fun execute(params: SearchContent?): Unit = search(params)

    protected suspend fun search(content: SearchContent?) {
        tradeItemRepository.setEditState(content)
    }
}
