/*
 * Drives the main sales tab by collecting the main tab items use case into one State and turning
 * taps into sale events, navigation and analytics. Collection starts in init, so the state holds
 * the defaults, with isLoaded false, until the first result arrives. The empty type, derived from
 * the current filter, decides where the add button leads. Scroll positions returned from the edit
 * favorites screen come back through a conflated channel exposed as events.
 */
package com.valsalia.presentantion.sale.sales.product.maintab

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ItemSource
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.interactor.items.ObserveMainTabItemsCase
import com.valsalia.domain.interactor.observe
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.SaleItemsEmptyType
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import dependencies.AppliedFilterDependencyProvider
import sale.ProductEventBus

internal class MainTabViewModel(
    private val observeMainTabItemsCase: ObserveMainTabItemsCase,
    private val addSaleItemNotifier: ProductEventBus,
    private val router: SaleRouter,
    private val tradeItemsRouter: TradeItemsDorviVo,
    private val menuDorviVo: MainDorviVo,
    private val editFavoritesPositionDependencyProvider: AppliedFilterDependencyProvider,
) : ViewModel() {

    /**
     * Replaced as a whole on every use case result rather than copied field by field.
     */
    private val mutableState = MutableStateFlow(State())

    val state: StateFlow<State> = mutableState.asStateFlow()

    // Scroll positions reported back from the edit favorites screen
    private val channel = Channel<ListScrollPosition>(Channel.CONFLATED)
    /**
     * Conflated, so only the latest undelivered position is kept, and receiveAsFlow hands each
     * position to a single collector.
     */
    val events: Flow<ListScrollPosition> = channel.receiveAsFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observeMainTabItemsCase
                .observe()
                .collectLatest { result ->
                    mutableState.value = State(
                        items = result.items,
                        disabledItems = result.disabledItems,
                        displayingMode = result.displayingMode,
                        currentFilter = result.currentFilter,
                        isEmpty = result.items.isEmpty(),
                        emptyType = result.currentFilter.toEmptyType(),
                        isLoaded = true
                    )
                }
        }
    }

    fun onAddButtonClicked(isRoot: Boolean) {
        // Branches on the empty type even when the list is not empty, so the current filter alone
        // picks the target.
        when (mutableState.value.emptyType) {
            SaleItemsEmptyType.FAVORITES -> {
                logEditFavoritesClicked()
                // Default dependencies are provided before navigating, replacing any left from an
                // earlier visit.
                editFavoritesPositionDependencyProvider.provide(EditFavoritesFeature.Dependencies.default)
                router.goTo(SaleDestination.EditFavorites)
            }

            SaleItemsEmptyType.PRODUCTS -> navigateToTradeItems(
                screen = TradeItemsScreen.CategoryList,
                isRoot = isRoot
            )

            SaleItemsEmptyType.DISCOUNTS -> navigateToTradeItems(
                screen = TradeItemsScreen.TradeItemsHome,
                isRoot = isRoot
            )
        }
    }

    /**
     * A tap adds the product or discount to the sale through the event bus.
     */
    fun onItemClicked(item: ItemSource) {
        when (item) {
            is ItemSource.ProductSource -> addSaleItemNotifier.emitAddProduct(
                product = item.product
            )

            is ItemSource.DiscountSource -> addSaleItemNotifier.emitAddDiscount(
                discount = item.discount
            )
        }
    }

    /**
     * A long press sends the product with preview set; discounts ignore long presses.
     */
    fun onItemLongClicked(item: ItemSource) {
        when (item) {
            is ItemSource.ProductSource -> addSaleItemNotifier.emitAddProduct(
                product = item.product,
                preview = true
            )

            is ItemSource.DiscountSource -> Unit
        }
    }

    /**
     * Opens edit favorites with the products currently shown and the given scroll position,
     * logging the same analytics event as the add button.
     */
    fun onProductsScrolled(scrollPosition: ListScrollPosition) {
        logEditFavoritesClicked()

        val state = mutableState.value
        // Discount items are dropped, so only products reach the edit screen, in their current
        // order.
        val favoritesProducts = state.items
            .filterIsInstance<MainTabItem.ProductItem>()
            .map { it.product }

        // The onClose callback pushes the position into the channel, and trySend does not suspend;
        // its result is ignored, and with a conflated channel a newer position replaces an unread
        // one.
        editFavoritesPositionDependencyProvider.provide(
            value = EditFavoritesFeature.Dependencies(
                products = favoritesProducts,
                itemDisplayingMode = state.displayingMode,
                scrollPosition = scrollPosition,
                onClose = { position ->
                    channel.trySend(position)
                    Unit
                }
            )
        )
        router.goTo(SaleDestination.EditFavorites)
    }

    private fun navigateToTradeItems(screen: TradeItemsScreen, isRoot: Boolean) {
        // isRoot overrides the requested screen, sending the trade items flow to its root instead.
        tradeItemsRouter.goTo(if (isRoot) TradeItemsScreen.RootScreen else screen)
        // The trade items screen is chosen first, then the main flow switches to trade items.
        menuDorviVo.goTo(FlowScreen.TradeItems)
    }

    private fun logEditFavoritesClicked() {
        AnalyticsTracker.logEvent(AnalyticsEvent.EDIT_FAVORITE_BUTTON)

        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Edit favorites button")
        )
    }

    /**
     * Any filter other than favorites or discounts, including the all items filter, maps to
     * PRODUCTS.
     */
    private fun MainTabFilter.toEmptyType(): SaleItemsEmptyType = when (this) {
        is MainTabFilter.FavoritesFilter -> SaleItemsEmptyType.FAVORITES
        is MainTabFilter.DiscountsFilter -> SaleItemsEmptyType.DISCOUNTS
        else -> SaleItemsEmptyType.PRODUCTS
    }

    /**
     * The defaults describe the state before the first result: no items, grid mode, all items
     * filter and not yet loaded.
     */
    data class State(
        val items: List<MainTabItem> = emptyList(),
        val disabledItems: List<MainTabItem> = emptyList(),
        val displayingMode: MainTabDisplayingMode = MainTabDisplayingMode.GRID,
        val currentFilter: MainTabFilter = MainTabFilter.AllItemsFilter,
        val isEmpty: Boolean = false,
        val emptyType: SaleItemsEmptyType = SaleItemsEmptyType.PRODUCTS,
        val isLoaded: Boolean = false,
    )
}
