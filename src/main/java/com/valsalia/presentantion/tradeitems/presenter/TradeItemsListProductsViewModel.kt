/*
 * Backs the trade items product list screen. All screen data lives in one immutable
 * ItemsListUiState held in a StateFlow, and one-off dialogs go out as ItemsListEvent values. The
 * init block restores a saved search, then starts collectors for the search query, category
 * filter, paginator results, categories, connectivity and the barcode scanner. A change to the
 * query or filter reloads the paginator, and its results are merged back into the state. Scanned
 * barcodes can open the product editor directly. Navigation to the editor first saves the search
 * content and prepares the product being edited.
 */
package com.valsalia.presentantion.tradeitems.presenter

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.flow.FlowSource
import app.valsalia.ImportStatus
import app.valsalia.RequestResult
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.hasText
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.settings.GetGeneralSettingsCase
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.RemoveProductsCase
import com.valsalia.domain.interactor.tradeitems.SearchContent
import com.valsalia.domain.interactor.tradeitems.SearchTradeItems
import com.valsalia.domain.interactor.tradeitems.SyncProductsCase
import com.valsalia.domain.interactor.tradeitems.TradeItemsSummaryUseCase
import com.valsalia.domain.paginator.PaginationState.Status
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.mergeItems
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

/**
 * Observers run on viewModelScope, while syncing, deleting, saving search content and preparing
 * the editor run on the injected scope.
 */
internal class TradeItemsListProductsViewModel(
    private val paginator: Paginator,
    private val dorviVo: TradeItemsDorviVo,
    private val getGeneralSettingsCase: GetGeneralSettingsCase,
    syncProductsCase: SyncProductsCase,
    private val observeProductCategoriesCase: ObserveProductCategoriesCase,
    private val removeProductsCase: RemoveProductsCase,
    private val saveSearchContentCase: SearchTradeItems,
    private val getSavedSearchContentCase: TradeItemsSummaryUseCase,
    private val initProductUnderEditingCase: InitProductUnderEditingCase,
    private val barcodeScanner: FlowSource,
    private val scope: CoroutineScope,
    systemServices: ISystemServices,
) : ViewModel(paginator) {

    private var position: Int = 0

    /**
     * Every handler changes the screen by copying this state, so derived flags such as toolbarType
     * are recomputed from the new values each time.
     */
    private val mutableUiState = MutableStateFlow(ItemsListUiState())
    val uiState: StateFlow<ItemsListUiState> = mutableUiState.asStateFlow()

    /**
     * Events are sent with tryEmit, which never suspends; whether an event is kept when nobody is
     * collecting depends on the buffer createEventFlow sets up.
     */
    private val mutableEvents = createEventFlow<ItemsListEvent>()
    val events: SharedFlow<ItemsListEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val generalSettings = getGeneralSettingsCase(Unit)
            // The stored search content is nullable; null means nothing was saved, and the current
            // state is then kept as is.
            val savedSearch = getSavedSearchContentCase(Unit) as SearchContent?

            mutableUiState.update {
                // The camera setting is applied whether or not a saved search exists.
                val updated = it.copy(isUseCameraToScanBarcodes = generalSettings.isUseCameraToScanBarcodes)
                if (savedSearch != null) {
                    updated.copy(
                        productCategoryFilter = savedSearch.categoryFilterId,
                        searchQuery = savedSearch.searchQuery,
                        fromBarcodeScanner = savedSearch.fromBarcodeScanner
                    )
                } else {
                    updated
                }
            }

            // Once the saved search is restored, null is handed to the same case that
            // saveSearchStateBeforeNavigate feeds, so the stored content is consumed a single
            // time.
            resetSearchContentState()
        }
        // Only the query and the effective category reach the paginator, so selection or online
        // changes cause no reload. For example, query "milk" with category 5 gives source("milk",
        // null), and query null with category 5 gives source("", 5).
        viewModelScope.launch {
            // The category filter only applies while there is no search text
            mutableUiState
                .map { state -> ShiftPaginatorSource(query = state.searchQuery.orEmpty(), state.productCategoryFilter.takeIf { state.searchQuery.isNullOrBlank() }) }
                .distinctUntilChanged()
                .collectLatest {
                    // collectLatest drops a pending dispatch when a newer source arrives, so only
                    // the latest query and filter are reloaded.
                    paginator.dispatch(Paginator.PaginatorAction.Reload(it))
                }
        }
        // The product sync starts once, when the view model is created.
        scope.launch(viewModelExceptionHandler) { syncProductsCase.executeSuspend() }
        viewModelScope.launch {
            // The paginator state is cast without a check to the product entity and
            // ShiftPaginatorSource types used here; every emitted data and status pair goes to
            // handlePaginationResult.
            @Suppress("UNCHECKED_CAST")
            (paginator.state as StateFlow<PaginationState<MarkedEntity<Product>, ShiftPaginatorSource>>)
                .collectLatest { handlePaginationResult(it.data, it.status) }
        }
        viewModelScope.launch(viewModelExceptionHandler) {
            observeProductCategoriesCase.observe(Unit).collectLatest { categories ->
                mutableUiState.update { it.copy(categories = categories) }
            }
        }
        // isOnline stays false until the first status arrives; an error is logged and ends this
        // collector.
        viewModelScope.launch {
            systemServices.observeStatus()
                .asFlow()
                .catch { Timber.e(it) }
                .collectLatest { isOnline -> mutableUiState.update { it.copy(isOnline = isOnline) } }
        }
        viewModelScope.launch {
            // Each scanned value goes to onBarcodeScanned, which ignores nulls.
            @Suppress("UNCHECKED_CAST")
            (barcodeScanner.flow() as Flow<String?>).collectLatest(::onBarcodeScanned)
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun onLearnMoreClick() {
        AnalyticsHub.emit(
            AnalyticsEvent.ITEM_LIST_LEARN_MORE
        )

        MixpanelHub.emit(
            event = MixpanelEvent.OTHER_POS_ACTIVITY,
            params = mapOf(
                MixpanelEventParam.EVENT_TYPE to "Item list/Learn more"
            )
        )
    }

    fun onLoadNextPage() {
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    /**
     * Unselecting every product and emptying selectedProducts switches toolbarType back from
     * SELECTION.
     */
    fun clearSelection() {
        val currentState = mutableUiState.value
        val updatedProducts = currentState.products
            .map { it.copy(isSelected = false) }

        mutableUiState.update {
            it.copy(
                products = updatedProducts,
                selectedProducts = emptySet()
            )
        }
    }

    /**
     * The search content is saved first, then the editor is prepared with no product and no
     * barcode, and only then does navigation go to the category screen.
     */
    fun onProductAddClick() = saveSearchStateBeforeNavigate {
        saveAndRedirectToEditScreen(productId = null, barcode = null) {
            dorviVo.goTo(TradeItemsScreen.CategoryScreen)
        }
    }

    /**
     * Unlike adding a product, this route does not save the search content before opening the
     * scanner in list query mode.
     */
    fun onScanBarcodeClick() {
        saveAndRedirectToEditScreen(productId = null, barcode = null) {
            dorviVo.goTo(
                TradeItemsScreen.ScanBarcode(type = TradeItemsScreen.ScanBarcode.Type.LIST_QUERY)
            )
        }
    }

    /**
     * In selection mode a tap toggles the product, while in the other modes it saves the search
     * and opens the editor for that product.
     */
    fun onProductClick(productId: Long) {
        when (mutableUiState.value.toolbarType) {
            ToolbarType.SELECTION -> {
                toggleSelection(productId)
            }
            ToolbarType.SEARCH, ToolbarType.GENERIC -> saveSearchStateBeforeNavigate {
                saveAndRedirectToEditScreen(productId = productId, barcode = null) {
                    dorviVo.goTo(TradeItemsScreen.CategoryScreen)
                }
            }
        }
    }

    fun onProductSelected(productId: Long) {
        toggleSelection(productId)
    }

    fun onProductCategorySelected(categoryId: Long?) {
        // Re-selecting the current category is ignored, so no new state is emitted.
        if (uiState.value.productCategoryFilter != categoryId) {
            mutableUiState.update { it.copy(productCategoryFilter = categoryId) }
        }
    }

    fun onSearchQueryChanged(text: String?) {
        // Any typed change clears fromBarcodeScanner, so typed text never opens the editor
        // automatically. An empty string still counts as a query for toolbarType, because only
        // null gives GENERIC.
        if (uiState.value.searchQuery != text) {
            mutableUiState.update { before ->
                before.copy(searchQuery = text, fromBarcodeScanner = false)
            }
        }
    }

    fun onDeleteClick() {
        // The count is read when the dialog is requested; deleteItems reads the selection again
        // when it runs.
        mutableEvents.tryEmit(ItemsListEvent.ShowDeleteConfirmation(selectedItemsSize = mutableUiState.value.selectedProducts.size))
    }

    fun deleteItems() {
        scope.launchKeyed("deleteItems", viewModelExceptionHandler) {
            // The selection is read inside the coroutine, so it is the set at the moment of
            // deletion.
            when (val result = removeProductsCase(mutableUiState.value.selectedProducts)) {
                is RequestResult.Success -> {
                    AnalyticsHub.emit(
                        AnalyticsEvent.DELETE_ITEM,
                        mapOf(AnalyticsEventParam.SCREEN to "item_list_screen")
                    )

                    MixpanelHub.emit(
                        event = MixpanelEvent.OTHER_POS_ACTIVITY,
                        params = mapOf(
                            MixpanelEventParam.SCREEN to "Items/Item list",
                            MixpanelEventParam.EVENT_TYPE to "Items/Item deleted"
                        )
                    )

                    // After a successful delete the selection is cleared, leaving selection mode.
                    clearSelection()
                }
                is RequestResult.Error -> {
                    // Only the no-internet and import-in-progress error types produce a dialog
                    // here.
                    when (result.errorType) {
                        ImportStatus.NoInternet -> {
                            mutableEvents.tryEmit(ItemsListEvent.ShowNoInternetDialog)
                        }
                        ImportStatus.ImportInProgress -> {
                            mutableEvents.tryEmit(ItemsListEvent.ShowDeleteNotAllowedWhileImporting)
                        }
                    }
                }
            }
        }
    }

    fun onBarcodeScanned(value: String?) {
        // Setting the query triggers a reload through the query collector, and the flag makes
        // handlePaginationResult check the loaded result for zero or one match.
        if (value != null) {
            mutableUiState.update { before ->
                before.copy(searchQuery = value, fromBarcodeScanner = true)
            }
        }
    }

    /**
     * A product id that is not among the loaded products leaves the state unchanged.
     */
    private fun toggleSelection(productId: Long) {
        mutableUiState.update { currentState ->
            var updatedState = currentState
            // Products are matched by the id of the product wrapped inside the marked entity.
            val targetIndex = currentState.products.indexOfFirst { it.entity.entity.id == productId }
            if (targetIndex >= 0) {
                val item = currentState.products[targetIndex]
                val toggledItem = item.copy(isSelected = !item.isSelected)
                val updatedProducts = currentState.products.toMutableList().apply {
                    set(targetIndex, toggledItem)
                }
                updatedState = currentState.copy(
                    products = updatedProducts,
                    selectedProducts = if (toggledItem.isSelected) {
                        // Selecting adds the id to selectedProducts, so a first selection switches
                        // the toolbar to SELECTION, and removing the last id switches it back.
                        currentState.selectedProducts + productId
                    } else {
                        currentState.selectedProducts - productId
                    }
                )
            }
            updatedState
        }
    }

    private fun handlePaginationResult(
        items: List<MarkedEntity<Product>>,
        status: Status
    ) {
        val currentState = mutableUiState.value

        // A scanned barcode opens the editor directly when it matches no product or exactly one
        if (hasLoadedData(status) && currentState.fromBarcodeScanner) {
            if (items.isEmpty()) {
                // For scanned "123" with no matches, the editor opens for a new product with
                // barcode "123". The early return skips the state update, so the flag and
                // pagination status stay as they were.
                openProductEdit(productId = null, barcode = currentState.searchQuery)
                return
            }
            if (items.size == 1) {
                // With exactly one match, that product is opened for editing. Two or more matches
                // fall through and are shown as a list.
                openProductEdit(productId = items.first().entity.id, barcode = null)
                return
            }
        }

        // The predicate passes each id's membership in selectedProducts to mergeItems, and the id
        // lambda reads the product id from the marked entity.
        val merged =
            currentState.products.mergeItems(
                items,
                { it.entity.id },
                { id -> id in currentState.selectedProducts }
            )

        mutableUiState.update {
            it.copy(
                products = merged,
                paginationStatus = status,
                fromBarcodeScanner = if (hasLoadedData(status)) false else it.fromBarcodeScanner
            )
        }
    }

    private fun hasLoadedData(status: Status): Boolean {
        // These three statuses are treated as finished loads; every other status counts as still
        // loading.
        return status == Status.DATA || status == Status.FULL_DATA || status == Status.EMPTY_DATA
    }

    private fun resetSearchContentState() {
        scope.launch(viewModelExceptionHandler) {
            saveSearchContentCase(null)
        }
    }

    private fun saveAndRedirectToEditScreen(
        productId: Long?,
        barcode: String?,
        action: () -> Unit
    ) {
        // The editor is prepared before action runs, so the destination screen opens with the
        // product or barcode already set.
        scope.launchKeyed("saveAndRedirect", viewModelExceptionHandler) {
            initProductUnderEditingCase(
                InitProductUnderEditingCase.InitParams(productId = productId, barcodeForNewProduct = barcode)
            )
            action()
        }
    }

    private fun saveSearchStateBeforeNavigate(action: () -> Unit) {
        // The state is captured synchronously when the handler is called, before the coroutine
        // runs.
        val state = uiState.value
        val searchContent = SearchContent(
            searchQuery = state.searchQuery,
            fromBarcodeScanner = state.fromBarcodeScanner,
            categoryFilterId = state.productCategoryFilter
        )
        scope.launch(viewModelExceptionHandler) {
            // The save finishes before action runs, and action itself launches the editor
            // preparation.
            saveSearchContentCase(searchContent)
            action()
        }
    }

    fun onBackPressed() {
        dorviVo.goBack()
    }

    private fun openProductEdit(productId: Long?, barcode: String?) {
        // Same route as a product tap, but without saving the search content first.
        saveAndRedirectToEditScreen(productId, barcode) {
            dorviVo.goTo(TradeItemsScreen.CategoryScreen)
        }
    }

    /**
     * Immutable screen state. The values below are computed once per copy from the constructor
     * fields.
     */
    internal data class ItemsListUiState(
        val products: List<SelectableEntity<MarkedEntity<Product>>> = emptyList(),
        val paginationStatus: Status = Status.INIT_LOADING,
        val categories: List<ProductCategory> = emptyList(),
        val selectedProducts: Set<Long> = emptySet(),
        val productCategoryFilter: Long? = null,
        val searchQuery: String? = null,
        val fromBarcodeScanner: Boolean = false,
        val isOnline: Boolean = false,
        val isUseCameraToScanBarcodes: Boolean = false
    ) {
        /**
         * The empty placeholder shows only when there is no search text and the load returned no
         * data.
         */
        internal val isEmptyPlaceholder = searchQuery.isNullOrBlank() &&
                paginationStatus == Status.EMPTY_DATA

        /**
         * Creating a product from the placeholder also requires an active category filter.
         */
        internal val isCreateProductAvailable: Boolean = isEmptyPlaceholder && productCategoryFilter != null

        /**
         * An empty result with real search text is reported separately from the plain empty
         * placeholder.
         */
        internal val isEmptySearchResult = hasText(searchQuery) && paginationStatus == Status.EMPTY_DATA

        /**
         * Selection takes precedence over search, so selecting products while a query is set shows
         * the selection toolbar.
         */
        internal val toolbarType = when {
            selectedProducts.isNotEmpty() -> ToolbarType.SELECTION
            searchQuery != null -> ToolbarType.SEARCH
            else -> ToolbarType.GENERIC
        }

        /**
         * The camera scanner is offered only on the plain toolbar and when the general setting
         * enables camera scanning.
         */
        internal val showCameraScanner = toolbarType == ToolbarType.GENERIC && isUseCameraToScanBarcodes
    }

    /**
     * One-off signals for the screen, emitted through events and not kept in the UI state.
     */
    internal sealed interface ItemsListEvent {
        data class ShowDeleteConfirmation(val selectedItemsSize: Int) : ItemsListEvent
        data object ShowDeleteNotAllowedWhileImporting : ItemsListEvent
        data object ShowNoInternetDialog : ItemsListEvent
    }
}
