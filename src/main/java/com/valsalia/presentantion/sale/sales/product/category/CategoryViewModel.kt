/*
 * Holds the product list for one category. It loads the products once when created and publishes
 * them as a read-only state flow. It also turns item clicks into add-product events on the event
 * bus, and long presses send the same event flagged as a preview.
 */
package com.valsalia.presentantion.sale.sales.product.category

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.ListItem
import com.valsalia.domain.interactor.items.GetCategoryProductsCase
import sale.ProductEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val categoryId: Long,
    private val getCategoryProductsCase: GetCategoryProductsCase,
    private val addSaleItemNotifier: ProductEventBus,
) : ViewModel() {

    /**
     * The defaults mean "not loaded", so the view shows loading until the first load finishes.
     * isEmpty is stored next to items, so the view does not have to compute it.
     */
    data class State(
        val items: List<ListItem> = emptyList(),
        val isEmpty: Boolean = false,
        val isLoaded: Boolean = false,
    )

    interface AssistedFactory {
        /**
         * @param categoryId the id of the category to display
         */
        fun create(
            categoryId: Long,
        ): CategoryViewModel
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        // Loads once per instance. If the case throws, the state stays at its unloaded default.
        viewModelScope.launch(viewModelExceptionHandler) {
            val items = getCategoryProductsCase.invoke(categoryId)
                .map(ListItem::ProductItem)
            // For example, a category with no products gives State(emptyList(), true, true), which
            // makes the view show its placeholder.
            mutableState.value = State(items, items.isEmpty(), true)
        }
    }

    fun addItemToSale(item: ItemAccessors) {
        // Only product holders emit an event; any other kind of item is ignored.
        when (item) {
            is ItemAccessors.ProductHolder -> addSaleItemNotifier.emitAddProduct(
                item.product
            )
        }
    }

    fun removeItemFromSale(item: ItemAccessors) {
        // A long press adds the product as a preview (the event's second flag).
        when (item) {
            is ItemAccessors.ProductHolder -> addSaleItemNotifier.emitAddProduct(
                item.product,
                preview = true
            )
        }
    }
}
