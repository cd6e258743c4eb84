/*
 * Streams the editing product from the shared editor state as a Flow of Optional values, passing
 * the repository's flow through unchanged.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.core.utils.Optional
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductEditorState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

open class ObserveTradeItems constructor(
        private val tradeItemRepository: ProductEditorState,
        dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Optional<CreateEditProduct>>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Optional<CreateEditProduct>> = observeTradeItems(params)

    protected open fun observeTradeItems(param: Unit): Flow<Optional<CreateEditProduct>> {
        // Because generic types are erased, this cast checks nothing at runtime. Subclasses may
        // override this method to supply another flow.
        @Suppress("UNCHECKED_CAST")
        return tradeItemRepository.observeProduct() as Flow<Optional<CreateEditProduct>>
    }
}
