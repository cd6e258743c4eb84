/*
 * Sends a new name to the first variation when the UI state has variations, and otherwise to the
 * product itself; a null state drops the name.
 */
package com.valsalia.presentantion.tradeitems.presenter

import kotlin.collections.firstOrNull

internal class NameUpdateHandler(
    private val model: TradeItemsEditProductViewModel
) {
    suspend operator fun invoke(name: String) {
        val state = model.uiState.value ?: return
        // An empty variation list also sends the name to the product.
        val variation = if (state.hasVariations) state.variations.firstOrNull() else null
        if (variation != null) {
            model.updateVariationName(variation.id, name)
        } else {
            model.updateName(name)
        }
    }
}
