/*
 * Backs a dialog for picking a product to add to favorites. The search text kept in state is
 * pushed through a relay into the trade-items use case, and each result is written back into
 * state, followed by an event asking the UI to restore its saved scroll position. Choosing a
 * product passes it to the caller's callback and then clears the router's back stack. The scroll
 * position is kept in a holder supplied by the caller rather than in state.
 */
package com.valsalia.presentantion.sale.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.Product
import com.valsalia.domain.ResultHandler
import com.valsalia.domain.interactor.asFlowWith
import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.router.Router
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class AddFavoriteItemViewModel(
    private val persistentState: PersistentState,
    private val dependencies: Dependencies,
    private val dorviVo: Router,
    private val observeProductsCase: TradeItemsListUseCase
) : ViewModel() {

    /**
     * Already-chosen ids come from the caller, and toSet collapses any duplicates.
     */
    private val mutableState = MutableStateFlow(State(markedIds = dependencies.selectedProductIds.toSet()))
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        logScreenView()
    }

    // Feeds search parameters into the product search use case
    private val selectionRelay = BehaviorRelay.create<TradeItemsListUseCase.Params>()

    /**
     * This block must stay below selectionRelay, because initializers run top to bottom and the
     * relay would not yet be assigned here.
     */
    init {
        viewModelScope.launch {
            launch {
                // distinctUntilChanged skips updates that change only products or isLoaded, so
                // results arriving never trigger a new query. The initial null query still sends
                // one request at start-up. The buffer keeps only the newest query if the relay
                // falls behind.
                mutableState.map { it.searchQuery }
                    .distinctUntilChanged()
                    .buffer(1, BufferOverflow.DROP_OLDEST)
                    .collect {
                        selectionRelay.accept(
                            TradeItemsListUseCase.Params(null, it)
                        )
                    }
            }
            launch {
                observeProductsCase.asFlowWith(selectionRelay)
                    .retryWhen { cause, _ ->
                        Timber.e(cause)
                        val failedQuery = mutableState.value.searchQuery
                        mutableState.first { it.searchQuery != failedQuery }
                        true
                    }
                    .catch { Timber.e(it) }
                    .collectLatest {
                        // Each emitted result is assumed to be a TradeItemsResult; any other type
                        // throws here.
                        mutableState.update { currentState ->
                            currentState.copy(
                                products = (it as TradeItemsListUseCase.TradeItemsResult).resultProducts,
                                isLoaded = true
                            )
                        }
                        // Emitted after every result, using the last position stored by
                        // setScrollPosition.
                        mutableEvents.tryEmit(UiEvent.ScrollToPosition(persistentState.position))
                    }
            }
        }
    }

    private fun logScreenView() {
        AnalyticsTracker.track(AnalyticsEvent.ADD_ITEM_TO_FAVORITE_DIALOG)

        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to "Add item to favorites dialog"
            )
        )
    }

    fun close() {
        dorviVo.clearBackStack()
    }

    fun selectProduct(product: Product) {
        dependencies.onProductSelect(product)
        // The callback runs before the dialog closes.
        close()
    }

    fun updateSearchQuery(searchQuery: String) {
        // The query is normalized before storing, so the distinct check upstream compares
        // normalized text.
        mutableState.update { it.copy(searchQuery = ResultHandler.normalizeQuery(searchQuery)) }
    }

    fun setScrollPosition(position: Int) {
        // Storing the position emits nothing; it is only read when the next result arrives.
        persistentState.position = position
    }

    data class State(
        val searchQuery: String? = null,
        val products: ValsaliaQueryResult<Product> = ValsaliaQueryResult.empty(),
        val markedIds: Set<String> = emptySet(),
        val isLoaded: Boolean = false
    ) {
        /**
         * A blank but non-null query counts as a search. For example, a query of "" with no
         * results after loading makes both flags true.
         */
        val isSearchEmpty = searchQuery != null && products.results.isEmpty() && isLoaded
        val isEmpty = (searchQuery.isNullOrEmpty()) && products.results.isEmpty() && isLoaded
    }

    class PersistentState(
        var position: Int = 0
    )

    data class Dependencies(
        val selectedProductIds: List<String>,
        val onProductSelect: (Product) -> Unit
    )

    sealed interface UiEvent {
        data class ScrollToPosition(val position: Int) : UiEvent
    }

    interface Factory {
        fun create(
            dependencies: Dependencies,
            persistentState: PersistentState
        ): AddFavoriteItemViewModel
    }
}
