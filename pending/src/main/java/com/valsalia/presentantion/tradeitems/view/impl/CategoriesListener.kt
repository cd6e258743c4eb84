/*
 * Pushes the view model's category variations and selected tax into the fragment's category
 * adapter, skipping null states and repeats of an unchanged pair.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class CategoriesListener(
    private val fragment: TradeItemsProductFragment
) {
    suspend fun listen() {
        fragment.viewModelOf()
            .getUiState()
            .filterNotNull()
            .map { it.variations to it.selectedTax }
            .distinctUntilChanged()
            .collect { (categories, selectedTax) ->
                // The adapter may not be attached yet
                fragment.applyCategoryAdapter()?.setItems(categories, selectedTax)
            }
    }
}
