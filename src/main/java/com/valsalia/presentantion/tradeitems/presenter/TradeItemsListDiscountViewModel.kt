/*
 * Keeps the discount list screen's state in one state flow and reloads discounts from the filter
 * use case each time the search text changes, folding each result into that state with two
 * empty-page flags. Selection, search text and results share this copy-on-update state, so the
 * toolbar mode is recomputed on every change. Deleting first sends the screen a one-shot event
 * asking for confirmation, then removes the selected ids on the injected scope and clears the
 * selection. Navigation and analytics calls pass straight to the navigator and the two hubs.
 */
package com.valsalia.presentantion.tradeitems.presenter

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.tradeitems.ObserveDiscountsByFiltersCase
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TradeItemsListDiscountViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val observeDiscountsByFiltersCase: ObserveDiscountsByFiltersCase,
    private val removeDiscountsCase: RemoveDiscountsCase,
    private val scope: CoroutineScope
) : ViewModel() {

    data class DiscountListUiState(
        val discountsQueryResult: ValsaliaQueryResult<Discount> = ValsaliaQueryResult.empty(),
        val selectedDiscounts: Set<Discount> = emptySet(),
        val searchQuery: String? = null,
        val emptyDiscountPage: Boolean = false,
        val noItemByQuery: Boolean = false
    ) {
        /**
         * Selection wins over search: with two discounts selected and the query "a", the toolbar
         * is SELECTION. Search mode needs only a non-null query, so an empty string still counts.
         */
        val toolbarType: ToolbarType = when {
            selectedDiscounts.isNotEmpty() -> ToolbarType.SELECTION
            searchQuery != null -> ToolbarType.SEARCH
            else -> ToolbarType.GENERIC
        }

        val hasGenericToolbar = toolbarType == ToolbarType.GENERIC
    }

    sealed interface ViewEvent {
        data class ShowDeleteConfirmationDialog(val size: Int) : ViewEvent
    }

    private val state: MutableStateFlow<DiscountListUiState> = MutableStateFlow(DiscountListUiState())
    val uiState = state.asStateFlow()

    private val events = createEventFlow<ViewEvent>()
    val eventsFlow = events.asSharedFlow()

    init {
        // Re-subscribe to case whenever query text changes
        viewModelScope.launch {
            // transformLatest cancels the previous subscription when the query changes.
            // distinctUntilChanged stops selection edits and this collector's own state writes
            // from restarting it, which would otherwise resubscribe on every emitted result.
            state
                .map { it.searchQuery }
                .distinctUntilChanged()
                .transformLatest { emitAll(observeDiscountsByFiltersCase.execute(it)) }
                .collect { result ->
                    // atomic update of derived flags
                    state.update { prev ->
                        val q = prev.searchQuery
                        // The query is read from prev inside update, so the flags match the state
                        // being replaced. With empty results, a null or blank query sets
                        // emptyDiscountPage and a non-blank one sets noItemByQuery, so at most one
                        // flag is true.
                        prev.copy(
                            discountsQueryResult = result.queryResult,
                            emptyDiscountPage = q.isNullOrBlank() && result.queryResult.results.isEmpty(),
                            noItemByQuery = (!q.isNullOrBlank() && result.queryResult.results.isEmpty()),
                        )
                    }
                }
        }
    }

    fun deleteSelectedDiscount() {
        scope.launchKeyed("deleteSelectedDiscount", viewModelExceptionHandler) {
            // The selection is read when the coroutine runs. It is cleared only after the removal
            // returns, so if the removal throws, the selection stays.
            val selectedDiscountId = state.value.selectedDiscounts.map { it.id }
            removeDiscountsCase(selectedDiscountId)
            clearSelection()
        }
    }


    fun goBack() {
        dorviVo.goBack()
    }

    fun openNewDiscount() {
        dorviVo.goTo(TradeItemsScreen.EditDiscount(id = null))
    }

    fun showDeleteConfirmation() {
        // Only the count is sent. The ids are read again when deleteSelectedDiscount runs, so a
        // selection change in between changes what gets deleted.
        events.tryEmit(ViewEvent.ShowDeleteConfirmationDialog(state.value.selectedDiscounts.size))
    }

    fun openDiscount(discount: Discount) {
        dorviVo.goTo(TradeItemsScreen.EditDiscount(discount.id))
    }

    fun logLearnMoreClick() {
        AnalyticsHub.emit(AnalyticsEvent.DISCOUNT_LIST_LEARN_MORE)
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Discount list/Learn more")
        )
    }

    /** Atomic update for search query text */
    fun setSearchQuery(searchQuery: String?) {
        // Changing the query restarts the subscription in init. Null leaves search mode, but ""
        // stays in it.
        state.update { current -> current.copy(searchQuery = searchQuery) }
    }

    fun setSelectedDiscounts(setSelectedDiscounts: Set<Discount>) {
        // Selection changes never reload discounts, because the init pipeline watches only the
        // query.
        state.update { it.copy(selectedDiscounts = setSelectedDiscounts) }
    }

    fun clearSelection() {
        state.update { it.copy(selectedDiscounts = emptySet()) }
    }
}
