/*
 * Turns the shared search query into search results for SearchView. One coroutine copies each
 * query from SearchQueryHolder into a BehaviorRelay, and the other feeds that relay into the
 * search use case and publishes each result as a new State. Both run in viewModelScope with
 * exceptionHandler, so they end when the view model is cleared. Item taps become add-product or
 * add-discount events on ProductEventBus.
 */
package com.valsalia.presentantion.sale.sales.product.search

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.domain.ItemSource
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.interactor.asFlowWith
import com.valsalia.domain.interactor.sale.SearchProductAndDiscountSaleItemsCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sale.ProductEventBus
import app.providers.SearchQueryHolder

class SearchViewModel(
    private val searchSaleItemsCase: SearchProductAndDiscountSaleItemsCase,
    private val addSaleItemNotifier: ProductEventBus,
    private val searchQueryNotifier: SearchQueryHolder
) : ViewModel() {

    /**
     * Holds the latest query, both as the use case's input and for reading back when a result
     * arrives.
     */
    private val searchQueryRelay = BehaviorRelay.create<String>()

    private val mutableState = MutableStateFlow(value = State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(context = exceptionHandler) {
            searchQueryNotifier.queryFlow().collectLatest {
                // collectLatest cannot drop anything here, because accept does not suspend.
                searchQueryRelay.accept(it)
            }
        }
        viewModelScope.launch(context = exceptionHandler) {
            searchSaleItemsCase.asFlowWith(searchQueryRelay)
                .collectLatest {
                    // Before any query arrives the relay value is null, which counts as blank, so
                    // the state is not marked empty.
                    val query = searchQueryRelay.value
                    // Empty only when a non-blank query found nothing.
                    val isEmpty = it.items.isEmpty() && !query.isNullOrBlank()
                    mutableState.value = State(
                        items = it.items,
                        disabledItems = it.disabledItems,
                        displayingMode = it.displayingMode,
                        isEmpty = isEmpty
                    )
                }
        }
    }

    fun onItemSelected(itemSource: ItemSource) {
        // Only product and discount sources produce events; any other source is ignored.
        when (itemSource) {
            is ItemSource.ProductSource -> addSaleItemNotifier.emitAddProduct(itemSource.product)
            is ItemSource.DiscountSource -> addSaleItemNotifier.emitAddDiscount(itemSource.discount)
            else -> Unit
        }
    }

    fun onItemLongClicked(itemSource: ItemSource) {
        // Long click adds a product as a preview (the event's second flag); discounts do nothing.
        if (itemSource is ItemSource.ProductSource) {
            addSaleItemNotifier.emitAddProduct(product = itemSource.product, preview = true)
        }
    }

    /**
     * The defaults give an initial grid with no items that is not marked empty, so the empty view
     * stays hidden.
     */
    data class State(
        val items: List<ItemSource> = emptyList(),
        val disabledItems: List<ItemSource> = emptyList(),
        val displayingMode: MainTabDisplayingMode = MainTabDisplayingMode.GRID,
        val isEmpty: Boolean = false
    )
}
