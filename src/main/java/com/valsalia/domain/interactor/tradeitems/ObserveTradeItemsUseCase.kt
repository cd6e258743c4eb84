/*
 * Exposes the editor repository's observed state, typed as CategoryProductsSelection, as a Flow
 * built by FlowUseCase.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

open class ObserveTradeItemsUseCase(private val tradeItemRepository: ProductEditorRepository,
                                    dispatcher: CoroutineDispatcher) : FlowUseCase<Unit, CategoryProductsSelection>(dispatcher) {

    override fun createFlow(param: Unit): Flow<CategoryProductsSelection>  = observeTradeItems(param)

    protected fun observeTradeItems(param: Unit): Flow<CategoryProductsSelection> {
        // The cast is unchecked, and erasure keeps it from failing here. An element of another
        // type fails only where a collector uses it as a CategoryProductsSelection.
        @Suppress("UNCHECKED_CAST")
        return tradeItemRepository.observeEditor() as Flow<CategoryProductsSelection>
    }


}
