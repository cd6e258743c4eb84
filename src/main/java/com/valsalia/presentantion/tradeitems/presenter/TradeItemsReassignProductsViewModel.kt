/*
 * Drives a screen for choosing which products to reassign, keeping one State flow with the search
 * query, the selected product ids, the paged product list and the product categories. Three
 * coroutines started in init feed that state. One copies categories from
 * observeProductCategoriesCase, one turns the query into a paginator source and dispatches Reload,
 * and one merges each pagination update into the product list, marking rows whose ids are already
 * selected. UI calls change the query or selection, request the next page, or finish by sending
 * the selected ids through the SingleValueChannel before closing and navigating back.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource
import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.mergeItems
import com.valsalia.presentantion.core.withItemSelected
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.rememberState
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class TradeItemsReassignProductsViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val paginator: Paginator,
    private val observeProductCategoriesCase: ObserveProductCategoriesCase,
    private val dependencies: ReassignProductsState,
    private val stateHolder: StateHolder,
) : ViewModel(paginator) {

    /**
     * Input from the caller: the ids already selected when the screen opens and the channel that
     * receives the final selection.
     */
    data class ReassignProductsState(
        val selectedProductIds: Set<Long>,
        val onProductSelectionChangesApplied: SingleValueChannel,
    )

    //state----------------------------------------------------------------------------------------
    private val mutableStateLazy = rememberState(stateHolder, State.createInitialState(dependencies))

    /**
     * Backed by the state kept through stateHolder via rememberState, whose initial value carries
     * only the caller's preselected ids.
     */
    private val mutableState by mutableStateLazy

    val state: StateFlow<State> = mutableState.asStateFlow()

    data class State(
        val productCategoryId: Long = 0L,
        val searchQuery: String? = null,
        val selectedProducts: Set<Long> = emptySet(),
        val paginationStatus: PaginationState.Status = PaginationState.Status.INIT_LOADING,
        val products: List<SelectableEntity<MarkedEntity<Product>>> = emptyList(),
        val listProductCategories: List<ProductCategory> = emptyList(),
    ) {
        // Example: query "tea" with status EMPTY_DATA gives true here and false for emptyCatalog.
        val searchEmptyResult = !searchQuery.isNullOrBlank() &&
                                paginationStatus == PaginationState.Status.EMPTY_DATA
        // True only for the unfiltered list, so once any product is loaded it stays false even if
        // the status is EMPTY_DATA.
        val emptyCatalog = searchQuery.isNullOrBlank() && products.isEmpty() &&
                           paginationStatus == PaginationState.Status.EMPTY_DATA

        companion object {
            fun createInitialState(dependencies: ReassignProductsState): State =
                State(selectedProducts = dependencies.selectedProductIds)
        }
    }

    sealed class Action {
        object LoadMore : Action()
        object Refresh : Action()
        object ShowInfo : Action()
        object ShowConfirm : Action()
    }

    //events----------------------------------------------------------------------------------------
    private val events: MutableSharedFlow<Any> = createEventFlow()
    val eventFlow = events.asSharedFlow()

    //init -----------------------------------------------------------------------------------------
    init {
        paginator.apply {
            viewModelScope.launch {
                // Errors are logged and end the category flow, and each emitted list replaces the
                // stored categories.
                observeProductCategoriesCase.observe(Unit)
                    .catch { Timber.e(it) }
                    .collectLatest { list ->
                        mutableState.update {
                            it.copy(
                                listProductCategories = list,
                            )
                        }
                    }
            }

            viewModelScope.launch {
                // Every state change is mapped to a source built from the query, and
                // distinctUntilChanged drops a source equal to the previous one. As long as equal
                // queries give equal sources, toggling a selection does not by itself reload
                // pages.
                mutableState
                    .filterNotNull()
                    .map { ShiftPaginatorSource(query = it.searchQuery.orEmpty(), null) }
                    .distinctUntilChanged()
                    .collectLatest {
                        // collectLatest cancels a dispatch still running if the query changes
                        // again before it finishes.
                        dispatch(Paginator.PaginatorAction.Reload(it))
                    }
            }

            viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                (state as StateFlow<PaginationState<MarkedEntity<Product>, ShiftPaginatorSource>>).collectLatest {
                    // mergeItems combines existing rows with the new page data by product id.
                    // isNewItemSelected checks the selected id set, so rows arriving later still
                    // show choices made earlier.
                    mutableState.update { state ->
                        state.copy(
                            paginationStatus = it.status,
                            products = state.products.mergeItems(
                                it.data,
                                idSelector = { marked: MarkedEntity<Product> -> marked.entity.id },
                                isNewItemSelected = {
                                    state.selectedProducts.contains(it)
                                },
                            ),
                        )
                    }
                }
            }
        }
    }

    //actions---------------------------------------------------------------------------------------
    fun close() {
        // Cancels the result channel before navigating back, which is why applySelection sends its
        // result first.
        dependencies.onProductSelectionChangesApplied.cancel()
        dorviVo.goBack()
    }

    fun loadMore() {
        // The new page arrives through the pagination collector in init, not as a return value.
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    fun toggleProductSelection(productId: Long, selected: Boolean) {
        // Updates the id set and the row flag in one update so they agree. Adding an existing id
        // or removing an absent one leaves the set unchanged.
        mutableState.update {
            it.copy(
                selectedProducts = if (selected) {
                    it.selectedProducts + productId
                } else {
                    it.selectedProducts - productId
                },
                products = it.products.withItemSelected(
                    isSelected = selected,
                    itemFinder = { it.entity.id == productId }
                )
            )
        }
    }

    fun applySelection() {
        // If the state is null, nothing is sent and the screen stays open; otherwise the ids go
        // out with trySend before close() cancels the channel.
        mutableState.value?.apply {
            dependencies.onProductSelectionChangesApplied
                .trySend(selectedProducts)
            close()
        }
    }

    fun setSearchQuery(searchQuery: String) {
        // Only stores the query, and the reload comes from the query collector started in init.
        mutableState.update {
            it.copy(searchQuery = searchQuery)
        }
    }
}
