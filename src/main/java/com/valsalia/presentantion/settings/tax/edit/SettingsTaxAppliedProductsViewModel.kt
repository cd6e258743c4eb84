/*
 * Shows a searchable, paged list of products whose selection starts from the ids passed in
 * `Dependencies`, and hands the final id set back through a channel. Search query changes make the
 * paginator reload, and each paginator state is merged into `products`, marking rows whose id is
 * in `selectedIds`. Selection methods change `selectedIds` and the row flags in the same `update`,
 * so the two stay in step. All screen state lives in `flowState`, and the UI reads it through
 * `state`.
 */
package com.valsalia.presentantion.settings.tax.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.settings.MenuSettingsRouter
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.settings.tax.GetProductsIdsCase
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.presentantion.SingleValueChannelWrapper
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.mergeItems
import com.valsalia.presentantion.core.withItemSelected
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.rememberState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SettingsTaxAppliedProductsViewModel(
    private val dependencies: Dependencies,
    private val dorviVo: MenuSettingsRouter,
    private val paginator: Paginator,
    private val getProductsIdsCase: GetProductsIdsCase,
    stateHolder: StateHolder
) : ViewModel(paginator) {

    private val disposables = CompositeDisposable()

    /**
     * The single source of screen state, seeded from `dependencies`. Every method changes it with
     * `update`, which reapplies its lambda until the write succeeds without a concurrent change.
     */
    private val flowState by rememberState(stateHolder, State.initial(dependencies))

    /**
     * Holds the running select-all load so that repeated taps are ignored until it finishes.
     */
    private var selectionJob: Job? = null

    val state: StateFlow<State> = flowState.asStateFlow()

    init {
        viewModelScope.launch {
            launch {
                // The initial empty query is emitted once, which triggers the first load. Because
                // `setSearchQuery` trims its input, "tea" and "tea " count as the same query and
                // do not reload twice. The one-slot buffer keeps only the newest query waiting
                // while a dispatch is in progress.
                flowState.map { it.searchQuery }
                    .distinctUntilChanged()
                    .buffer(1, BufferOverflow.DROP_OLDEST)
                    .collect { query ->
                        paginator.dispatch(
                            Paginator.PaginatorAction.Reload(
                                ShiftPaginatorSource(query, null)
                            )
                        )
                    }
            }
            launch {
                // `collectLatest` abandons handling of an older paginator state as soon as a newer
                // one arrives.
                @Suppress("UNCHECKED_CAST")
                (paginator.state as StateFlow<PaginationState<MarkedEntity<Product>, ShiftPaginatorSource>>).collectLatest { paginatorState ->
                    flowState.update {
                        // Merges the new page data into the current rows, matching rows by product
                        // id. A row is marked selected when its id is in `selectedIds`, so
                        // selection survives reloads and new pages.
                        it.copy(
                            products = it.products.mergeItems(
                                paginatorState.data,
                                { entity -> entity.entity.id },
                                { productId -> productId in it.selectedIds }
                            ),
                            paginationStatus = paginatorState.status
                        )
                    }
                }
            }
        }
    }

    /**
     * The loaded page is not returned here; it reaches `products` through the paginator-state
     * collector started in `init`.
     */
    fun loadNextPage() {
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun setSearchQuery(searchQuery: String) {
        flowState.update { it.copy(searchQuery = searchQuery.trim()) }
    }

    /**
     * Because `selectedIds` is a set, selecting an id twice or deselecting one that is absent
     * leaves it unchanged.
     */
    fun setProductSelected(productId: Long, selected: Boolean) {
        flowState.update {
            it.copy(
                selectedIds = if (selected) (it.selectedIds + productId) else (it.selectedIds - productId),
                products = it.products.withItemSelected(selected) { variant ->
                    variant.entity.id == productId
                }
            )
        }
    }

    /**
     * Also drops preselected ids from `dependencies`, including those whose rows have not been
     * loaded yet.
     */
    fun clearSelection() {
        flowState.update {
            it.copy(
                selectedIds = setOf(),
                products = it.products.map { product ->
                    product.copy(isSelected = false)
                },
            )
        }
    }

    fun onSelectAll() {
        if (selectionJob?.isActive == true) return
        selectionJob = viewModelScope.launchKeyed("onSelectAll", viewModelExceptionHandler) {
            flowState.update { it.copy(isLoading = true) }
            try {
                // Every id returned is added to the current selection, and each loaded row is
                // flagged selected. Rows loaded later are marked by the merge in `init`.
                val ids = getProductsIdsCase.awaitResult(ProductRepository.ProductFilter(null))
                flowState.update { state ->
                    state.copy(
                        selectedIds = state.selectedIds + ids.toSet(),
                        products = state.products.map { product ->
                            product.copy(isSelected = true)
                        }
                    )
                }
            } finally {
                // Runs in `finally`, so the loading flag is cleared even when the id request
                // throws.
                flowState.update { it.copy(isLoading = false) }
            }
        }
    }


    fun onSelectClick() {
        // `trySend` does not suspend. The set is sent before `onCloseClick` cancels the channel,
        // whereas closing directly cancels it without sending anything.
        dependencies.onProductSelectionChangesApplied.trySend(flowState.value.selectedIds)
        onCloseClick()
    }

    fun onCloseClick() {
        dependencies.onProductSelectionChangesApplied.cancel()
        dorviVo.goBack()
    }

    data class State(
        val searchQuery: String = "",
        val products: List<SelectableEntity<MarkedEntity<Product>>> = listOf(),
        val paginationStatus: PaginationState.Status = PaginationState.Status.INIT_LOADING,
        val originalMarkedIds: Set<Long> = setOf(),
        val selectedIds: Set<Long> = setOf(),
        val isLoading: Boolean = false,
    ) {

        /**
         * Both flags are computed once, when the state is built. For example, query "tea" with
         * `EMPTY_DATA` sets `isSearchEmpty`, while a blank query with `EMPTY_DATA` sets
         * `isEmptyWithoutSearch`.
         */
        val isSearchEmpty = searchQuery.isNotBlank()
                && paginationStatus == PaginationState.Status.EMPTY_DATA
        val isEmptyWithoutSearch = searchQuery.isBlank()
                && paginationStatus == PaginationState.Status.EMPTY_DATA

        companion object {
            /**
             * Both sets start from the same input, but only `selectedIds` is changed by the
             * methods here.
             */
            fun initial(dependencies: Dependencies) = State(
                originalMarkedIds = dependencies.selectedProductIds,
                selectedIds = dependencies.selectedProductIds
            )
        }
    }

    /**
     * Carries the starting selection in and the channel through which the confirmed selection is
     * sent out.
     */
    data class Dependencies(
        val selectedProductIds: Set<Long>,
        val onProductSelectionChangesApplied: SingleValueChannelWrapper
    )
}
