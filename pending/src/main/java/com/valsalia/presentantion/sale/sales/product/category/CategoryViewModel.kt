package com.valsalia.presentantion.sale.sales.product.category

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.ListItem
import com.valsalia.domain.interactor.items.GetCategoryProductsCase
import app.providers.DiscountAndProductEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val categoryId: Long,
    private val getCategoryProductsCase: GetCategoryProductsCase,
    private val addSaleItemNotifier: DiscountAndProductEvents,
) : ViewModel() {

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
        // Loads once per instance. If execute throws, the state stays at its unloaded default.
        viewModelScope.launch(viewModelExceptionHandler) {
            val items = getCategoryProductsCase.execute(categoryId)
                .map(ListItem::ProductItem)
            // isEmpty is derived from the mapped list, so it always matches items.
            mutableState.value = State(items, items.isEmpty(), true)
        }
    }

    fun addItemToSale(item: ItemAccessors) {
        // Items that are not a ProductHolder are ignored.
        when (item) {
            is ItemAccessors.ProductHolder -> addSaleItemNotifier.addProduct(
                item.product
            )
        }
    }

    fun removeItemFromSale(item: ItemAccessors) {
        // Removal goes through addProduct with remove = true.
        when (item) {
            is ItemAccessors.ProductHolder -> addSaleItemNotifier.addProduct(
                item.product,
                remove = true
            )
        }
    }
}
