/*
 * Copies fields from each non-null state that getFirstNonNullState emits into the fragment: price
 * description, average cost, isNew for applyScreenTraficFor and the isSaudiArabiaTax result for
 * applyTaxRotate.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class InitializedUiStateListener(
    private val fragment: TradeItemsProductFragment
) {
    suspend fun listen() {
        fragment.viewModelOf().getFirstNonNullState()
            .filterNotNull()
            .collectLatest { state ->
                fragment.setPriceDescriptionText(state.product.product.priceDescription)
                fragment.applyAverageCostText(state.product.product.averageCost)
                fragment.applyScreenTraficFor(state.product.isNew)
                fragment.applyTaxRotate(state.isSaudiArabiaTax())
            }
    }
}
