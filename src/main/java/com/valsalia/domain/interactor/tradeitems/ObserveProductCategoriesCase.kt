/*
 * Streams the repository's product categories, re-sorting every emitted list by name while
 * ignoring letter case.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveProductCategoriesCase(
        private val repository: ProductRepository,
        dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<ProductCategory>>(dispatcher) {

    override fun createFlow(params: Unit): Flow<List<ProductCategory>> {
        // Sorting is done on each emission, so "beer", "Apple", "cider" come out as "Apple",
        // "beer", "cider"; equal names keep their order.
        return repository.observeProductCategories()
                .map { categories -> categories.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }) }
    }
}
