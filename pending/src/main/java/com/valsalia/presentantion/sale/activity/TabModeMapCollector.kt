/*
 * Maps each tab mode result to the minimize animation type and passes it to the downstream
 * collector it wraps.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.sale.MainTabModeInteractor
import kotlinx.coroutines.flow.FlowCollector

class TabModeMapCollector(
    private val collector: FlowCollector<SaleViewModel.AnimationType>
) : FlowCollector<MainTabModeInteractor.TabModeResult> {

    override suspend fun emit(value: MainTabModeInteractor.TabModeResult) {
        // Example: a Default placement with LIST mode gives MINIMIZE_HIGHLIGHTED, while a Default
        // placement in any other mode, or any other placement, gives MINIMIZE.
        val animationType = if (value.currentTab is Placement.Default &&
            value.mainTabMode == MainTabDisplayingMode.LIST
        ) {
            SaleViewModel.AnimationType.MINIMIZE_HIGHLIGHTED
        } else {
            SaleViewModel.AnimationType.MINIMIZE
        }
        collector.emit(animationType)
    }
}
