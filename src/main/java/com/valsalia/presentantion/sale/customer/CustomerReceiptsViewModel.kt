/*
 * Drives a searchable, paginated list of customer receipts and publishes it as one State flow plus
 * one-off Actions. The paginator's state, paired with its previous value, is combined with the
 * connectivity status into State, and ScrollToTop is emitted when a refresh finishes with data.
 * Typed queries land in State at once, and a separate debounced pipeline turns them into paginator
 * Reload dispatches. The searchQuery field mirrors the paginator's last condition, so onCleared
 * can tell whether a typed query never reached the paginator.
 */
package com.valsalia.presentantion.sale.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.utils.withPrevious
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.PaginationState.Status.DATA
import com.valsalia.domain.paginator.PaginationState.Status.EMPTY_DATA
import com.valsalia.domain.paginator.PaginationState.Status.FULL_DATA
import com.valsalia.domain.paginator.PaginationState.Status.INIT_LOADING
import com.valsalia.domain.paginator.PaginationState.Status.LOADING_NEXT_PAGE
import com.valsalia.domain.paginator.PaginationState.Status.REFRESH
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.isError
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import app.events.ValueHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import receipt.ReceiptWithPayments
import timber.log.Timber

class CustomerReceiptsViewModel(
    private val router: SaleDorviVo,
    private val paginator: Paginator,
    private val systemServices: ISystemServices,
    private val receiptDependencyProvider: ValueHolder
) : ViewModel() {

    private val mutableState = MutableStateFlow(State.initial())
    val state: StateFlow<State> = mutableState.asStateFlow()
    /**
     * Holds the paginator's current condition, with null stored as "", while State.searchQuery
     * holds the text as typed.
     */
    private var searchQuery = ""

    private val events: MutableSharedFlow<Action> = createEventFlow<Action>()
    val eventFlow: SharedFlow<Action> = events.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            launch {
                combine(
                    @Suppress("UNCHECKED_CAST")
                    (paginator.state as StateFlow<PaginationState<ReceiptWithPayments, String>>)
                        .onEach { state: PaginationState<ReceiptWithPayments, String> ->
                            if (state.status.isError() && state.exception != null) {
                                Timber.e(state.exception)
                            }
                        }.withPrevious(),
                    systemServices.observeStatus().asFlow()
                ) { pair, hasConnection ->
                    val (prevState, currentState) = pair
                    // Keeps the mirror in step with the paginator on every emission, so onCleared
                    // compares against what was last loaded.
                    searchQuery = currentState.condition.orEmpty()
                    mutableState.update {
                        // While the first page is loading, the paginator's query wins over the typed one
                        mutableState.value.copy(
                            searchQuery = if (mutableState.value.status == INIT_LOADING) searchQuery else null
                                ?: mutableState.value.searchQuery,
                            hasConnection = hasConnection,
                            status = currentState.status,
                            data = currentState.data
                        )
                    }
                    // Only a REFRESH to DATA or FULL_DATA transition scrolls; a refresh ending in
                    // EMPTY_DATA has nothing to scroll.
                    if (prevState?.status == REFRESH &&
                        (currentState.status == DATA || currentState.status == FULL_DATA)
                    ) {
                        events.tryEmit(Action.ScrollToTop)
                    }
                }
                    .collect()
            }
        }
        // Trimming plus distinctUntilChanged means "ab" then "ab " sends nothing. drop(1) skips
        // the initial "" so startup sends no reload. debounce(200) turns quick typing of "a", "ab"
        // into a single Reload("ab").
        mutableState
            .map { state: State -> state.searchQuery.trim() }
            .distinctUntilChanged()
            .drop(1)
            .debounce(200)
            .onEach { paginator.dispatch(Paginator.PaginatorAction.Reload(it)) }
            .launchIn(viewModelScope)
    }

    fun navigateBack() {
        router.goBack()
    }

    /**
     * The receipt is put in the holder before goTo, so it is already set when the destination
     * opens.
     */
    fun onReceiptClick(it: ReceiptWithPayments) {
        receiptDependencyProvider.setValue(it)
        router.goTo(SaleDestination.OpenSettings())
    }

    /**
     * A debounced reload still pending is cancelled together with viewModelScope, so a typed query
     * that differs from the paginator's condition is dispatched here directly.
     */
    override fun onCleared() {
        val currentQuery = mutableState.value.searchQuery.trim()
        if (currentQuery != searchQuery) {
            paginator.dispatch(Paginator.PaginatorAction.Reload(currentQuery))
        }
        super.onCleared()
    }

    /**
     * Dispatches at once, without waiting for the debounce window.
     */
    fun submitSearch() {
        paginator.dispatch(Paginator.PaginatorAction.Reload(mutableState.value.searchQuery.trim()))
    }

    fun refresh() {
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    /**
     * Status turns REFRESH at once when the trimmed query changes, so the UI shows refreshing
     * before the debounced Reload goes out.
     */
    fun updateSearchQuery(query: String) {
        mutableState.update { state: State ->
            state.copy(
                searchQuery = query,
                status = if (query.trim() != state.searchQuery.trim()) REFRESH else state.status
            )
        }
    }

    /**
     * The status flags are computed once per instance, so each copy in update recomputes them.
     */
    data class State(
        val searchQuery: String,
        val hasConnection: Boolean,
        val status: PaginationState.Status,
        val data: List<ReceiptWithPayments>
    ) {
        val isInitLoading = status == INIT_LOADING

        val isRefreshing = status == REFRESH

        /**
         * Covers an empty list with no query; with any query, isEmptySearch applies instead. A
         * query of only spaces is non-empty here, even though the reload sent "".
         */
        val isEmpty = searchQuery.isEmpty()
                && data.isEmpty()
                && (status == EMPTY_DATA || status == FULL_DATA)

        val isLoadingNextPage = status == LOADING_NEXT_PAGE

        /**
         * Example: searchQuery "x" with EMPTY_DATA makes this true and isEmpty false.
         */
        val isEmptySearch = searchQuery.isNotEmpty()
                && status == EMPTY_DATA

        companion object {
            /**
             * Starts offline and in INIT_LOADING until the first connectivity and paginator values
             * arrive through combine.
             */
            fun initial(): State {
                return State(
                    searchQuery = "",
                    hasConnection = false,
                    status = INIT_LOADING,
                    data = emptyList()
                )
            }
        }

    }

    /**
     * Delivered through eventFlow as one-off events that are not kept in State.
     */
    sealed class Action {
        data object ScrollToTop : Action()
    }

    companion object
}
