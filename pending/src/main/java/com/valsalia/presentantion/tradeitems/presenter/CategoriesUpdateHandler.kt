/*
 * Replaces the categories of the product in the view model's UI state with the given list, and
 * does nothing while that state is null.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.ProductCategory

import kotlinx.coroutines.flow.update

internal class CategoriesUpdateHandler(
    private val model: TradeItemsEditProductViewModel
) {
    suspend operator fun invoke(data: List<ProductCategory>) {
        val state = model.uiState.value ?: return
        model.uiState.update { current -> current?.copy(product = current.product.copy(categories = data)) }
    }
}
