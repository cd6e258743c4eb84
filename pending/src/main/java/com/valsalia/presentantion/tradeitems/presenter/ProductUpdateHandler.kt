/*
 * Swaps the whole product in the view model's UI state for a new one; a null product or a null
 * state leaves the state unchanged.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.interactor.tradeitems.CreateEditProduct

import kotlinx.coroutines.flow.update

internal class ProductUpdateHandler(
    private val model: TradeItemsEditProductViewModel
) {
    suspend operator fun invoke(product: CreateEditProduct?) {
        if (product != null) {
            val state = model.uiState.value ?: return
            model.uiState.update { state.copy(product = product) }
        }
    }
}
