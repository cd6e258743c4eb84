/*
 * Builds the live list of main-tab items. Any of several change sources causes the items for the
 * current filter to be fetched again. The fetched items are then combined with the displaying mode
 * from the general settings and with the processing receipt state. Each emitted Result carries the
 * filter, the items, the items to show as disabled, and the mode.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.MainTabFilter.AllItemsFilter
import com.valsalia.domain.MainTabFilter.CategoryFilter
import com.valsalia.domain.MainTabFilter.DiscountsFilter
import com.valsalia.domain.MainTabFilter.FavoritesFilter
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.MainTabItem.DiscountItem
import com.valsalia.domain.MainTabItem.ProductItem
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import signals.UnitSignal
import signals.UnitSignalBus

class ObserveMainTabItemsCase(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val productRepository: ProductRepository,
    private val favoritesRepository: MessageRepository,
    private val settingsRepository: SettingsRepository,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val saleTabItemsChangeNotifier: UnitSignal,
    private val tabStateChangeNotifier: UnitSignalBus,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveMainTabItemsCase.Result>(dispatcher) {

    /**
     * combine emits nothing until all three flows have emitted once. After that, a new value from
     * any of them reruns the lambda with the latest values of the others. distinctUntilChanged on
     * the mode keeps unrelated settings changes from producing a new Result.
     */
    override fun createFlow(param: Unit): Flow<Result> {
        return combine(
            observeItems(),
            settingsRepository.observeGeneralSettings()
                .map { it.mainTabDisplayingMode }
                .distinctUntilChanged(),
            processingReceiptStateRepository.observe()
        ) { itemsData, mode, state ->
            Result(
                itemsData.currentFilter,
                itemsData.items,
                filterAvailableItems(itemsData.items, state),
                mode
            )
        }
    }

    private fun observeItems(): Flow<ItemsData> {
        val saleTabItemsChanges = saleTabItemsChangeNotifier.flow
        val tabStateChanges = tabStateChangeNotifier.flow
        // Mapping to Unit gives the sources a common Unit element type so merge can join them,
        // since only the fact of a change matters here.
        val productsChanges = productRepository.observeProducts().map { }
        val discountsChanges = productRepository.getDiscountsFlow().map { }
        val sortOrderChanges = productRepository.observeProductsChanged()
        val favoritesChanges = favoritesRepository.observeMessages().map { }
        // merge relays a signal from whichever source fires. onStart adds one initial trigger so
        // items load before any source reports a change.
        return merge(
            saleTabItemsChanges,
            tabStateChanges,
            productsChanges,
            discountsChanges,
            sortOrderChanges,
            favoritesChanges
        )
            .onStart { emit(Unit) }
            // A fetch still running is cancelled when a newer change arrives
            .mapLatest {
                // The filter is read again on every trigger, so a filter change signalled through
                // the tab-state bus is fetched with the new filter.
                val filter = tabsStateRepository.resetTemplates()
                ItemsData(filter, fetchItems(filter))
            }
    }

    private suspend fun fetchItems(filter: MainTabFilter): List<MainTabItem> {
        // Product lists keep only items available for sale and are sorted by name, ignoring case.
        // For example, "apple", "Banana", "cherry" stay in that order.
        return when (filter) {
            AllItemsFilter -> productRepository.getAllProducts()
                .filter { it.isAvailableForSale }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .map { ProductItem(it) }

            // Discounts are not filtered by availability, only sorted by name.
            DiscountsFilter -> productRepository.getDiscountsValue()
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .map { DiscountItem(it) }

            is CategoryFilter -> productRepository.getProductsByCategoryId(filter.category.id)
                .filter { it.isAvailableForSale }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .map { ProductItem(it) }

            is FavoritesFilter -> productRepository
                .getProductsByIds(favoritesRepository.deleteAll(), ProductRepository.ProductSortType.DEFAULT)
                .filter { it.isAvailableForSale }
                .map { ProductItem(it) }
        }
    }

    /**
     * Only discount items can end up here, so products are never disabled. A discount is disabled
     * when the receipt both accepts it and already holds it in globalDiscounts under its key. An
     * accepted discount that is not yet in globalDiscounts stays enabled.
     */
    private fun filterAvailableItems(items: List<MainTabItem>, state: ProcessingReceiptState): List<MainTabItem> {
        return items.filter {
            // Discounts that are applicable to the receipt and already applied to it
            it is DiscountItem
                    && state.receipt.appliesToDiscount(it.discount)
                    && state.receipt.globalDiscounts.containsKey(it.discount.key)
        }
    }

    /**
     * Pairs the fetched items with the filter used to fetch them, so Result never mixes items from
     * one filter with another filter.
     */
    private data class ItemsData(
        val currentFilter: MainTabFilter,
        val items: List<MainTabItem>
    )

    /**
     * disabledItems is a subset of items, computed by filterAvailableItems against the current
     * receipt state.
     */
    data class Result(
        val currentFilter: MainTabFilter,
        val items: List<MainTabItem>,
        val disabledItems: List<MainTabItem>,
        val displayingMode: MainTabDisplayingMode,
    )
}
