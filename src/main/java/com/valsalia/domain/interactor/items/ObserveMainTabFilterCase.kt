/*
 * Builds the main tab's filter state by combining four flows: whether sale operations are allowed,
 * the current filter from the template repository, product categories, and default filters. Each
 * emission yields a Result with the defaults first, then category filters sorted by name.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ObserveMainTabFilterCase(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val productRepository: ProductRepository,
    private val observeAreSaleOperationsAllowedCase: ObserveSaleOperationsAllowedCase,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveMainTabFilterCase.Result>(dispatcher) {

    override fun createFlow(param: Unit): Flow<ObserveMainTabFilterCase.Result> {
        val isEnabledFlow = observeAreSaleOperationsAllowedCase.asFlow()
        val currentFilterFlow = tabsStateRepository.observeTemplates()
        // Categories are reloaded whenever products change
        val categoriesFlow = productRepository.observeProducts()
            .map {
                productRepository.getProductCategories()
            }
        // Loads the defaults once per collection and then completes; combine keeps reusing that
        // last value.
        val filtersFlow = flow {
            emit(tabsStateRepository.loadDefaults())
        }
        // Nothing is emitted until all four flows have produced a value; after that, a change in
        // any one of them re-emits.
        return combine(
            isEnabledFlow,
            currentFilterFlow,
            categoriesFlow,
            filtersFlow
        ) { isEnabled, currentFilter, categories, filters ->
            val categoryFilters = categories.map { category ->
                MainTabFilter.CategoryFilter(category)
            }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.category.name })
            // Defaults keep their loaded order and category filters follow in case-insensitive
            // order, so the names "b", "A", "c" end up as A, b, c.
            Result(filters + categoryFilters, currentFilter, isEnabled)
        }
    }

    data class Result(
        val filters: List<MainTabFilter>,
        val currentFilter: MainTabFilter?,
        val isEnabled: Boolean
    )
}
