/*
 * Keeps the product-sale screen's UI state in one StateFlow and keeps it in step with outside
 * sources: sale data, payment status, connectivity and update notices, search queries, category
 * navigation and camera state. Each source is collected in its own coroutine started in init, and
 * each one folds its values into State through update and copy. View callbacks change the same
 * state. Other coroutines watch values derived from the state and push them outward: camera
 * availability to the screen listener, the current screen as a route key, the debounced active
 * query to the query holder, and an analytics event on entering Category. One-off UI events such
 * as showing the keyboard go through a separate event flow.
 */
package com.valsalia.presentantion.sale.sales.product

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.Placement
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.items.ObserveSaleDataCase
import com.valsalia.domain.interactor.sale.ObserveNotificationState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.presentantion.sale.sales.presenter.Screen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.permission.ProductsDorviVo
import app.permission.ScreenKey
import viewstate.ReceiptViewState
import sale.CategoryEventBus
import sale.ProductSearchNotifier
import sale.ScreenStateListener
import app.providers.SearchQueryHolder
import app.state.TabsState

class ProductViewModel(
    private val observeSaleDataCase: ObserveSaleDataCase,
    private val paymentStatusNotifier: PaymentStatusNotifier,
    private val screenStateListener: ScreenStateListener,
    private val router: SaleRouter,
    private val productSearchNotifier: ProductSearchNotifier,
    private val categoryNavigationNotifier: CategoryEventBus,
    private val productsDorviVo: ProductsDorviVo,
    private val searchQueryNotifier: SearchQueryHolder,
    private val observeNotificationState: ObserveNotificationState
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every writer goes through update, so concurrent
     * collectors never overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * Carries one-shot UI commands that must not be replayed as state, currently only the request
     * to show the search keyboard.
     */
    private val mutableEvents = createEventFlow<UiEvent>()
    private val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            // Pushes camera availability to the listener only when it flips. For example, going
            // from MainTab to Search turns it off once, and further changes within Search send
            // nothing.
            state.map { it.isCameraAvailable() }
                .distinctUntilChanged().also { isCameraEnabled ->
                    isCameraEnabled.collect { screenStateListener.setCameraEnabled(it) }
                }
        }

        viewModelScope.launch(exceptionHandler) {
            // distinctUntilChanged makes the Category analytics event fire once per entry into
            // Category, not on every state change while it stays open.
            state.map { it.screen }.distinctUntilChanged()
                .collect {
                    if (it == Screen.Category) {
                        AnalyticsTracker.track(AnalyticsEvent.SALE_CATEGORY_ON_PAGE_SELECTED)
                    }
                }
        }

        viewModelScope.launch(exceptionHandler) {
            // collectLatest drops a payment status that is still being applied when a newer one
            // arrives.
            paymentStatusNotifier.state.collectLatest { state ->
                applyPaymentStatus(state.status)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            observeSaleDataCase.asFlow().collect(::onSaleEvent)
        }

        viewModelScope.launch(exceptionHandler) {
            productSearchNotifier.query.collectLatest { query ->
                applySearchQuery(query)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            observeNotificationState.asFlow().collect(::onNotificationState)
        }

        // While search is active the camera is forced back off whenever the listener reports it
        // enabled, so scanning cannot run alongside a typed search.
        viewModelScope.launch(exceptionHandler) {
            screenStateListener.cameraFlow.collectLatest { enabled ->
                if (enabled && mutableState.value.isSearchActive) {
                    screenStateListener.setCameraEnabled(false)
                }
            }
        }

        viewModelScope.launch(exceptionHandler) {
            categoryNavigationNotifier.categories.collectLatest {
                applyOpenedCategory(it)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // Tells productsDorviVo which route to show, only when the key actually changes. Key
            // equality decides whether a new show call happens.
            state.map { mapScreenToRoute(it) }
                .distinctUntilChanged()
                .collect { productsDorviVo.show(it) }
        }

        viewModelScope.launch(exceptionHandler) {
            // An empty query is forwarded at once, and a non-empty one only after 200 ms without
            // change. Typing "a" then "ab" within 200 ms sends only "ab", while leaving search
            // sends "" immediately because getActiveSearchQuery returns "" when search is
            // inactive.
            state.map { it.getActiveSearchQuery() }
                .distinctUntilChanged()
                .debounce { if (it.isEmpty()) 0L else 200L }
                .collect(searchQueryNotifier::setQuery)
        }
    }

    // Обработка внешних событий

    private fun onSaleEvent(event: ObserveSaleDataCase.SaleDataEvent) = when (event) {
        is ObserveSaleDataCase.SaleDataEvent.State -> applySaleData(event)
        is ObserveSaleDataCase.SaleDataEvent.ShiftUpdated -> applyShiftOpen(event.isShiftOpen)
        is ObserveSaleDataCase.SaleDataEvent.ProcessingReceiptStateUpdated -> {
            // Only the receipt-processing field changes here; search and opened category are left
            // as they are.
            mutableState.update { it.copy(processingReceiptState = event.processingReceiptState) }
        }

        is ObserveSaleDataCase.SaleDataEvent.TabUpdated -> applyTabsState(event.tabsState)
        is ObserveSaleDataCase.SaleDataEvent.SettingsUpdate -> {
            mutableState.update { it.copy(isCameraEnabled = event.isCameraEnabled) }
        }

        is ObserveSaleDataCase.SaleDataEvent.CustomTabBannerUpdated -> {
            mutableState.update {
                it.copy(isCustomTabBannerEnabled = event.isCustomTabBannerEnabled)
            }
        }

        else -> Unit
    }

    /**
     * The online flag is stored inverted as hasNoInternet, which getBadgeText and
     * hasNoInternetOrUpdate read.
     */
    private fun onNotificationState(event: ObserveNotificationState.NotificationState) {
        mutableState.update {
            it.copy(
                hasNoInternet = !event.isOnline,
                isNewVersionAvailable = event.isNewVersionAvailable
            )
        }
    }

    // Обработка событий от вьюх

    fun onAddItemClicked() {
        val screen = mutableState.value.screen
        // Navigation to OpenCloseShift is allowed only from the three catalog screens; clicks on
        // any other screen are ignored.
        if (screen == Screen.MainTab || screen == Screen.CustomTab || screen == Screen.Category) {
            router.goTo(SaleDestination.OpenCloseShift())
        }
    }

    fun onSearchClicked() {
        val screen = mutableState.value.screen
        // Dismiss is only sent from MainTab or Search.
        if (screen == Screen.MainTab || screen == Screen.Search) {
            router.goTo(SaleDestination.Dismiss())
        }
    }

    fun onSalePageSelected() {
        // Whether the screen is Category is read before goBack, so the check reflects the screen
        // as it was when the page was selected.
        val isCategory = mutableState.value.screen == Screen.Category
        if (router.currentKey is SaleDestination.Dismiss) {
            router.goBack()
        }
        if (isCategory) {
            AnalyticsTracker.track(AnalyticsEvent.SALE_PAGE_SELECTED)
            // Clearing openedCategory is what moves the state off the Category screen.
            mutableState.update { it.copy(openedCategory = null) }
        }
    }

    fun onSearchActiveChanged(isSearchActive: Boolean) {
        val value = mutableState.value
        // Computed from the state before update, with the same condition as the third branch
        // below. The keyboard is requested only when search really switches from off to on on a
        // catalog screen.
        val shouldShowKeyboard = !value.isSearchActive && isSearchActive && value.screen.isCatalogScreen()
        mutableState.update {
            when {
                // With a category opened, an active search is switched off even if the caller
                // asked for it to stay on.
                it.isSearchActive && it.openedCategory != null -> {
                    it.copy(isSearchActive = false)
                }
                it.isSearchActive && !isSearchActive -> {
                    it.copy(isSearchActive = false)
                }
                !it.isSearchActive && isSearchActive && it.screen.isCatalogScreen() -> {
                    // Opening search always starts from an empty query, discarding any earlier
                    // text.
                    it.copy(isSearchActive = true, searchQuery = "")
                }
                else -> it
            }
        }
        if (shouldShowKeyboard) {
            mutableEvents.tryEmit(UiEvent.ShowSearchKeyboard)
        }
    }

    fun onSearchQueryChanged(query: String) {
        mutableState.update {
            // Typing is ignored while search is inactive, so a late callback cannot plant a query
            // in a closed search.
            if (it.isSearchActive) it.copy(searchQuery = query) else it
        }
    }

    fun clearOpenedCategory() {
        mutableState.update {
            if (it.screen == Screen.Category) it.copy(openedCategory = null) else it
        }
    }

    // Приватные методы для изменения состояния

    private fun applyPaymentStatus(status: PaymentStatusNotifier.Status) = mutableState.update {
        // Any status other than NO_PAYMENT_PROCESSING closes search and the opened category, so
        // neither survives into payment processing.
        val isEmptyCategory = status != PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING
        it.copy(
            paymentStatus = status,
            isSearchActive = if (isEmptyCategory) false else it.isSearchActive,
            openedCategory = if (isEmptyCategory) null else it.openedCategory
        )
    }

    private fun applySearchQuery(query: String) = applyEditing(query)

    /**
     * An external query fills an active search, or opens search with that query when sale is
     * available and the shift screen is not ClosedShift. In every other case the query is dropped.
     */
    private fun applyEditing(query: String) = mutableState.update {
        when {
            it.isSearchActive -> it.copy(searchQuery = query)
            it.isSaleAvailable() && it.screen != Screen.ClosedShift -> {
                it.copy(isSearchActive = true, searchQuery = query)
            }

            else -> it
        }
    }

    private fun applyShiftOpen(isShiftOpen: Boolean) = mutableState.update {
        // Search and category are reset only when the shift is closed and tabs are not being
        // edited. Closing the shift during tab editing keeps them.
        val isEmptyCategory = isShiftOpen.not() && it.tabsState.isInEditMode.not()
        it.copy(
            isShiftOpen = isShiftOpen,
            isSearchActive = if (isEmptyCategory) false else it.isSearchActive,
            openedCategory = if (isEmptyCategory) null else it.openedCategory
        )
    }

    /**
     * A full sale snapshot replaces every data field and marks the state initialized. It applies
     * the same reset rule as applyShiftOpen, but uses the new tabs state's edit mode.
     */
    private fun applySaleData(event: ObserveSaleDataCase.SaleDataEvent.State) = mutableState.update {
        val tabsState = event.tabsWithState.tabsState
        val isEmptyCategory = event.isShiftOpen.not() && tabsState.isInEditMode.not()
        it.copy(
            isInitialized = true,
            isShiftOpen = event.isShiftOpen,
            isCameraEnabled = event.isCameraEnabled,
            tabsState = tabsState,
            isCustomTabBannerEnabled = event.isCustomTabBannerEnabled,
            processingReceiptState = event.processingReceiptState,
            isSearchActive = if (isEmptyCategory) false else it.isSearchActive,
            openedCategory = if (isEmptyCategory) null else it.openedCategory
        )
    }

    private fun applyTabsState(tabsState: TabsState) = mutableState.update {
        it.copy(
            tabsState = tabsState,
            openedCategory = when {
                // An opened category belongs to the tab it was opened in. Switching currentTab
                // clears it, while updates to the same tab keep it.
                it.openedCategory != null && tabsState.currentTab != it.tabsState.currentTab -> {
                    null
                }

                else -> it.openedCategory
            },
        )
    }

    private fun applyOpenedCategory(value: ProductCategory) = mutableState.update {
        when {
            // Category navigation requests are applied only on a custom tab; on any other screen
            // they are ignored.
            it.screen == Screen.CustomTab -> it.copy(openedCategory = value)
            else -> it
        }
    }

    // Вспомогательные методы

    private fun Screen.isCatalogScreen(): Boolean = when (this) {
        Screen.MainTab, Screen.CustomTab, Screen.Category -> true
        else -> false
    }

    /**
     * Each Screen has exactly one route key. Category requires openedCategory to be non-null, or
     * requireNotNull throws. CustomTab and EditCustomTab both require the current tab to be
     * Placement.Custom, or the cast throws.
     */
    private fun mapScreenToRoute(value: State): ScreenKey {
        return when (value.screen) {
            Screen.FirstLoading -> ScreenKey.LoadingKey
            Screen.ClosedShift -> ScreenKey.ClosedShiftKey
            Screen.MainTab -> ScreenKey.MainTabKey
            Screen.Search -> ScreenKey.SearchKey
            Screen.Category -> ScreenKey.CategoryKey(requireNotNull(value.openedCategory).id)
            Screen.CustomTab, Screen.EditCustomTab -> ScreenKey.CustomTabKey(value.tabsState.currentTab as Placement.Custom)
        }
    }

    // Методы базовой вьюмодели

    val eventFlow get() = events

    override fun onCleared() {
        // Turns the camera off when the view model is destroyed, so the listener is not left
        // enabled by a screen that no longer exists.
        screenStateListener.setCameraEnabled(false)
        super.onCleared()
    }

    // Типы

    data class State(
        override val isInitialized: Boolean = false,
        override val isShiftOpen: Boolean = false,
        val isCameraEnabled: Boolean = false,
        override val paymentStatus: PaymentStatusNotifier.Status = PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING,
        val hasNoInternet: Boolean = false,
        val isNewVersionAvailable: Boolean = false,
        override val tabsState: TabsState = TabsState(Placement.Default, false),
        val isCustomTabBannerEnabled: Boolean = false,
        override val processingReceiptState: ProcessingReceiptState = ProcessingReceiptState.create(null),
        override val isSearchActive: Boolean = false,
        val searchQuery: String = "",
        override val openedCategory: ProductCategory? = null
    ) : ReceiptViewState {

        /**
         * Like isShiftOpened and isShiftOpenAgain, this returns isShiftOpen unchanged.
         */
        fun hasShiftOpen(): Boolean = isShiftOpen

        fun isShiftOpened(): Boolean = isShiftOpen

        fun isSearchInactive() = isSearchActive.not()

        fun isNotEditing(): Boolean = screen != Screen.EditCustomTab

        fun getCustomTab(): Placement.Custom? = (tabsState.currentTab as? Placement.Custom)

        fun getCategoryName() = openedCategory?.name ?: ""

        /**
         * Returns the stored query only while search is active; the debounced query sync relies on
         * this.
         */
        fun getActiveSearchQuery(): String {
            return if (isSearchActive) searchQuery else ""
        }

        /**
         * Returns the count "2" only when both the no-internet and new-version notices are
         * present. A single notice gives an empty badge text.
         */
        fun getBadgeText() = if (hasNoInternet && isNewVersionAvailable) {
            "2"
        } else {
            ""
        }

        fun getTitleType(): ProductViewTitleType = when {
            // The Default placement gets a filter title, and every other placement, including
            // custom tabs, gets breadcrumbs.
            tabsState.currentTab is Placement.Default -> ProductViewTitleType.FILTER
            else -> ProductViewTitleType.BREADCRUMBS
        }

        fun isBreadcrumbsTitle() = getTitleType() == ProductViewTitleType.BREADCRUMBS

        fun isFilterTitle() = getTitleType() == ProductViewTitleType.FILTER

        /**
         * The camera is available only when sale is available and the screen is MainTab, CustomTab
         * or Category. It ignores the isCameraEnabled setting, which isCameraAllowed checks
         * instead.
         */
        fun isCameraAvailable(): Boolean = when {
            isSaleAvailable() -> when (screen) {
                Screen.MainTab, Screen.CustomTab, Screen.Category -> true
                else -> false
            }

            else -> false
        }

        fun isCameraAllowed(): Boolean {
            return screen != Screen.EditCustomTab && isCameraEnabled
        }

        fun showCustomTabBanner(): Boolean = screen == Screen.CustomTab && isCustomTabBannerEnabled

        fun isCategoryScreenOpen() = screen == Screen.Category

        fun isCategoryOpen(): Boolean = screen == Screen.Category

        fun hasNoInternetOrUpdate() = hasNoInternet || isNewVersionAvailable

        /**
         * The menu stays hidden on EditCustomTab and Search. On other screens it appears only when
         * there is a connectivity or update notice.
         */
        fun isMenuVisible(): Boolean = when (screen) {
            Screen.EditCustomTab -> false
            Screen.Search -> false
            else -> hasNoInternetOrUpdate()
        }

        fun isShiftOpenAgain() = isShiftOpen

    }

    sealed class UiEvent {
        data object ShowSearchKeyboard : UiEvent()
    }

    companion object {}

    enum class ProductViewTitleType {
        BREADCRUMBS, FILTER
    }

}
