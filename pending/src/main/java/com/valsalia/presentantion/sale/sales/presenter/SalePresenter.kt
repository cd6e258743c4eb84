/*
 * Runs the sale screen as a state machine. The presenter takes view events and data-stream updates
 * and forwards each one to the current SaleState object. That object replaces the shared stateData
 * snapshot and pushes the changes to the view. onEnter installs IdleSaleState and subscribes to
 * payment status, the sale data stream, search queries, notifications and screen state, and onExit
 * releases them. Every transition goes through changeState, which exits the old state before
 * initialising the new one; selectStateFor picks the search-tab, hover or main-tab state from the
 * tab state. Item clicks lead to use cases that add receipt items, apply discounts, or move and
 * delete custom-tab items.
 */
package com.valsalia.presentantion.sale.sales.presenter

import bf.TabsState
import bs.ErrorLogger
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.CustomTabItem
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.ItemModel
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductFilter
import com.valsalia.domain.ProductSearchResult
import com.valsalia.domain.SaleListItem
import com.valsalia.domain.SaleTab
import com.valsalia.domain.interactor.DefaultSubscriber
import com.valsalia.domain.interactor.items.DeleteSaleItemCase
import com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCase
import com.valsalia.domain.interactor.items.ObserveProductsByCategoryCase
import com.valsalia.domain.interactor.items.ObserveSaleDataCase
import com.valsalia.domain.interactor.items.UpdateCurrentMainTabFilterCase
import com.valsalia.domain.interactor.sale.AddGlobalDiscountCase
import com.valsalia.domain.interactor.sale.AddReceiptItemCase
import com.valsalia.domain.interactor.sale.SearchSaleItemsCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.core.SaleFlowCallback
import com.valsalia.presentantion.core.StringResources
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.favorites.EditFavoritesRequest
import com.valsalia.presentantion.sale.flow.SaleRoute
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.presentantion.sale.sales.DisplayingModeMapper
import com.valsalia.presentantion.sale.sales.ISaleView
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.ProductsPresenter
import com.valsalia.presentantion.sale.sales.ReceiptItemsMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import lg.BasePresenter
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import rc.EditFavoritesDependencyProvider
import ug.TitleFormatter
import vg.SaleItemAnimatorNotifier
import wg.NotificationStatusNotifier
import sale.ProductSearchNotifier
import wg.ScreenStateListener

/**
 * The `SalePresenter` class drives the sale screen.
 * It forwards the view events to the current [SaleState] and keeps the screen's [StateData] up to date.
 *
 * @property stateData Holds the state data for the sale screen.
 * @property state The current state of the sale screen.
 */
class SalePresenter(
        observeSaleDataCase: ObserveSaleDataCase,
        observeProductsByCategoryCase: ObserveProductsByCategoryCase,
        searchSaleItemsCase: SearchSaleItemsCase,
        moveCustomTabSaleItemCase: MoveCustomTabSaleItemCase,
        deleteSaleItemCase: DeleteSaleItemCase,
        addReceiptItem: AddReceiptItemCase,
        private val addGlobalDiscountCase: AddGlobalDiscountCase,
        updateCurrentMainTabFilter: UpdateCurrentMainTabFilterCase,
        private val resources: StringResources,
        private val paymentStatusNotifier: PaymentStatusNotifier,
        private val screenStateListener: ScreenStateListener,
        private val router: SaleRouter,
        private val permissionExecutor: PermissionExecutor,
        private val smartRouter: ProcessingReceiptItemSmartRouter,
        private val productSearchNotifier: ProductSearchNotifier,
        private val notificationStatusNotifier: NotificationStatusNotifier,
        private val saleItemAnimatorNotifier: SaleItemAnimatorNotifier,
        editFavoritesPositionDependencyProvider: EditFavoritesDependencyProvider
) : BasePresenter<ISaleView>(), ProductsPresenter
{

    // The constructor use cases are kept under shorter names so the inner state classes can reach
    // them through the enclosing presenter.
    private val saleDataCase = observeSaleDataCase
    private val productsByCategoryCase = observeProductsByCategoryCase
    private val searchItemsCase = searchSaleItemsCase
    private val moveCustomTabItemCase = moveCustomTabSaleItemCase
    private val deleteItemCase = deleteSaleItemCase
    private val addReceiptItemCase = addReceiptItem
    private val updateMainTabFilterCase = updateCurrentMainTabFilter

    // Used only by onEditFavoritesClicked to open the favourites editor with the current main-tab
    // products.
    private val editFavoritesDependencyProvider = editFavoritesPositionDependencyProvider

    // Collects the Rx subscriptions made in onEnter; onExit calls d() on it after disposing the
    // use cases.
    private val disposables = CompositeDisposable()
    // The one snapshot every state reads. States never change its fields in place; they assign a
    // new copy, so a state that captured an older value (as CategorySaleState.onTabsChanged does)
    // can compare it with the new one.
    private var stateData = StateData.create()

    // Starts as NullSaleState, whose methods all have empty bodies, so view events that arrive
    // before onEnter are dropped. onEnter replaces it with IdleSaleState only when it is still the
    // null state.
    private var state: SaleState = NullSaleState()

    // Immutable picture of the sale screen. Most fields come from the Loaded event of the sale
    // data stream, while paymentStatus and hasNotifications come from their own notifiers and are
    // carried over by buildStateData.
    data class StateData(val isCameraEnabled: Boolean,
                         val mainTabDisplayingMode: MainTabDisplayingMode,
                         val processingReceiptState: ProcessingReceiptState,
                         val isShiftOpen: Boolean,
                         val mainTabFilters: List<ProductFilter>,
                         val currentFilter: ProductFilter,
                         val tabsState: TabsState,
                         val itemsState: ObserveSaleDataCase.ItemsState,
                         val paymentStatus: PaymentStatusNotifier.Status,
                         val brivoTra: List<DiningOption>,
                         val selectedDiningOption: DiningOption?,
                         val isCustomTabBannerEnabled: Boolean,
                         val hasNotifications: Boolean,
                         val saleItemsStockWarnings: Map<*, *>)
    {

        companion object
        {
            // Defaults used before the first Loaded event: grid mode, shift closed, no tab
            // selected, an empty main-tab list and no payment in progress, so selectStateFor on
            // these values would give SearchTabSaleState.
            fun create() = StateData(isCameraEnabled = false,
                    mainTabDisplayingMode = MainTabDisplayingMode.GRID,
                    processingReceiptState = ProcessingReceiptState.create(null),
                    isShiftOpen = false,
                    mainTabFilters = listOf(),
                    currentFilter = ProductFilter.DefaultFilter,
                    tabsState = TabsState(selectedTab = SaleTab.NoTab, isEditMode = false),
                    itemsState = ObserveSaleDataCase.ItemsState.MainTab(listOf()),
                    paymentStatus = PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING,
                    brivoTra = listOf(),
                    selectedDiningOption = null,
                    isCustomTabBannerEnabled = false,
                    hasNotifications = false,
                    saleItemsStockWarnings = mapOf<Any, Any>())
        }

        // Evaluated once when the snapshot is built. With the shift closed it is false. With the
        // shift open and no fiscal integration it is true. With SA or ES integration it is true
        // unless the payment has finished; for example, an open shift, ES and PAYMENT_FINISH give
        // false.
        private val isCameraButtonEnabled = when
            {
                !isShiftOpen -> false

                else -> when (processingReceiptState.owner.fiscalIntegration)
                {
                    OwnerProfile.FiscalIntegration.NONE -> true

                    OwnerProfile.FiscalIntegration.SA, OwnerProfile.FiscalIntegration.ES -> paymentStatus !=
                            PaymentStatusNotifier.Status.PAYMENT_FINISH
                }
            }
    }

    // Every method has an empty default body, so each state overrides only the events it reacts to
    // and ignores the rest; the presenter's public methods forward straight to the current
    // instance.
    interface SaleState
    {
        fun onTabEdit(position: Int) {}
        fun onBarcodeClicked() {}
        fun onActivate() {}
        fun onStateUpdated(state: StateData) {}
        fun onStockWarningsUpdated(receiptState: ProcessingReceiptState,
                                   saleItemsStockWarnings: Map<*, *>) {}
        fun onFilterUpdated(mainTabFilters: List<ProductFilter>,
                                    currentFilter: ProductFilter) {}
        fun initState() {}
        fun onExit() {}
        fun onCustomTabBannerChanged(isEnabled: Boolean) {}
        fun onEnabledChanged(isShiftOpen: Boolean) {}
        fun onDisplayModeChanged(enabled: Boolean, mainTabDisplaingMode: MainTabDisplayingMode) {}
        fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {}
        fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {}
        fun onDeviceFlagChanged(hasNotifications: Boolean) {}
        fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {}
        fun onMenuClicked() {}
        fun onListItemClicked(item: ItemModel) {}
        fun onItemPositionClicked(item: ItemModel, positionTag: Int) {}
        fun onItemLongClicked(item: ItemModel) {}
        fun onItemDeleteRequested(item: ItemModel) {}
        fun onSearchFocusChanged(hasFocus: Boolean) {}
        fun onSearchTextChanged(searchText: String) {}
    }

    // The kinds of content the view's showItems accepts; each state builds the one that matches
    // its data, for example ClosedShift in TabEditSaleState or NoSearchResults in
    // ProductSearchState.
    interface ItemsViewState
    {
        data class CategorySaleItems(val items: List<SaleListItem>) : ItemsViewState

        data object ClosedShift : ItemsViewState

        data class CustomTabSaleItems(val items: List<CustomTabItem>,
                                      val disabledItems: List<CustomTabItem>) : ItemsViewState

        data class EmptyItems(val type: EmptyItemsType) : ItemsViewState

        object NoSearchResults : ItemsViewState

        object Loading : ItemsViewState

        data class SaleItems(val items: List<SaleListItem>,
                             val highlightedNames: Map<*, *>,
                             val disabledItems: List<SaleListItem>,
                             val displayingMode: ISaleView.SaleItemDisplayingMode,
                             val currentFilter: ProductFilter) : ItemsViewState
    }

    // Tells the view why a list is empty. SearchTabSaleState picks it from the current filter and
    // CategorySaleState uses CATEGORY.
    enum class EmptyItemsType
    {
        PRODUCTS,
        DISCOUNTS,
        CATEGORY,
        FAVORITES
    }

    // Placeholder before onEnter; it inherits only the empty defaults, so it neither stores data
    // nor touches the view.
    private class NullSaleState : SaleState
    // First real state after onEnter. It has only the shared BaseSaleState handling and waits for
    // the first Loaded event, whose onStateUpdated moves to a concrete state.
    private inner class IdleSaleState : BaseSaleState()

    // Shared handling for all real states: each event is written into stateData and the matching
    // part of the view is refreshed. Subclasses call super first, so stateData is already current
    // when their own code runs.
    abstract inner class BaseSaleState : SaleState
    {

        // When the router's current key is the barcode route, the activation is passed on to the
        // router as well.
        override fun onActivate() {
            super.onActivate()

            if (router.currentKey is SaleRoute.Barcode) router.onActivate()
        }

        // Replaces the whole snapshot, redraws the common view parts, and then always switches
        // state, even to a fresh instance of the same class, so initState runs again with the new
        // data. For example, shift open and NoTab selected give a new SearchTabSaleState.
        override fun onStateUpdated(state: StateData) {
            stateData = state

            applyViewState(state)

            // A closed shift outside tab edit mode overrides the tab-based choice; the early
            // return keeps selectStateFor from replacing TabEditSaleState straight away.
            if (!state.isShiftOpen && !state.tabsState.isEditMode) {
                changeState(TabEditSaleState())
                return
            }

            changeState(selectStateFor(stateData))
        }

        // Only the receipt state and the stock warnings change here, so only the receipt total and
        // the payment-button visibility are refreshed instead of the whole view.
        override fun onStockWarningsUpdated(receiptState: ProcessingReceiptState,
                                            saleItemsStockWarnings: Map<*, *>) {
            stateData = stateData.copy(processingReceiptState = receiptState,
                    saleItemsStockWarnings = saleItemsStockWarnings)

            applyReceiptInfo(stateData)
            applyCameraState(stateData)
        }

        // Only stored. The next redraw, for example in SearchTabSaleState.showMainTabItems, picks
        // up the new current filter.
        override fun onFilterUpdated(mainTabFilters: List<ProductFilter>, currentFilter: ProductFilter) {
            stateData = stateData.copy(mainTabFilters = mainTabFilters, currentFilter = currentFilter)
        }

        override fun onCustomTabBannerChanged(isEnabled: Boolean) {
            stateData = stateData.copy(isCustomTabBannerEnabled = isEnabled)
        }

        // The old flag is read before the copy so that a closed-to-open change can be told apart
        // from a repeated open. Closing outside edit mode goes to TabEditSaleState, and opening a
        // closed shift reselects by tab. Open-to-open, or closing while in edit mode, changes
        // nothing here.
        override fun onEnabledChanged(isShiftOpen: Boolean) {
            val oldValue = stateData.isShiftOpen
            stateData = stateData.copy(isShiftOpen = isShiftOpen)

            when
                {
                !isShiftOpen && !stateData.tabsState.isEditMode -> changeState(TabEditSaleState())

                !oldValue && isShiftOpen -> changeState(selectStateFor(stateData))
            }
        }

        // The camera flag also decides whether the tabs are visible; HoverSaleState overrides this
        // so the tabs stay hidden while editing.
        override fun onDisplayModeChanged(enabled: Boolean, mainTabDisplaingMode: MainTabDisplayingMode) {
            stateData = stateData.copy(
                    isCameraEnabled = enabled,
                    mainTabDisplayingMode = mainTabDisplaingMode)

            getView()?.setIsTabsVisible(enabled)
        }

        // The tab list itself is not kept; only the tab state is stored, and the title is
        // refreshed from it.
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            stateData = stateData.copy(tabsState = tabsState)

            applyProductTitle(stateData)
        }

        // Only stored here; the states that show items override this to redraw after super
        // returns.
        override fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {
            stateData = stateData.copy(itemsState = itemsState)
        }

        // The loyalty control follows the notification flag; the hover and search states override
        // this to store the flag without touching the view.
        override fun onDeviceFlagChanged(hasNotifications: Boolean) {
            stateData = stateData.copy(hasNotifications = hasNotifications)

            getView()?.setIsLoyaltyEnabled(hasNotifications)
        }

        // The receipt details and action button are shown only while no payment is processing, the
        // details are collapsed on every status change, and the payment button is recomputed
        // because it depends on the status.
        override fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {
            stateData = stateData.copy(paymentStatus = status)

            getView()?.setReceiptDetailsVisible(status ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            getView()?.setActionButtonVisible(status ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            getView()?.collapseDetails()

            applyCameraState(stateData)
        }
    }

    // The order matters: the old state's onExit runs while it is still current, then the new state
    // is installed before its initState. initState may call changeState again (for example
    // ReturnSaleState from showReceiptItems), so after this call the current state is not always
    // newState.
    private fun changeState(newState: SaleState) {
        state.onExit()
        state = newState
        state.initState()
    }

    // The checks run in order, so NoTab wins even in edit mode. For example, NoTab with edit mode
    // gives SearchTabSaleState, a custom tab with edit mode gives HoverSaleState, and a custom tab
    // without it gives MainTabSaleState.
    private fun selectStateFor(stateData: StateData): BaseSaleState = when
        {
        stateData.tabsState.selectedTab == SaleTab.NoTab -> SearchTabSaleState()

        stateData.tabsState.isEditMode -> HoverSaleState()

        else -> MainTabSaleState()
    }

    // Used while the shift is closed. It shows the ClosedShift content and mirrors the tab edit
    // flag, and it stays until the shift opens or edit mode is entered.
    private inner class TabEditSaleState : BaseSaleState()
    {

        /**
         * Redraws the common parts first and then overrides the item list with ClosedShift,
         * leaving the action button visible.
         */
        override fun initState() {
            super.initState()

            applyViewState(stateData)

            getView()?.setIsTabsVisible(stateData.isCameraEnabled)
            getView()?.setActionButtonVisible(true)
            getView()?.showItems(ItemsViewState.ClosedShift)
            getView()?.setTabEditMode(stateData.tabsState.isEditMode)
        }

        /**
         * super may already have switched state (opening a closed shift, or closing outside edit
         * mode creates a new TabEditSaleState). The identity check stops a second transition. When
         * nothing changed in super, for example a closed shift in edit mode, selectStateFor runs
         * here. The buttons are then updated for whichever state is current.
         */
        override fun onEnabledChanged(isShiftOpen: Boolean) {
            super.onEnabledChanged(isShiftOpen)

            if (state === this) changeState(selectStateFor(stateData))

            getView()?.setIsBarcodeButtonEnabled(isShiftOpen)
            getView()?.setIsSearchEnabled(isShiftOpen)
            getView()?.setIsContainerTicketEnabled(isShiftOpen)
        }

        /**
         * Only the edit mode flag on the view is refreshed; changing tabs does not leave this
         * state while the shift is closed.
         */
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            super.onTabsChanged(tabs, tabsState)

            getView()?.setTabEditMode(stateData.tabsState.isEditMode)
        }
    }

    // Shows the selected custom tab. Clicks add products to the receipt, open categories or apply
    // discounts, and a long click on a custom tab leads to ware editing.
    private inner class MainTabSaleState : BaseSaleState()
    {

        private val highlighter = Highlighter()

        /**
         * Chooses by the kind of item data. Closed or Empty hand over to a ReturnSaleState that
         * resumes this same instance. MainTab data passes a one-second period and a lambda that
         * builds such a ReturnSaleState to the highlighter. CustomTab data is drawn with its
         * disabled discounts.
         */
        private fun showReceiptItems() {
            when (stateData.itemsState)
            {
                ObserveSaleDataCase.ItemsState.Closed,
                ObserveSaleDataCase.ItemsState.Empty  -> changeState(ReturnSaleState(this))

                is ObserveSaleDataCase.ItemsState.MainTab   -> highlighter.observe(1, TimeUnit.SECONDS) {
                    ReturnSaleState(this)
                }

                is ObserveSaleDataCase.ItemsState.CustomTab -> {
                    // stateData is a mutable property, so the when branch gives no smart cast and
                    // the value is cast again explicitly.
                    val customTab = stateData.itemsState as ObserveSaleDataCase.ItemsState.CustomTab
                    val discountHighlighter = stateData.processingReceiptState.discountHighlighter

                    // When the receipt state has no discount highlighter, nothing is sent to the
                    // view from this branch.
                    if (discountHighlighter != null)
                    {
                        // A discount item is disabled when the highlighter reports it as applied
                        // and its id is a key of discountsById; for example, a discount already on
                        // the receipt with an id in that map is shown but disabled.
                        val disabledItems = customTab.items.filter {
                            it is CustomTabItem.DiscountItem && discountHighlighter.isApplied(it.discount) &&
                                    discountHighlighter.discountsById.containsKey(it.discount.id)
                        }

                        getView()?.showItems(ItemsViewState.CustomTabSaleItems(customTab.items, disabledItems))
                    }
                }
            }
        }

        /**
         * Applied discounts may change with the receipt, so the list is redrawn after super has
         * stored the new receipt state.
         */
        override fun onStockWarningsUpdated(receiptState: ProcessingReceiptState,
                                            saleItemsStockWarnings: Map<*, *>) {
            super.onStockWarningsUpdated(receiptState, saleItemsStockWarnings)

            showReceiptItems()
        }

        /**
         * The tabs, action button and banner are set from the snapshot before the items are drawn,
         * and the progress is shown only while no payment is processing.
         */
        override fun initState() {
            super.initState()

            getView()?.setIsTabsVisible(stateData.isCameraEnabled)
            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)

            getView()?.setIsCustomTabBannerVisible(stateData.isCustomTabBannerEnabled)

            showReceiptItems()

            screenStateListener.setProgressVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
        }

        /**
         * Reverses what initState set on the view: the progress is hidden and the banner removed
         * before the next state draws, and the highlighter is cleared.
         */
        override fun onExit() {
            super.onExit()

            screenStateListener.setProgressVisible(false)
            getView()?.setIsCustomTabBannerVisible(false)

            highlighter.clear()
        }

        /**
         * Unlike the base handling, the banner visibility is applied to the view straight away
         * while this state is shown.
         */
        override fun onCustomTabBannerChanged(isEnabled: Boolean) {
            super.onCustomTabBannerChanged(isEnabled)

            getView()?.setIsCustomTabBannerVisible(isEnabled)
        }

        /**
         * Every tab change leaves this state. Edit mode goes to HoverSaleState, otherwise
         * selectStateFor builds a fresh state, which may be a new MainTabSaleState that redraws
         * from scratch.
         */
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            super.onTabsChanged(tabs, tabsState)

            changeState(when
                        {
                    tabsState.isEditMode -> HoverSaleState()
                    else                 -> selectStateFor(stateData)
                })
        }

        /**
         * The highlighter is cleared before redrawing so the handling for the old data does not
         * carry over to the new data.
         */
        override fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {
            super.onItemsChanged(itemsState)

            highlighter.clear()
            showReceiptItems()
        }

        override fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {
            super.onPaymentStatusChanged(status)

            screenStateListener.setProgressVisible(status == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
        }

        override fun onMenuClicked() {
            router.goTo(SaleRoute.Menu())
        }

        /**
         * A product is added to the receipt, with ReceiptItemSubscriber handling the result. A
         * category opens CategorySaleState for it, and a discount goes through the permission
         * check. Any other item is ignored.
         */
        override fun onListItemClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> addReceiptItemCase.execute(ReceiptItemSubscriber(),
                                                                       AddReceiptItemCase.Params(item.product))

                is ItemModel.CategoryItem -> changeState(CategorySaleState(item.category))

                is ItemModel.DiscountItem -> checkDiscountPermission(item.discount)

                else -> Unit
            }
        }

        /**
         * Only on a custom tab: the user needs the ACCESS_EDIT_WARE permission, and only when it
         * is granted does the router open ware editing. On other tabs a long click does nothing.
         */
        override fun onItemLongClicked(item: ItemModel) {
            val selectedTab = stateData.tabsState.selectedTab
            if (selectedTab is SaleTab.CustomTab)
            {
                permissionExecutor.requirePermission(MerchantRole.Permission.ACCESS_EDIT_WARE,
                                                     onGranted = { router.goTo(SaleRoute.EditWare()) })
            }
        }

        /**
         * Losing focus does nothing here. Gaining focus opens the search state with this instance
         * as the one it returns from.
         */
        override fun onSearchFocusChanged(hasFocus: Boolean) {
            if (hasFocus)
            {
                changeState(ProductSearchState(this))
            }
        }
    }

    // A waiting state that keeps stateToGo, the instance to resume. The next items change sends
    // control back to that same object, so its fields such as its highlighter are kept while its
    // initState runs again.
    private inner class ReturnSaleState(private val stateToGo: SaleState) : BaseSaleState()
    {

        /**
         * Draws the common parts so the screen stays consistent while it waits for item data.
         */
        override fun initState() {
            super.initState()

            applyViewState(stateData)

            getView()?.setIsTabsVisible(stateData.isCameraEnabled)
            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
        }

        /**
         * Any items update, even an empty one, ends the wait once super has stored the new data.
         */
        override fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {
            super.onItemsChanged(itemsState)

            changeState(stateToGo)
        }

        /**
         * Search can still be opened from here; this wait state becomes the previous state of the
         * search.
         */
        override fun onSearchFocusChanged(hasFocus: Boolean) {
            if (hasFocus)
            {
                changeState(ProductSearchState(this))
            }
        }
    }

    // Tab edit mode. The payment, action, progress and loyalty controls and the tabs are hidden,
    // and custom-tab items can be moved, deleted or edited by position until edit mode ends.
    private inner class HoverSaleState : BaseSaleState()
    {

        private val highlighter = Highlighter()

        /**
         * Draws only when a view is attached and the items are custom-tab items, and marks none of
         * them disabled, since discounts are not applied while editing.
         */
        private fun showCustomTabItems() {
            val view = getView()
            if (view != null)
            {
                val items = (stateData.itemsState as? ObserveSaleDataCase.ItemsState.CustomTab)?.items
                if (items != null)
                {
                    view.showItems(ItemsViewState.CustomTabSaleItems(items, emptyList()))
                }
            }
        }

        /**
         * Reacts only while edit mode is on and a custom tab is selected; the route gets the
         * tapped position together with the tab id.
         */
        override fun onTabEdit(position: Int) {
            if (stateData.tabsState.isEditMode)
            {
                val selectedTab = stateData.tabsState.selectedTab
                if (selectedTab is SaleTab.CustomTab)
                {
                    router.goTo(SaleRoute.TabEdit(position, selectedTab.id))
                }
            }
        }

        /**
         * The view is locked down first and then the items are chosen by kind. Closed shows
         * nothing new, Empty waits in a ReturnSaleState, MainTab data goes to the highlighter with
         * a one-second period, and CustomTab data is drawn.
         */
        override fun initState() {
            super.initState()

            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            getView()?.setTabEditMode(true)
            getView()?.setIsTabsVisible(false)
            getView()?.setActionButtonVisible(false)
            getView()?.setPaymentButtonVisible(false)
            getView()?.setProgressVisible(false)
            getView()?.setIsLoyaltyEnabled(false)

            when (stateData.itemsState)
            {
                ObserveSaleDataCase.ItemsState.Closed -> Unit

                ObserveSaleDataCase.ItemsState.Empty  -> changeState(ReturnSaleState(this))

                is ObserveSaleDataCase.ItemsState.MainTab   -> highlighter.observe(1, TimeUnit.SECONDS) {
                    ReturnSaleState(this)
                }

                is ObserveSaleDataCase.ItemsState.CustomTab -> showCustomTabItems()
            }
        }

        /**
         * Restores the controls that initState hid. The loyalty control takes the hasNotifications
         * value stored while in this state, and super.onExit runs last, after the view has been
         * restored.
         */
        override fun onExit() {
            getView()?.setPaymentButtonVisible(true)
            getView()?.setProgressVisible(true)
            getView()?.setActionButtonVisible(true)
            getView()?.setTabEditMode(false)
            getView()?.setIsLoyaltyEnabled(stateData.hasNotifications)

            highlighter.clear()

            super.onExit()
        }

        /**
         * Does not call super, so the display mode and camera flag are stored but the tabs are not
         * made visible while editing.
         */
        override fun onDisplayModeChanged(enabled: Boolean, mainTabDisplaingMode: MainTabDisplayingMode) {
            stateData = stateData.copy(
                    isCameraEnabled = enabled,
                    mainTabDisplayingMode = mainTabDisplaingMode)
        }

        /**
         * Leaving edit mode picks the next state. A closed shift goes to TabEditSaleState,
         * otherwise selectStateFor decides. Staying in edit mode keeps this state.
         */
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            super.onTabsChanged(tabs, tabsState)

            if (!tabsState.isEditMode) changeState(when
                                                   {
                !stateData.isShiftOpen -> TabEditSaleState()

                else                   -> selectStateFor(stateData)
            })
        }

        /**
         * Non-custom-tab data is drawn as an empty custom-tab list, because the cast gives null
         * and the helper falls back to an empty list.
         */
        override fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {
            super.onItemsChanged(itemsState)

            highlighter.clear()
            showCustomTabSaleItems(itemsState as? ObserveSaleDataCase.ItemsState.CustomTab)
        }

        /**
         * Only stored, so the loyalty control stays disabled while editing; onExit applies the
         * stored value.
         */
        override fun onDeviceFlagChanged(hasNotifications: Boolean) {
            stateData = stateData.copy(hasNotifications = hasNotifications)
        }

        /**
         * Only a custom-tab item on a selected custom tab is moved, to the slot given by
         * positionTag. Errors are logged and completion needs no handling here.
         */
        override fun onItemPositionClicked(item: ItemModel, positionTag: Int) {
            if (item is CustomTabItem)
            {
                val selectedTab = stateData.tabsState.selectedTab

                if (selectedTab is SaleTab.CustomTab)
                {
                    moveCustomTabItemCase.execute(MoveCustomTabSaleItemCase.Params(item,
                                                                                   selectedTab,
                                                                                   positionTag),
                                                  onError = { ErrorLogger.e(it) },
                                                  onComplete = { })
                }
            }
        }

        /**
         * Only custom-tab items can be deleted; errors are logged and completion needs no handling
         * here.
         */
        override fun onItemDeleteRequested(item: ItemModel) {
            if (item is CustomTabItem)
            {
                deleteItemCase.execute(item,
                                       onError = { ErrorLogger.e(it) },
                                       onComplete = { })
            }
        }

        /**
         * A null items state draws an empty list rather than leaving the old items on screen.
         */
        private fun showCustomTabSaleItems(itemsState: ObserveSaleDataCase.ItemsState.CustomTab?) {

            getView()?.showItems(ItemsViewState.CustomTabSaleItems(itemsState?.items ?: emptyList(),
                        disabledItems = emptyList()))
        }

    }

    // Used when no tab is selected. It shows the filtered main-tab list and handles barcode, menu,
    // click and long-click events, and it goes back to selectStateFor on every tab change.
    private inner class SearchTabSaleState : BaseSaleState()
    {

        private val highlighter = Highlighter()

        /**
         * With empty items the empty-list type follows the filter: DiscountsFilter gives
         * DISCOUNTS, FavoritesFilter gives FAVORITES, and every other filter gives PRODUCTS.
         * Otherwise the main-tab items are drawn with the applied discounts disabled, in the
         * display mode mapped from the snapshot.
         */
        private fun showMainTabItems() {
            if (stateData.itemsState.isEmpty)
            {
                val type = when (stateData.currentFilter)
                {
                    ProductFilter.DiscountsFilter -> EmptyItemsType.DISCOUNTS

                    ProductFilter.FavoritesFilter -> EmptyItemsType.FAVORITES

                    else                          -> EmptyItemsType.PRODUCTS
                }

                getView()?.showItems(ItemsViewState.EmptyItems(type))
            }
            else
            {
                // updateItems calls this only for MainTab data, which is why this cast holds; a
                // mutable property gives no smart cast.
                val mainTab = stateData.itemsState as ObserveSaleDataCase.ItemsState.MainTab
                val discountHighlighter = stateData.processingReceiptState.discountHighlighter

                if (discountHighlighter != null)
                {
                    val disabledItems = mainTab.items.filter {
                        it is SaleListItem.DiscountItem && discountHighlighter.isApplied(it.discount) &&
                                discountHighlighter.discountsById.containsKey(it.discount.id)
                    }

                    getView()?.showItems(ItemsViewState.SaleItems(items = mainTab.items,
                            highlightedNames = emptyMap<Any, Any>(),
                            disabledItems = disabledItems,
                            displayingMode = DisplayingModeMapper.map(stateData.mainTabDisplayingMode),
                            currentFilter = stateData.currentFilter))
                }
            }
        }

        /**
         * Works like the main-tab state with the roles swapped: MainTab data is drawn here,
         * CustomTab data goes to the highlighter with a one-second period, and Closed or Empty
         * waits in a ReturnSaleState that resumes this instance.
         */
        private fun updateItems() {
            when (stateData.itemsState)
            {
                ObserveSaleDataCase.ItemsState.Closed,
                ObserveSaleDataCase.ItemsState.Empty  -> changeState(ReturnSaleState(this))

                is ObserveSaleDataCase.ItemsState.CustomTab -> highlighter.observe(1, TimeUnit.SECONDS) {
                    ReturnSaleState(this)
                }

                is ObserveSaleDataCase.ItemsState.MainTab   -> showMainTabItems()
            }
        }

        /**
         * Barcode scanning is routed only from this state and the search state; the others keep
         * the default empty handler.
         */
        override fun onBarcodeClicked() {
            router.goTo(SaleRoute.Barcode())
        }

        /**
         * Only discount items depend on the receipt for their disabled flag, so the list is
         * redrawn just when the discounts filter is active.
         */
        override fun onStockWarningsUpdated(receiptState: ProcessingReceiptState,
                                            saleItemsStockWarnings: Map<*, *>) {
            super.onStockWarningsUpdated(receiptState, saleItemsStockWarnings)

            if (stateData.currentFilter == ProductFilter.DiscountsFilter)
            {
                updateItems()
            }
        }

        /**
         * The progress and common view parts are set before updateItems, because updateItems may
         * switch to a ReturnSaleState during this call.
         */
        override fun initState() {
            super.initState()

            screenStateListener.setProgressVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)

            applyViewState(stateData)

            getView()?.setIsTabsVisible(stateData.isCameraEnabled)
            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)

            updateItems()
        }

        /**
         * Hides the progress before the next state decides on it, and clears the highlighter.
         */
        override fun onExit() {
            super.onExit()

            screenStateListener.setProgressVisible(false)

            highlighter.clear()
        }

        /**
         * super stores the new display mode first, so the redraw maps the new mode through
         * DisplayingModeMapper.
         */
        override fun onDisplayModeChanged(enabled: Boolean, mainTabDisplaingMode: MainTabDisplayingMode) {
            super.onDisplayModeChanged(enabled, mainTabDisplaingMode)

            updateItems()
        }

        /**
         * Any tab change reselects, so picking a custom tab moves to the main-tab or hover state.
         */
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            super.onTabsChanged(tabs, tabsState)

            changeState(selectStateFor(stateData))
        }

        override fun onItemsChanged(itemsState: ObserveSaleDataCase.ItemsState) {
            super.onItemsChanged(itemsState)

            highlighter.clear()
            updateItems()
        }

        override fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {
            super.onPaymentStatusChanged(status)

            screenStateListener.setProgressVisible(status == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
        }

        override fun onMenuClicked() {
            router.goTo(SaleRoute.Menu())
        }

        /**
         * Unlike the main-tab state, categories are ignored here; products are added to the
         * receipt and discounts go through the permission check.
         */
        override fun onListItemClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> addReceiptItemCase.execute(ReceiptItemSubscriber(),
                                                                       AddReceiptItemCase.Params(item.product))

                is ItemModel.DiscountItem -> checkDiscountPermission(item.discount)

                else -> Unit
            }
        }

        /**
         * A long click on a product also adds it, but with true as the second Params argument;
         * other items are ignored.
         */
        override fun onItemLongClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> addReceiptItemCase.execute(ReceiptItemSubscriber(),
                                                                       AddReceiptItemCase.Params(item.product,
                                                                                                 true))

                else -> Unit
            }
        }

        /**
         * Gaining focus opens the search with this instance as the previous state.
         */
        override fun onSearchFocusChanged(hasFocus: Boolean) {
            if (hasFocus)
            {
                changeState(ProductSearchState(this))
            }
        }
    }

    // Free-text product search. previousState is the state that opened it; it is used only to
    // return to a category, and other exits reselect from the snapshot.
    private inner class ProductSearchState(private val previousState: SaleState) : BaseSaleState()
    {

        /**
         * Text of the last query. It decides between NoSearchResults and a plain list, and is
         * cleared on exit so the next search starts blank.
         */
        private var query = ""
        /**
         * Each search state has its own relay; it is subscribed in initState and disposed in
         * onExit.
         */
        private val searchRelay = SearchQueryRelay()

        override fun onBarcodeClicked() {
            router.goTo(SaleRoute.Barcode())
        }

        /**
         * Overrides the base handling: a new snapshot is stored but neither redrawn nor used to
         * reselect, so the search results stay on screen. Only a closed shift ends the search.
         */
        override fun onStateUpdated(state: StateData) {
            stateData = state

            if (!state.isShiftOpen) changeState(TabEditSaleState())
        }

        /**
         * The relay is subscribed before anything is drawn, so later queries reach
         * showSearchResult. ProductSearchResult.empty() is then shown with a blank query, which
         * takes the plain-list branch rather than NoSearchResults.
         */
        override fun initState() {
            super.initState()

            searchRelay.subscribe(::showSearchResult)

            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            getView()?.setIsLoyaltyEnabled(false)
            getView()?.setIsCustomerVisible(true)
            getView()?.setSearchText(query)
            getView()?.setIsProductsEnabled(false)

            showSearchResult(ProductSearchResult.empty())
        }

        /**
         * Does not call super. It stops the search use case, clears the query, and gives back the
         * product list, customer, search text and loyalty state that initState changed.
         */
        override fun onExit() {
            searchRelay.dispose()
            query = ""

            getView()?.setIsProductsEnabled(true)
            getView()?.setIsCustomerVisible(false)
            getView()?.setSearchText(query)
            getView()?.setIsLoyaltyEnabled(stateData.hasNotifications)
        }

        /**
         * Only stored, keeping loyalty disabled during search; onExit applies it.
         */
        override fun onDeviceFlagChanged(hasNotifications: Boolean) {
            stateData = stateData.copy(hasNotifications = hasNotifications)
        }

        /**
         * When a payment starts, the search ends and selectStateFor picks the state from the
         * snapshot.
         */
        override fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {
            super.onPaymentStatusChanged(status)

            if (status != PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            {
                changeState(selectStateFor(stateData))
            }
        }

        /**
         * Products are added to the receipt and discounts go through the permission check; other
         * results are ignored.
         */
        override fun onListItemClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> {
                    val params = AddReceiptItemCase.Params(item.product)
                    addReceiptItemCase.execute(ReceiptItemSubscriber(), params)
                }

                is ItemModel.DiscountItem -> checkDiscountPermission(item.discount)

                else -> Unit
            }
        }

        /**
         * A long click on a product adds it with true as the second Params argument.
         */
        override fun onItemLongClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> {
                    val params = AddReceiptItemCase.Params(item.product, true)
                    addReceiptItemCase.execute(ReceiptItemSubscriber(), params)
                }

                else -> Unit
            }
        }

        /**
         * Opened from a category, any focus change, even gaining focus, returns to that same
         * category instance. Otherwise only losing focus leaves, through selectStateFor; for
         * example, a search opened from the main tab with a custom tab selected goes back to a new
         * MainTabSaleState.
         */
        override fun onSearchFocusChanged(hasFocus: Boolean) {
            if (previousState is CategorySaleState) changeState(previousState)
            else if (hasFocus.not())
            {
                changeState(selectStateFor(stateData))
            }
        }

        /**
         * The query is stored before it is submitted, so results that come back are judged against
         * the current text.
         */
        override fun onSearchTextChanged(searchText: String) {
            query = searchText

            searchRelay.submitQuery(searchText)

            getView()?.setSearchText(query)
        }

        /**
         * NoSearchResults appears only for an empty result with a non-blank query. For example,
         * "abc" with no matches shows NoSearchResults, while a blank query with no matches shows
         * an empty list. The items are the keys of the result map, with applied discounts disabled
         * as in the other lists.
         */
        fun showSearchResult(queryResult: ProductSearchResult) {
            if (queryResult.items.isEmpty() && !query.isBlank())
            {
                getView()?.showItems(ItemsViewState.NoSearchResults)
            }
            else
            {
                val discountHighlighter = stateData.processingReceiptState.discountHighlighter
                val disabledItems = queryResult.items.keys.filter {
                    it is SaleListItem.DiscountItem && discountHighlighter.isApplied(it.discount) &&
                            discountHighlighter.discountsById.containsKey(it.discount.id)
                }

                getView()?.showItems(ItemsViewState.SaleItems(items = queryResult.items.keys.toList(),
                                         highlightedNames = emptyMap<Any, Any>(),
                                         disabledItems = disabledItems,
                                         displayingMode = DisplayingModeMapper.map(stateData.mainTabDisplayingMode),
                                         currentFilter = stateData.currentFilter))
            }
        }
    }

    // Feeds typed text into SearchSaleItemsCase: the query relay is handed to the use case as its
    // input source, and each result goes to the handler given to subscribe.
    private inner class SearchQueryRelay
    {

        private val queryRelay = com.jakewharton.rxrelay2.b_2.n1<String>()

        fun subscribe(handler: (result: ProductSearchResult) -> Unit) {
            searchItemsCase.execute(queryRelay,
                                    onError = { ErrorLogger.e(it) },
                                    onNext = handler)
        }

        // Disposes the whole search use case, which ends the result subscription made in
        // subscribe.
        fun dispose() = searchItemsCase.dispose()

        fun submitQuery(searchText: String) = queryRelay.accept(searchText)
    }

    // Shows the products of one category. They are loaded through a loader bound to that category,
    // only products can be clicked, and the state is left when the selected tab changes, a payment
    // starts, or the screen is activated or resumed.
    private inner class CategorySaleState(private val category: ProductCategory) : BaseSaleState()
    {

        /**
         * A loader bound to this category; it is disposed in onExit, so items loaded for an old
         * category stop arriving.
         */
        private val itemsLoader = CategoryItemsLoader(category)

        /**
         * The last list received from the loader, kept after it is drawn.
         */
        private var items = listOf<SaleListItem>()

        /**
         * Activation records an analytics event and leaves the category view for the state the
         * tabs call for.
         */
        override fun onActivate() {
            super.onActivate()

            AnalyticsTracker.track(AnalyticsEvent.SALE_PAGE_SELECTED)

            changeState(selectStateFor(stateData))
        }

        /**
         * The breadcrumb title, category header and buttons are set before loading starts, so the
         * screen is ready when the items arrive through onCategoryItemsLoaded.
         */
        override fun initState() {
            super.initState()

            applyViewState(stateData)

            getView()?.setIsTabsVisible(stateData.isCameraEnabled)
            getView()?.setActionButtonVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            getView()?.setTitleType(ISaleView.ProductViewTitleType.BREADCRUMBS)

            getView()?.setIsCategoryHeaderVisible(true)
            getView()?.setCategoryTitle(category.name)
            getView()?.setButtonsEnabled(true)

            itemsLoader.loadItems { items -> onCategoryItemsLoaded(items) }

            screenStateListener.setProgressVisible(stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)

            AnalyticsTracker.track(AnalyticsEvent.SALE_CATEGORY_ON_PAGE_SELECTED)
        }

        /**
         * Does not call super. The category header and buttons are reset, the progress is hidden
         * and the loader is stopped.
         */
        override fun onExit() {
            getView()?.setIsCategoryHeaderVisible(false)
            getView()?.setButtonsEnabled(false)

            screenStateListener.setProgressVisible(false)

            itemsLoader.dispose()
        }

        /**
         * The old tab state is read before super replaces stateData, since only a change of the
         * selected tab leaves the category; toggling edit mode alone keeps it.
         */
        override fun onTabsChanged(tabs: List<SaleTab>, tabsState: TabsState) {
            val oldData = stateData.tabsState

            super.onTabsChanged(tabs, tabsState)

            if (tabsState.selectedTab != oldData.selectedTab)
            {
                changeState(selectStateFor(stateData))
            }
        }

        /**
         * A payment that starts goes straight to a new MainTabSaleState rather than through
         * selectStateFor. The progress call that follows still runs and hides the progress.
         */
        override fun onPaymentStatusChanged(status: PaymentStatusNotifier.Status) {
            super.onPaymentStatusChanged(status)

            if (status != PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            {
                changeState(MainTabSaleState())
            }

            screenStateListener.setProgressVisible(status == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
        }

        override fun onMenuClicked() {
            router.goTo(SaleRoute.Menu())
        }

        /**
         * Only products react to a click here; categories and discounts are ignored.
         */
        override fun onListItemClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> {
                    val params = AddReceiptItemCase.Params(item.product)
                    addReceiptItemCase.execute(ReceiptItemSubscriber(), params)
                }

                else -> Unit
            }
        }

        /**
         * A long click on a product adds it with true as the second Params argument.
         */
        override fun onItemLongClicked(item: ItemModel) {
            when (item)
            {
                is ItemModel.ProductItem -> {
                    val params = AddReceiptItemCase.Params(item.product, true)
                    addReceiptItemCase.execute(ReceiptItemSubscriber(), params)
                }

                else -> Unit
            }
        }

        /**
         * Gaining focus opens the search with this category as the previous state, so leaving the
         * search comes back here.
         */
        override fun onSearchFocusChanged(hasFocus: Boolean) {
            if (hasFocus)
            {
                changeState(ProductSearchState(this))
            }
        }

        /**
         * An empty category shows the CATEGORY empty message instead of an empty list.
         */
        private fun showCategoryItems(items: List<SaleListItem>) {
            if (items.isEmpty())
            {
                getView()?.showItems(ItemsViewState.EmptyItems(EmptyItemsType.CATEGORY))
            }
            else
            {
                getView()?.showItems(ItemsViewState.CategorySaleItems(items))
            }
        }

        /**
         * Each loaded Product is wrapped as a SaleListItem.ProductItem, is kept in items, and is
         * then drawn.
         */
        private fun onCategoryItemsLoaded(productItems: List<Product>) {
            val items = productItems.map {
                SaleListItem.ProductItem(product = it)
            }

            this.items = items
            showCategoryItems(items)
        }
    }

    // Loads the products of one category through the shared products-by-category use case, logging
    // errors and passing each emitted list to the handler.
    private inner class CategoryItemsLoader(private val category: ProductCategory)
    {

        fun loadItems(handler: (items: List<Product>) -> Unit) =
                productsByCategoryCase.execute(category.id,
                                               onError = { ErrorLogger.e(it) },
                                               onComplete = { },
                                               onNext = handler)

        /**
         * Disposes the whole use case; the presenter's onExit disposes it as well.
         */
        fun dispose() = productsByCategoryCase.dispose()
    }

    // Builds the action first and decides afterwards whether a permission is needed. An OPENED
    // discount routes to the discount screen with its id. Any other type is applied to the sale
    // through AddGlobalDiscountCase, and analytics and Mixpanel events are tracked only on
    // completion. A restricted discount runs the action only once ACCESS_DISCOUNT is granted.
    private fun checkDiscountPermission(discount: Discount) {
        val havingAction: () -> Unit = {
            if (discount.type == Discount.Type.OPENED)
            {
                router.goTo(SaleRoute.Discount(discount.id))
            }
            else
            {
                addGlobalDiscountCase.execute(discount,
                                 onError = { ErrorLogger.e(it) },
                                 onComplete = {
                                     AnalyticsTracker.track(AnalyticsEvent.APPLY_DISCOUNT_TO_SALE)

                                     val params = mapOf(MixpanelEventParam.EVENT_TYPE to
                                             "Sales/Apply discount to sale")
                                     MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, params)
                                 })
            }
        }

        when
        {
        discount.isRestricted -> permissionExecutor.requirePermission(MerchantRole.Permission.ACCESS_DISCOUNT,
                                                          onGranted = havingAction)

        else              -> havingAction.invoke()
    }
    }

    // These view callbacks go straight to the current state, so their behaviour depends on which
    // state is active.
    override fun onTabEdit(position: Int) = state.onTabEdit(position)

    override fun onBarcodeClicked() = state.onBarcodeClicked()

    // On resume a category view is left for the state the tabs call for; every other state is
    // kept.
    override fun onResumeState() = when
        {
        state is CategorySaleState -> changeState(selectStateFor(stateData))

        else                       -> Unit
    }

    // Analytics are tracked on every click, but the editor opens only for main-tab data. Its
    // products are taken from the product items, other list items are skipped, and the completion
    // callback shows a message with the returned position.
    override fun onEditFavoritesClicked(scrollPosition: SaleFlowCallback) {
        val params = mapOf(MixpanelEventParam.EVENT_TYPE to "Edit favorites button")
        AnalyticsTracker.track(AnalyticsEvent.EDIT_FAVORITE_BUTTON)
        MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, params)
        // Inside this when, state is the local items state and hides the presenter's state field.
        when (val state = stateData.itemsState) {
            is ObserveSaleDataCase.ItemsState.MainTab -> {
                val productItems = state.items.filterIsInstance<SaleListItem.ProductItem>().map { it.product }
                editFavoritesDependencyProvider.show(EditFavoritesRequest.Params(items = productItems,
                    mainTabDisplayingMode = stateData.mainTabDisplayingMode,
                    scrollPosition = scrollPosition,
                    onComplete = { position ->
                        getView()?.showMessage(position)
                    }))
                router.goTo(SaleRoute.EditFavorites)
            }

            else                                      -> Unit
        }
    }

    // Forwarded to the current state; CategorySaleState uses it to leave the category view.
    override fun onActivate() = state.onActivate()

    // IdleSaleState is installed only when no real state exists yet, so entering again keeps the
    // current state and its data.
    override fun onEnter() {
        if (state is NullSaleState)
        {
            changeState(IdleSaleState())
        }

        // Payment status updates go to whichever state is current when they arrive, so the
        // reaction depends on the active state.
        paymentStatusNotifier.observeStatus().subscribeBy(onError = { ErrorLogger.e(it) },
                onNext = { status -> state.onPaymentStatusChanged(status.status) }).addTo(disposables)

        // Each kind of sale data event goes to the matching state handler. A Loaded event builds a
        // fresh snapshot but keeps paymentStatus and hasNotifications from the current one, since
        // those come from their own streams. Ignored events are dropped.
        saleDataCase.execute(Unit,
                             onError = { ErrorLogger.e(it) },
                             onNext = { data ->
                                 when (data)
                                 {
                                     is ObserveSaleDataCase.SaleData.Loaded -> {
                                         state.onStateUpdated(buildStateData(data,
                                                                             stateData.paymentStatus,
                                                                             stateData.hasNotifications))
                                     }

                                     is ObserveSaleDataCase.SaleData.EnabledChanged -> {
                                         state.onEnabledChanged(data.isShiftOpen)
                                     }

                                     is ObserveSaleDataCase.SaleData.StockWarningsChanged -> {
                                         state.onStockWarningsUpdated(data.receiptState,
                                                                      data.saleItemsStockWarnings)
                                     }

                                     is ObserveSaleDataCase.SaleData.TabsChanged -> {
                                         state.onTabsChanged(data.tabs,
                                                             data.tabsState)
                                     }

                                     is ObserveSaleDataCase.SaleData.ItemsChanged -> {
                                         state.onItemsChanged(data.itemsState)
                                     }

                                     is ObserveSaleDataCase.SaleData.FilterChanged -> {
                                         state.onFilterUpdated(data.filters,
                                                               data.currentFilter)
                                     }

                                     is ObserveSaleDataCase.SaleData.Ignored -> Unit

                                     is ObserveSaleDataCase.SaleData.DisplayModeChanged -> {
                                         state.onDisplayModeChanged(data.isCameraEnabled,
                                                                    data.mainTabDisplayingMode)
                                     }

                                     is ObserveSaleDataCase.SaleData.CustomTabBannerChanged -> {
                                         state.onCustomTabBannerChanged(data.isEnabled)
                                     }
                                 }
                             })

        // An external query opens the search only while no payment is processing and outside
        // TabEditSaleState. The current state becomes the previous state, and the text is passed
        // through the presenter's own onSearchTextChanged, which by then reaches the new search
        // state.
        productSearchNotifier.observeQueries().subscribe { searchText ->
            if (stateData.paymentStatus == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING)
            {
                val oldState = state

                if (oldState !is TabEditSaleState)
                {
                    changeState(ProductSearchState(oldState))
                    onSearchTextChanged(searchText)
                }
            }
        }.addTo(disposables)

        // Notification changes go to the current state; the hover and search states only store
        // them.
        notificationStatusNotifier.observeNotifications().subscribeBy(onError = { ErrorLogger.e(it) },
                onNext = { hasNotifications ->
                    state.onDeviceFlagChanged(hasNotifications)
                }).addTo(disposables)

        // When the screen signals initialisation while the search state is active, the progress is
        // hidden.
        screenStateListener.observeScreenState { initialization ->
            if (initialization)
            {
                if (state is ProductSearchState)
                {
                    screenStateListener.setProgressVisible(false)
                }
            }
        }.addTo(disposables)
    }

    // The data and category use cases are disposed directly, then the progress is hidden and the
    // collected subscriptions released. The current state is not reset, so a later onEnter
    // continues from it.
    override fun onExit() {
        productsByCategoryCase.dispose()
        saleDataCase.dispose()

        screenStateListener.setProgressVisible(false)

        disposables.d()
    }

    override fun onMenuClicked() = state.onMenuClicked()

    override fun onListItemClicked(item: ItemModel) = state.onListItemClicked(item)

    override fun onItemPositionClicked(item: ItemModel, positionTag: Int) =
            state.onItemPositionClicked(item, positionTag)

    override fun onItemLongClicked(item: ItemModel) = state.onItemLongClicked(item)

    override fun onSearchFocusChanged(hasFocus: Boolean) = state.onSearchFocusChanged(hasFocus)

    override fun onItemDeleteRequested(item: ItemModel) = state.onItemDeleteRequested(item)

    override fun onSearchTextChanged(searchText: String) = state.onSearchTextChanged(searchText)

    // Most fields are copied from the Loaded event, while the payment status and notification flag
    // are passed in by the caller.
    private fun buildStateData(data: ObserveSaleDataCase.SaleData.Loaded,
                               paymentStatus: PaymentStatusNotifier.Status,
                               hasNotification: Boolean) = StateData(isCameraEnabled = data.isCameraEnabled,
            mainTabDisplayingMode = data.mainTabDisplayingMode,
            processingReceiptState = data.processingReceiptState,
            isShiftOpen = data.isShiftOpen,
            mainTabFilters = data.mainTabState.filters,
            currentFilter = data.mainTabState.currentFilter,
            tabsState = data.tabsData.tabsState,
            itemsState = data.itemsState,
            paymentStatus = paymentStatus,
            brivoTra = data.brivoTra,
            selectedDiningOption = data.selectedDiningOption,
            isCustomTabBannerEnabled = data.isCustomTabBannerEnabled,
            hasNotifications = hasNotification,
            saleItemsStockWarnings = data.saleItemsStockWarnings)

    // The result sets the payment button's visibility and reads the presenter's current state. In
    // HoverSaleState the button is always hidden. After a finished payment with SA or ES
    // integration it is shown only once the receipt has a fiscal document; for example, ES with no
    // fiscal document hides it. In every other case it is shown.
    private fun applyCameraState(stateData: StateData) {
        val isCameraEnabled = when
            {
            state is HoverSaleState -> false

            stateData.paymentStatus ==
                    PaymentStatusNotifier.Status.PAYMENT_FINISH -> when (stateData.processingReceiptState.owner.fiscalIntegration)
                {
                OwnerProfile.FiscalIntegration.SA,
                OwnerProfile.FiscalIntegration.ES -> stateData.processingReceiptState.fiscalDocument != null

                OwnerProfile.FiscalIntegration.NONE -> true
            }

            else                                                -> true
        }

        getView()?.setPaymentButtonVisible(isCameraEnabled)
    }

    // The total shown is the summary total of the receipt's discount highlighter.
    private fun applyReceiptInfo(stateData: StateData) {
        getView()?.setReceiptTotal(stateData.processingReceiptState.discountHighlighter.summary.total)
    }

    // No selected tab gives the FILTER title type and any other tab gives BREADCRUMBS. Only a
    // custom tab gets text from TitleFormatter, and every other case sets an empty title.
    private fun applyProductTitle(stateData: StateData) {
        val titleType = when (stateData.tabsState.selectedTab)
        {
            is SaleTab.NoTab -> ISaleView.ProductViewTitleType.FILTER

            else             -> ISaleView.ProductViewTitleType.BREADCRUMBS
        }

        getView()?.setTitleType(titleType)

        getView()?.setTitle((stateData.tabsState.selectedTab as? SaleTab.CustomTab)?.let {
            TitleFormatter.format(it, resources)
        } ?: "")
    }

    // Redraws the receipt total, payment button and title, and enables barcode, search and
    // container ticket only while the shift is open.
    private fun applyViewState(stateData: StateData) {
        applyReceiptInfo(stateData)
        applyCameraState(stateData)
        applyProductTitle(stateData)

        getView()?.setIsBarcodeButtonEnabled(stateData.isShiftOpen)
        getView()?.setIsSearchEnabled(stateData.isShiftOpen)
        getView()?.setIsContainerTicketEnabled(stateData.isShiftOpen)
    }

    // Handles the result of adding a product to the receipt. Errors cancel the item animation, and
    // a success shows the new receipt item through the smart router.
    inner class ReceiptItemSubscriber : DefaultSubscriber<ProcessingReceiptState>()
    {

        /**
         * The animation is cancelled on every error. An error is logged when it is
         * EditingNotAllowedException, or when it is not AlreadyInited and the current route is
         * Sales; for example, AlreadyInited on the sales route is not logged.
         */
        override fun onError(error: Throwable) {
            saleItemAnimatorNotifier.cancel()

            if ((error !is ProcessingReceiptState.ReceiptItemException.AlreadyInited &&
                        router.flowState().currentRoute() is SaleRoute.Sales) ||
                error is ProcessingReceiptState.EditingNotAllowedException) ErrorLogger.e(error)
        }

        /**
         * The receipt item is shown only when createReceiptItem returns a non-null value; the
         * whole state is then mapped through ReceiptItemsMapper for display.
         */
        override fun onSuccess(state: ProcessingReceiptState)
        {
            state.createReceiptItem()?.let {
                val receiptItem = ReceiptItemsMapper.map(state)

                smartRouter.showReceiptItem(receiptItem)
            }
        }
    }
}
