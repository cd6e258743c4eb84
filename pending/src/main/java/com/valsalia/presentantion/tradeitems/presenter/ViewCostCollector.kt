/*
 * Flow collector that writes each Boolean it receives into the product's isCost flag in the UI
 * state, and skips values while the state is null.
 */
package com.valsalia.presentantion.tradeitems.presenter

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ViewCostCollector(private val model: TradeItemsEditProductViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateViewCost(value)
    }

    suspend private fun updateViewCost(value: Boolean) {
        val state = model.uiState.value ?: return
        model.uiState.update { current -> current?.copy(product = current.product.copy(isCost = value)) }
    }
}
