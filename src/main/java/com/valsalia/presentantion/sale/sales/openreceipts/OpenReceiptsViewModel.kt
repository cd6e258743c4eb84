/*
 * Drives the open-receipts screen. It keeps one immutable State in a StateFlow, derives the list
 * groups, selection flags and empty-state text from it, and sends one-shot prompts through a
 * separate events flow. In init, changes to the sort order and search query are pushed into relays
 * that parameterize the grouped-receipts use case. Each result the use case emits is mapped to
 * list models and merged into State. User actions update the selection or query, navigate through
 * the router, or check a permission before reassigning or deleting. In online mode a tap toggles
 * selection; otherwise it makes the receipt current and goes back.
 */
package com.valsalia.presentantion.sale.sales.openreceipts

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.observeAsFlow
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.OpenReceiptGroupBy
import com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCase.SortBy
import com.valsalia.domain.interactor.openreceipts.RemoveOpenReceiptsCase
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.core.launchSafely

import app.providers.OpenReceiptListModel
import app.providers.toReceiptListModel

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

import timber.log.Timber

/**
 * param.online fixes the mode for the whole lifetime of this instance: init, State and
 * onReceiptClick all read it, and nothing here changes it.
 */
class OpenReceiptsViewModel constructor(
    private val param: SaleDestination.SetOnline,
    private val observeAllOpenReceiptsCase: ObserveGroupedOpenReceiptsByQueryCase,
    private val setCurrentOpenReceiptCase: SetOpenReceiptAsCurrentByIdCase,
    private val removeOpenReceiptsCase: RemoveOpenReceiptsCase,
    private val permissionService: PermissionService,
    private val router: SaleDorviVo,
    private val scope: CoroutineScope
) : ViewModel() {

    sealed class ViewEvent {

        /**
         * Carries the number of receipts that were selected when the remove button was pressed.
         */
        data class ShowDeleteConfirmation(val selectedCount: Int) : ViewEvent()
    }

    /**
     * The derived properties below are plain initializers, so every copy() computes them again
     * from that instance's fields and they stay in step with the stored values.
     */
    data class State(
        private val param: SaleDestination.SetOnline,
        val groupedOpenReceipts: Map<OpenReceiptGroupBy, List<OpenReceiptListModel>> = emptyMap(),
        val selectedIds: Set<Long> = emptySet(),
        val hasAccessToSeeAllReceipt: Boolean = false,
        val sortBy: SortBy = SortBy.NAME,
        val predefinedTicketEnabled: Boolean = false,
        val searchQuery: String = "",
        val isInitialized: Boolean = false
    ) {

        enum class TitleType {
            GENERIC,
            MERGE_WITH;
        }

        enum class EmptyText {
            SEARCH_TEXT,
            EXIST_TEXT;
        }

        val titleType: TitleType = if (param.online) TitleType.MERGE_WITH else TitleType.GENERIC
        val isMergeMode: Boolean = param.online
        val hasSelection: Boolean = selectedIds.isNotEmpty()
        val canMerge: Boolean = !param.online && selectedIds.isNotEmpty()

        // Receipts of other merchants are shown only with access to all receipts
        val visibleGroups: Map<OpenReceiptGroupBy, List<OpenReceiptListModel>> = groupedOpenReceipts
            .filter { (groupBy, _) ->
                when (groupBy) {
                    OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS -> true
                    OpenReceiptGroupBy.OTHER_RECEIPTS -> hasAccessToSeeAllReceipt
                }
            }

        /**
         * Needs at least two selected ids, so a single selection gives false. It is also false
         * when predefined tickets are on, which is the case canSplit covers.
         */
        val canMergeSelected: Boolean = !param.online && !predefinedTicketEnabled && selectedIds.size > 1
        val canSplit: Boolean = !param.online && predefinedTicketEnabled && selectedIds.isNotEmpty()
        /**
         * Counts only the visible groups. For example, groups of 2 and 3 receipts with the second
         * hidden give 2.
         */
        val totalCount: Int = visibleGroups.values.sumOf { it.size }

        /**
         * Compares sizes only: 3 visible receipts and 3 selected ids give true. A totalCount of 0
         * keeps it false for an empty list.
         */
        val allSelected: Boolean = totalCount > 0 && selectedIds.size == totalCount

        val showMergeHint: Boolean = isInitialized && !hasAccessToSeeAllReceipt

        /**
         * Applies only with access to all receipts. No results with an empty query give
         * EXIST_TEXT, and no results for "ab" give SEARCH_TEXT. Without access it is always null.
         */
        val emptyText: EmptyText? = if (hasAccessToSeeAllReceipt && totalCount == 0)
            if (searchQuery.isEmpty()) EmptyText.EXIST_TEXT else EmptyText.SEARCH_TEXT
        else null
    }

    /**
     * State starts uninitialized, with no groups, until the use case delivers its first result in
     * init.
     */
    private val mutableState = MutableStateFlow(State(param))
    val state: StateFlow<State> = mutableState.asStateFlow()
    private val mutableEvents = createEventFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

    init {
        // Relays feed state changes into the use case parameters
        val sortByRelay = BehaviorRelay.createDefault(state.value.sortBy)
        val searchQueryRelay = BehaviorRelay.createDefault(state.value.searchQuery)

        // The relays keep their latest value and are seeded from the initial State, so the use
        // case has a query and a sort order before either collector runs.
        val params = ObserveGroupedOpenReceiptsByQueryCase.GroupedReceiptsParams(
            searchQueryRelay,
            param.online,
            sortByRelay
        )
        viewModelScope.launch(viewModelExceptionHandler) {

            launch {
                // distinctUntilChanged stops changes to selection or other fields from sending the
                // same sort order to the relay again as a repeated use case parameter.
                mutableState.map { it.sortBy }.distinctUntilChanged()
                    .collectLatest {
                        sortByRelay.accept(it)
                    }
            }

            launch {
                mutableState.map { it.searchQuery }.distinctUntilChanged()
                    .collectLatest {
                        searchQueryRelay.accept(it)
                    }
            }

            launch {
                // Every result rebuilds the whole map, converting each receipt with its cashier
                // name and the result's current time. It also sets isInitialized, which lets
                // showMergeHint turn on.
                observeAllOpenReceiptsCase.observeAsFlow(params)
                    .collectLatest { result ->
                        val groupedOpenReceiptsWithPriceModel = result.groups
                            .mapValues { (_, receipts) ->
                                receipts.map {
                                    it.toReceiptListModel(it.cashierName, result.currentTime)
                                }
                            }
                        // update applies the change against the latest State, so a selection or
                        // query changed in the meantime is kept.
                        mutableState.update {
                            it.copy(
                                groupedOpenReceipts = groupedOpenReceiptsWithPriceModel,
                                hasAccessToSeeAllReceipt = result.hasAccessToSeeAllReceipt,
                                predefinedTicketEnabled = result.predefinedTicketEnabled,
                                isInitialized = true
                            )
                        }
                    }
            }
        }
    }

    fun setSearchQuery(query: String) {
        mutableState.update { it.copy(searchQuery = query) }
    }

    fun onSeeAllReceiptButtonClick() {
        // The request uses the use case's permission key; any failure goes to the exception
        // handler.
        launchSafely(viewModelScope, "onSeeAllReceiptButtonClick", viewModelExceptionHandler) {
            permissionService.requestPermissionFor(
                ObserveGroupedOpenReceiptsByQueryCase.permissionKey(),
                MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS
            )
        }
    }

    fun setSelectedItems(selectedItems: Set<Long>) {
        mutableState.update { it.copy(selectedIds = selectedItems) }
    }

    fun setSortBy(sortBy: SortBy) {
        mutableState.update { it.copy(sortBy = sortBy) }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled when the ViewModel is cleared, so the discard is launched in
        // the injected scope.
        scope.launch(viewModelExceptionHandler) {
            permissionService.discardPermission(MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS)
        }
    }

    fun goBack() {
        router.goBack()
    }

    fun openMergeReceipts() {
        // Passes the selected ids with the flag set to true; openTransferReceipts passes the same
        // ids with false.
        router.goTo(SaleDestination.SyncReceipts(state.value.selectedIds, true)
        )
    }

    /**
     * Removes whatever is selected at confirmation time, read from the current State.
     */
    fun onDeleteConfirmed() {
        launchSafely(viewModelScope, "delete", viewModelExceptionHandler) {
            removeOpenReceiptsCase.awaitResult(state.value.selectedIds)
        }
    }

    fun onSearchVisibilityChanged(visible: Boolean) {
        // Hiding the search clears the query, which then reaches the use case through the relay
        // and reloads the unfiltered list. Showing it leaves the query unchanged.
        if (!visible) {
            mutableState.update { it.copy(searchQuery = "") }
        }
    }

    fun onReceiptClick(receipt: OpenReceiptListModel) {
        // In online mode a tap toggles membership: with {5, 7} selected, tapping 7 gives {5} and
        // tapping 9 gives {5, 9}.
        if (param.online) {
            val currentIds = state.value.selectedIds.toMutableSet()
            if (!currentIds.remove(receipt.syncId)) {
                currentIds.add(receipt.syncId)
            }
            setSelectedItems(currentIds)
        } else {
            // Otherwise the use case makes the receipt current, errors are logged, and a processed
            // result closes this screen without its state being inspected.
            setCurrentOpenReceiptCase.execute(
                receipt.syncId,
                this::logError,
                this::onReceiptProcessed
            )
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun onReceiptProcessed(processingReceiptState: ProcessingReceiptState) {
        goBack()
    }

    fun openTransferReceipts() {
        router.goTo(SaleDestination.SyncReceipts(state.value.selectedIds, false)
        )
    }

    fun onActionsClick() {
        router.goTo(SaleDestination.SyncOptions(
                state.value.selectedIds, false
            )
        )
    }

    fun onReassignButtonClick() {
        launchSafely(viewModelScope, "onReassignButtonClick", viewModelExceptionHandler) {
            // Navigates only if ensurePermission returns true; otherwise nothing further happens.
            if (permissionService.ensurePermission(MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS)) {
                router.goTo(SaleDestination.ReassignOpenReceipts(state.value.selectedIds))
            }
        }
    }

    fun onRemoveButtonClick() {
        launchSafely(viewModelScope, "onRemoveButtonClick", viewModelExceptionHandler) {
            if (permissionService.ensurePermission(MerchantRole.Permission.ACCESS_DELETE_OPEN_RECEIPT)) {
                // Only asks for confirmation by emitting the selected count; the deletion itself
                // waits for onDeleteConfirmed.
                mutableEvents.emit(ViewEvent.ShowDeleteConfirmation(state.value.selectedIds.size))
            }
        }
    }
}
