/*
 * Holds the screen state for a product category list that can be searched, selected and deleted.
 * The search text lives in the UI state. A collector started in init copies each distinct query
 * into a relay that the search use case reads, and each search result is merged back into the
 * state. Selection is a set of category ids toggled in the state. confirmDelete emits that set as
 * an event, and deleteCategories removes the categories on the injected scope, clearing the
 * selection on success or emitting an error event. Navigation goes through dorviVo, and the search
 * use case is disposed in onCleared.
 */
package com.valsalia.presentantion.tradeitems.presenter

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.Optional
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.tradeitems.ProductCategorySearch
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.valsalia.ImportStatus
import app.valsalia.RequestResult
import timber.log.Timber

class TradeItemsListProductCategoriesViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val observeProductCategoriesCase: ProductCategorySearch,
    private val removeProductCategoriesCase: RemoveProductCategoriesCase,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * Single source of truth for the screen; toolbar type and empty flags are derived from it
     * rather than stored.
     */
    private val mutableUiState = MutableStateFlow(CategoriesListUiState())
    val uiState: StateFlow<CategoriesListUiState> = mutableUiState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<ViewEvent> = createEventFlow()
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

    /**
     * A BehaviorRelay replays its latest value to new subscribers, so the use case gets the
     * current query even if it subscribes after the first accept.
     */
    private val searchRelay = BehaviorRelay.create<Optional<String>>()

    init {
        // Pushes distinct search query changes into the relay observed by the search use case
        viewModelScope.launch {
            // distinctUntilChanged stops selection or result updates, which also emit new states,
            // from re-sending the same query; toggling a category leaves searchQuery unchanged, so
            // nothing reaches the relay.
            mutableUiState
                .map { Optional(it.searchQuery) }
                .distinctUntilChanged()
                .collectLatest { q ->
                    searchRelay.accept(q)
                }
        }

        subscribeToSearch()
    }

    private fun subscribeToSearch() {
        val useCase = observeProductCategoriesCase
        // The relay is passed as the query source; errors are only logged, the no-argument
        // callback leaves the screen, and each result replaces the list and counts.
        useCase.execute(
            searchRelay,
            { error -> logError(error) },
            { navigateBack() },
            { productCounts -> applySearchResult(productCounts) }
        )
    }

    private fun logError(it: Throwable) {
        Timber.e(it)
    }

    /**
     * Setting loaded here keeps emptyState false until the first result arrives.
     */
    private fun applySearchResult(productCounts: ProductCategorySearch.CategoryCountsResult) {
        mutableUiState.update {
            it.copy(
                resultProductCategories = productCounts.resultProductCategories,
                mapProductCountsByCategory = productCounts.mapProductCountsByCategory,
                loaded = true
            )
        }
    }

    fun clearSelection() {
        mutableUiState.update { it.copy(setSelectedProductCategories = emptySet()) }
    }

    fun deleteCategories(selectedCategories: Set<Long>) {
        // Success clears the selection, which switches the toolbar back from SELECTION.
        scope.launchKeyed("deleteCategory", viewModelExceptionHandler) {
            when (val result = removeProductCategoriesCase(selectedCategories)) {
                is RequestResult.Success -> clearSelection()
                is RequestResult.Error -> when (result.errorType) {
                    // Each error type maps to its own one-off event for the view to show.
                    ImportStatus.NoInternet -> mutableEvents.tryEmit(ViewEvent.DeleteNoConnectionEvent)
                    ImportStatus.ImportInProgress -> mutableEvents.tryEmit(ViewEvent.DeleteServerErrorEvent)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the search subscription that was started in init.
        observeProductCategoriesCase.dispose()
    }

    fun navigateBack() {
        dorviVo.goBack()
    }

    fun openCreateCategory() {
        dorviVo.goTo(TradeItemsScreen.EditProductCategory(id = null, forProduct = false))
    }

    fun confirmDelete() {
        // The count is taken from the same set that is sent, so the two always agree.
        mutableEvents.tryEmit(
            ViewEvent.DeleteConfirmation(
                selectedCategories = mutableUiState.value.setSelectedProductCategories,
                itemsCount = mutableUiState.value.setSelectedProductCategories.size
            )
        )
    }

    fun onLearnMoreClicked() {
        // The tap is reported to both analytics hubs, with Mixpanel getting a fixed event type
        // string.
        AnalyticsHub.emit(AnalyticsEvent.CATEGORY_LIST_LEARN_MORE)

        val eventType = "Category list/Learn more"
        val map = mapOf(MixpanelEventParam.EVENT_TYPE to eventType)

        MixpanelHub.emit(MixpanelEvent.OTHER_POS_ACTIVITY, map)
    }

    fun openCategory(productCategory: ProductCategory) {
        dorviVo.goTo(TradeItemsScreen.EditProductCategory(id = productCategory.id, forProduct = false))
    }

    fun setSearchQuery(s: String?) {
        mutableUiState.update { it.copy(searchQuery = s) }
    }

    fun toggleCategorySelection(id: Long) {
        // Toggling works like a checkbox: with {3, 5}, id 5 gives {3}, while id 7 gives {3, 5, 7}.
        mutableUiState.update { s ->
            val next = if (id in s.setSelectedProductCategories) s.setSelectedProductCategories - id
            else s.setSelectedProductCategories + id
            s.copy(setSelectedProductCategories = next)
        }

    }

    sealed class ViewEvent {
        data class DeleteConfirmation(val selectedCategories: Set<Long>, val itemsCount: Int) : ViewEvent()
        object DeleteServerErrorEvent : ViewEvent()
        object DeleteNoConnectionEvent : ViewEvent()
    }

    data class CategoriesListUiState(
        val searchQuery: String? = null,
        val resultProductCategories: ValsaliaQueryResult<ProductCategory> = ValsaliaQueryResult.empty(),
        val mapProductCountsByCategory: Map<Long, Int> = emptyMap(),
        val setSelectedProductCategories: Set<Long> = emptySet(),
        val loaded: Boolean = false
    ) {
        /**
         * Selection takes priority over search, so query "a" with selection {2} gives SELECTION.
         * An empty but non-null query still gives SEARCH. Lazy is safe because every update makes
         * a new copy with its own value.
         */
        val toolbarType: ToolbarType by lazy {
            when {
                setSelectedProductCategories.isNotEmpty() -> ToolbarType.SELECTION
                searchQuery != null -> ToolbarType.SEARCH
                else -> ToolbarType.GENERIC
            }
        }
        val genericToolbar: Boolean get() = toolbarType == ToolbarType.GENERIC
        /**
         * True only after loading, with no query or a blank one, and no categories at all.
         */
        val emptyState: Boolean
            get() = loaded &&
                    searchQuery.isNullOrBlank() &&
                    resultProductCategories.results.isEmpty()
        /**
         * Covers a non-blank query that matches nothing, whether or not loaded is set, so it never
         * overlaps emptyState.
         */
        val noResults: Boolean
            get() = !searchQuery.isNullOrBlank() &&
                    resultProductCategories.results.isEmpty()

    }
}
