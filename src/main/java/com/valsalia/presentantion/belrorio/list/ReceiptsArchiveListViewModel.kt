/*
 * Backs a paged receipt archive list with search, permission and connectivity awareness. On
 * creation it merges paginator output, the view-receipts permission, online status and the shared
 * selected receipt into one State, and it sends one-shot events for scrolling and search focus. A
 * second collector turns settled states into an empty/has-data result for the shared search
 * holder. User actions either dispatch paginator actions built from the current query, or push a
 * receipt into the shared receipt holder and navigate. On clearing, the empty status is reset and
 * the permission check runs in the injected outer scope.
 */
package com.valsalia.presentantion.belrorio.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import receipt.ReceiptWithPayments
import app.search.SearchStateHolder
import app.search.ReceiptStateHolder
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.isError
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

class ReceiptsArchiveListViewModel(
    private val paginator: Paginator,
    private val permissionService: PermissionService,
    private val systemServices: ISystemServices,
    private val dorviVo: RefundDorviVo,
    private val scope: CoroutineScope,
    private val currentArchiveReceiptNotifier: ReceiptStateHolder,
    private val archiveEmptyStatusNotifier: SearchStateHolder,
) : ViewModel(paginator) {
    private val mutableState = MutableStateFlow(State())
    private val mutableEvents = createEventFlow<Event>()

    val state = mutableState.asStateFlow()
    val events = mutableEvents.asSharedFlow()

    init {
        // Both collectors are children of this coroutine, so they share the exception handler and
        // stop together when viewModelScope is cancelled.
        viewModelScope.launch(this@ReceiptsArchiveListViewModel.viewModelExceptionHandler) {
            launch {
                // combine emits only after all four sources have produced a value, so State stays
                // at its defaults until the paginator, permissions, status and receipt holder have
                // each emitted once.
                combine(
                    (paginator.state as StateFlow<PaginationState<ReceiptWithPayments, String>>).onEach { newState ->
                        if (newState.status.isError() && newState.exception != null) {
                            Timber.e(newState.exception)
                        }
                    },
                    permissionService.observerPermissions().map { merchantRole ->
                        merchantRole.contains(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS)
                    }.distinctUntilChanged(),
                    systemServices.observeStatus().asFlow(),
                    currentArchiveReceiptNotifier.getState(),
                ) { newState, isHasPermission, isOnline, currentArchiveReceipt ->
                    val oldFirstReceiptUuid = mutableState.value.receipts.firstOrNull()?.localUUID
                    // The old first UUID is read before this update on purpose; reading it
                    // afterwards would always match the new data and no scroll event would fire.
                    mutableState.update {
                        it.copy(
                            receipts = newState.data,
                            paginationStatus = newState.status,
                            isSearchResult = newState.condition.orEmpty().isNotEmpty(),
                            hasPermission = isHasPermission,
                            isOnline = isOnline,
                            selectedReceiptUuid = currentArchiveReceipt?.receipt?.localUUID,
                        )
                    }

                    // Near the top of the list, follow a newly arrived first receipt
                    if (mutableState.value.scrollPosition.position < 3) {
                        // Example: the user is at position 2 and a refresh puts a new receipt
                        // first, so the UUIDs differ and ScrollToTop is sent. At position 5 the
                        // list is left where it is. An empty list followed by data also counts as
                        // a change.
                        if (oldFirstReceiptUuid != newState.data.firstOrNull()?.localUUID) {
                            mutableEvents.tryEmit(Event.ScrollToTop)
                        }
                    }
                }.collect()
            }
            // States still in initial loading or its error are filtered out, so the holder never
            // sees a result for a list that has not loaded. distinctUntilChanged below keeps
            // repeated identical results from being sent again.
            launch {
                mutableState
                    .filter { it.isInitLoading }
                    .map { state ->
                        when {
                            // The flag distinguishes a plain empty archive (false) from a search
                            // with no matches (true). The two cases cannot both hold because they
                            // depend on opposite values of isSearchResult.
                            state.isEmptyList -> SearchStateHolder.SearchResult.Empty(
                                false
                            )

                            state.isEmptySearch -> SearchStateHolder.SearchResult.Empty(
                                true
                            )

                            else -> SearchStateHolder.SearchResult.HasData
                        }
                    }
                    .distinctUntilChanged()
                    .collect {
                        archiveEmptyStatusNotifier.setState(it)
                    }
            }
        }
    }

    fun refreshReceipts() {
        // Reload uses the query currently typed, so refreshing keeps an active search rather than
        // returning to the full list.
        paginator.dispatch(Paginator.PaginatorAction.Reload(state.value.query))
    }

    fun updateScrollPosition(position: ListScrollPosition) {
        mutableState.update { oldState ->
            oldState.copy(scrollPosition = position)
        }
    }

    /**
     * Search runs only on explicit submit; onQueryChanged stores the text without dispatching
     * anything.
     */
    fun submitSearch() {
        paginator.dispatch(Paginator.PaginatorAction.Reload(state.value.query))
        mutableEvents.tryEmit(Event.ClearSearchFieldFocus)
    }

    fun clearSearch() {
        // The selection is cleared along with the query, so the next selectFirstReceipt call will
        // pick the first receipt of the unfiltered list.
        mutableState.update {
            it.copy(
                query = "",
                selectedReceiptUuid = null,
            )
        }
        mutableEvents.tryEmit(Event.ClearSearchFieldFocus)
        paginator.dispatch(Paginator.PaginatorAction.Reload(""))
    }

    fun onQueryChanged(query: String) {
        mutableState.update { oldState ->
            oldState.copy(query = query)
        }
    }

    /**
     * Only asks the permission service for the view-receipts permission; the list reacts through
     * the permission flow combined in init.
     */
    fun onSeeAllReceiptButtonClick() {
        viewModelScope.launchKeyed("onSeeAllReceiptButtonClick",
            this.viewModelExceptionHandler
        ) {
            permissionService.requestPermission(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS)
        }
    }

    fun selectFirstReceipt() {
        viewModelScope.launchKeyed("selectFirstReceipt",
            this.viewModelExceptionHandler
        ) {
            // Suspends until the paginator has moved past initial loading, so the receipts read
            // here are a loaded page and not the empty default list.
            val currentState =
                mutableState.filter { it.isInitLoading }.first()
            // An existing selection is kept. If the loaded list is empty, firstOrNull gives null
            // and null is what gets emitted.
            if (currentState.selectedReceiptUuid == null) {
                currentArchiveReceiptNotifier.emitReceipt(
                    currentState.receipts.firstOrNull(),
                    currentState.isOnline
                )
            }
        }
    }

    fun loadNextPage() {
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    fun selectReceipt(receipt: ReceiptWithPayments) {
        // The flag is true when the current destination is anything other than ReceiptList.
        val isDestinationScreenInStack =
            dorviVo.currentKey !is FlowDestination.ReceiptList

        // The receipt is published before navigating, so the destination screen can read it from
        // the shared holder.
        currentArchiveReceiptNotifier.emitReceipt(receipt, state.value.isOnline)
        // Navigates back to the start route when a different route is current, else to the details.
        dorviVo.navigate(if (isDestinationScreenInStack) FlowDestination.ReceiptList else FlowDestination.ReceiptDetail)
    }

    override fun onCleared() {
        super.onCleared()
        archiveEmptyStatusNotifier.setState(null)
        // viewModelScope is already cancelled when onCleared runs, so this work is launched in the
        // injected scope.
        scope.launch(this@ReceiptsArchiveListViewModel.viewModelExceptionHandler) {
            permissionService.ensurePermission(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS)
        }
    }

    enum class Toolbar {
        NOTHING,
        SEARCH,
        SEARCH_DISABLED,
        NO_INTERNET_CONNECTION_HINT
    }

    /**
     * Defaults mean nothing has loaded yet: an initial-loading status, no permission and offline.
     */
    data class State(
        val receipts: List<ReceiptWithPayments> = emptyList(),
        val paginationStatus: PaginationState.Status = PaginationState.Status.INIT_LOADING,
        val isSearchResult: Boolean = false,
        val hasPermission: Boolean = false,
        val query: String = "",
        val isOnline: Boolean = false,
        val selectedReceiptUuid: UUID? = null,
        val scrollPosition: ListScrollPosition = ListScrollPosition(),
    ) {
        val isLoadingNextPage: Boolean = paginationStatus == PaginationState.Status.LOADING_NEXT_PAGE
                || paginationStatus == PaginationState.Status.UPDATING_WITH_LOADING_NEXT_PAGE
        /**
         * True once the status has left both initial-loading states, that is, after the first load
         * has finished without an initial error.
         */
        val isInitLoading: Boolean =
            paginationStatus != PaginationState.Status.INIT_LOADING && paginationStatus != PaginationState.Status.INIT_LOADING_ERROR
        val hasQuery: Boolean = query.isNotBlank()
        /**
         * Conditions are checked in order, so being offline takes priority over permission.
         * Example: loaded, offline and permitted gives NO_INTERNET_CONNECTION_HINT, and loaded,
         * online and not permitted gives SEARCH_DISABLED.
         */
        val toolbar: Toolbar = when {
            isInitLoading && isOnline.not() -> Toolbar.NO_INTERNET_CONNECTION_HINT
            isInitLoading && hasPermission -> Toolbar.SEARCH
            isInitLoading -> Toolbar.SEARCH_DISABLED
            else -> Toolbar.NOTHING
        }
        val isOfflineHintVisible: Boolean = isInitLoading && isOnline

        val isRefreshing: Boolean = paginationStatus == PaginationState.Status.REFRESH
        /**
         * isSearchResult comes from a non-empty paginator condition, so an empty archive and an
         * empty search can be told apart.
         */
        val isEmptyList: Boolean =
            isSearchResult.not() && paginationStatus == PaginationState.Status.EMPTY_DATA
        val isEmptySearch: Boolean =
            isSearchResult && paginationStatus == PaginationState.Status.EMPTY_DATA
        /**
         * Also true when a search returns no matches, not only when the archive itself is empty.
         */
        val isEmptyReceipts: Boolean = isInitLoading && receipts.isEmpty()
    }

    /**
     * Events are one-off UI commands sent with tryEmit, separate from State so that they are not
     * replayed by the state flow.
     */
    sealed class Event {
        data object ScrollToTop : Event()
        data object ClearSearchFieldFocus : Event()
    }

    companion object
}
