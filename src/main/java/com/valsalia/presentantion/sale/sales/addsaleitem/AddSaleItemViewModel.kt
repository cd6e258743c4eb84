/*
 * Backs a screen that picks a sale item and adds it to a custom tab. One state flow holds both the
 * domain filter and the visible tab filter. The init block watches the domain filter,
 * re-subscribes to the item query when it changes, and writes the results and empty-page status
 * back into the same state. The filter and search methods only change the filter, and that change
 * triggers the reload. Picking an item adds it at the position and tab from Params, then saves the
 * view filter in the shared holder and navigates back, so a later instance built with that holder
 * starts from it.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.viewModelExceptionHandler
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.asFlowWith
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.items.AddSaleItemToCustomTabCase
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleItem
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleItemFilter
import com.valsalia.presentantion.UuidParceler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import app.events.ValueHolder
import java.util.UUID

class AddSaleItemViewModel constructor(
    private val param: Params,
    private val observeSaleItemsByFilterCase: ObserveSaleItemsByFilterCase,
    private val addSaleItemToCurrentCustomTabCase: AddSaleItemToCustomTabCase,
    private val router: SaleRouter,
    private val scope: CoroutineScope,
    private val appliedFilterDependencyProvider: ValueHolder
) : ViewModel() {

    /**
     * The holder value is cast to Dependencies, so any other type throws ClassCastException here.
     * Only the domain filter is restored; viewFilter starts at ITEMS until the first result
     * recomputes it from the filter.
     */
    private val stateFlow = MutableStateFlow(
        AddSaleItemState.fromDependencies(appliedFilterDependencyProvider.value as Dependencies)
    )

    val state: StateFlow<AddSaleItemState> = stateFlow.asStateFlow()

    init {
        // Reload the sale items whenever the applied filter changes
        viewModelScope.launch(viewModelExceptionHandler) {
            // Each result update writes back into stateFlow. distinctUntilChanged stops those
            // writes, which keep the same filter, from restarting the query. transformLatest drops
            // the old subscription when the filter really changes.
            stateFlow.map {
                it.filter
            }.distinctUntilChanged().transformLatest {
                emitAll(observeSaleItemsByFilterCase.asFlowWith(it))
            }.collectLatest { result ->
                stateFlow.update { old ->
                    val viewFilter = toFilter(old.filter) ?: stateFlow.value.viewFilter
                    old.copy(
                        saleItems = result,
                        emptyPageStatus = if(result.results.isEmpty()) {
                            when(viewFilter) {
                                Filter.ITEMS -> AddSaleItemState.EmptyPageStatus.PRODUCTS
                                Filter.CATEGORIES -> AddSaleItemState.EmptyPageStatus.CATEGORIES
                                Filter.DISCOUNTS -> AddSaleItemState.EmptyPageStatus.DISCOUNTS
                            }
                        }
                        else AddSaleItemState.EmptyPageStatus.NONE,
                        isInSearchMode = if(old.filter is ObserveSaleItemsByFilterCase.SaleItemFilter.Contain) true else false,
                        searchQuery = (old.filter as? SaleItemFilter.Contain)?.string.orEmpty(),
                        filter = old.filter,
                        viewFilter = viewFilter
                    )
                }
            }
        }
    }

    private fun toObserveFilter(filter: Filter): SaleItemFilter {
        return when(filter) {
            Filter.ITEMS -> ObserveSaleItemsByFilterCase.SaleItemFilter.ProductsFilter
            Filter.CATEGORIES -> ObserveSaleItemsByFilterCase.SaleItemFilter.CategoriesFilter
            Filter.DISCOUNTS -> ObserveSaleItemsByFilterCase.SaleItemFilter.DiscountsFilter
        }
    }

    /**
     * Inverse of toObserveFilter for the three tab filters; a text search belongs to no tab, hence
     * null.
     */
    private fun toFilter(filter: SaleItemFilter): Filter? {
        return when(filter) {
            SaleItemFilter.ProductsFilter -> Filter.ITEMS
            SaleItemFilter.CategoriesFilter -> Filter.CATEGORIES
            SaleItemFilter.DiscountsFilter -> Filter.DISCOUNTS
            is SaleItemFilter.Contain -> null
        }
    }

    fun onCloseButtonClick() {
        // Saving the view filter before navigating lets the next screen built on the same holder
        // reopen on this tab.
        appliedFilterDependencyProvider.value = Dependencies(stateFlow.value.viewFilter)
        router.goBackTo {
            it is SaleDestination.OpenFavorites
        }
    }

    fun selectFilter(filter: Filter) {
        stateFlow.update { old ->
            old.copy(
                filter = toObserveFilter(filter),
                viewFilter = filter
            )
        }
    }

    fun onItemSelect(saleItem: SaleItem) {
        // Runs on the injected scope with a key derived from this method's name.
        scope.launchKeyed(
            key = ::onItemSelect.name,
            context = viewModelExceptionHandler
        ) {
            val tabItem = saleItem.toTabItem(
                position = param.position,
                tabId = param.tabId
            )
            // The screen closes only after the add completes. If it throws, onCloseButtonClick is
            // skipped and the exception goes to the handler.
            addSaleItemToCurrentCustomTabCase.awaitCompletableWith(tabItem)
            onCloseButtonClick()
        }
    }

    fun setSearchMode(inSearchMode: Boolean) {
        stateFlow.update { old ->
            old.copy(
                isInSearchMode = inSearchMode,
                filter = if(inSearchMode) {
                    // Entering search starts with an empty Contain query. Leaving it rebuilds the
                    // tab filter from viewFilter, which a search never changes.
                    SaleItemFilter.Contain("")
                } else {
                    toObserveFilter(stateFlow.value.viewFilter)
                }
            )
        }
    }
    
    fun setSearchQuery(query: String) {
        // searchQuery itself is not set here; it is filled from the Contain filter when the next
        // result arrives.
        stateFlow.update { old ->
            old.copy(filter = SaleItemFilter.Contain(query))
        }
    }

    interface Factory {

        fun create(params: Params): AddSaleItemViewModel
    }

    /**
     * filter drives the query, while viewFilter is the tab shown and survives text searches.
     * saleItems stays null until the first query result.
     */
    data class AddSaleItemState(
        val saleItems: ValsaliaQueryResult<SaleItem>? = null,
        val emptyPageStatus: AddSaleItemState.EmptyPageStatus = AddSaleItemState.EmptyPageStatus.NONE,
        val isInSearchMode: Boolean = false,
        val searchQuery: String = "",
        val filter: SaleItemFilter = SaleItemFilter.ProductsFilter,
        val viewFilter: Filter = Filter.ITEMS
    ) {

        enum class EmptyPageStatus {
            NONE,
            PRODUCTS,
            DISCOUNTS,
            CATEGORIES
        }

        companion object {

            /**
             * Maps the stored tab to its domain filter, the same mapping as toObserveFilter.
             */
            fun fromDependencies(dependencies: Dependencies) : AddSaleItemState {
                return AddSaleItemState(
                    filter = when(dependencies.selectedViewFilter) {
                        Filter.ITEMS -> ObserveSaleItemsByFilterCase.SaleItemFilter.ProductsFilter
                        Filter.CATEGORIES -> ObserveSaleItemsByFilterCase.SaleItemFilter.CategoriesFilter
                        Filter.DISCOUNTS -> ObserveSaleItemsByFilterCase.SaleItemFilter.DiscountsFilter
                    }
                )
            }
        }
    }

    /**
     * Value kept in the shared holder between instances of this view model.
     */
    data class Dependencies(
        val selectedViewFilter: Filter
    )

    enum class Filter {
        ITEMS,
        CATEGORIES,
        DISCOUNTS
    }

    /**
     * UUID is not parcelable by default, so tabId is written through UuidParceler.
     */
    @Parcelize
    data class Params(
        val position: Int,
        val tabId: @WriteWith<UuidParceler> UUID
    ) : Parcelable
}
