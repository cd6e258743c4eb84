/*
 * Mirrors the observed main-tab filter state into a read-only StateFlow for the UI and, on each
 * selection, records an analytics event for the chosen filter kind before asking the update use
 * case to make that filter current. Observation starts in init and runs for the view model's
 * scope. Only the newest selection's update is kept running; any unfinished earlier one is
 * cancelled first.
 */
package com.valsalia.presentantion.sale.sales.tabs.main

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.items.ObserveMainTabFilterCase
import com.valsalia.domain.interactor.items.UpdateCurrentMainTabFilterCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainTabFilterViewModel(
    private val observeMainTabFilterCase: ObserveMainTabFilterCase,
    private val updateCurrentMainTabFilter: UpdateCurrentMainTabFilterCase,
) : ViewModel() {

    data class State(
        val filters: List<MainTabFilter> = emptyList(),
        val currentFilter: MainTabFilter? = null,
        val isEnabled: Boolean = false,
    )

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val observe = observeMainTabFilterCase.observe()
            // Each emission is copied field by field into a fresh State, so the UI never holds the
            // domain object itself.
            observe.collectLatest { state ->
                mutableState.value = State(
                    state.filters, state.currentFilter, state.isEnabled
                )
            }
        }
    }

    /**
     * Starts as an empty standalone Job so the first cancel in onSelectItem has something to act
     * on.
     */
    private var filterJob: Job = Job()
    fun onSelectItem(selectedFilter: MainTabFilter) {
        when (selectedFilter) {
            MainTabFilter.AllItemsFilter -> {
                AnalyticsTracker.track(AnalyticsEvent.SALE_ALL_ITEMS_SELECTED_TABLET)
            }

            MainTabFilter.DiscountsFilter -> {
                AnalyticsTracker.track(AnalyticsEvent.SALE_DISCOUNTS_SELECTED_TABLET)
            }

            is MainTabFilter.CategoryFilter -> {
                AnalyticsTracker.track(AnalyticsEvent.SALE_ITEM_CATEGORY_SELECTED_TABLET)
            }

            // Favorites sends no analytics event but still goes through the update below.
            MainTabFilter.FavoritesFilter -> Unit
        }

        // Cancelling first means quick taps keep only the last update. For example, Discounts then
        // All Items drops the Discounts update if it has not completed.
        filterJob.cancel()
        // Failures of the update go to exceptionHandler rather than escaping the scope.
        filterJob = viewModelScope.launch(exceptionHandler) {
            updateCurrentMainTabFilter.awaitCompletableWith(selectedFilter)
        }
    }
}
