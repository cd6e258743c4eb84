package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The variations of the item under editing, each time a screen writes the editor's draft. */
class ObserveVariantsCase(
    private val tradeItemRepository: ProductEditorRepository,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Map<String, Product.Variation>>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Map<String, Product.Variation>> =
        tradeItemRepository.observeEditor().map { it as CreateEditProduct? }.filterNotNull()
            .map { it.product.variations.orEmpty() }
            .distinctUntilChanged()
}
