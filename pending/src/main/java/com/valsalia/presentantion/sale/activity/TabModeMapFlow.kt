/*
 * Exposes a flow of tab mode results as a flow of animation types. Each collect call collects the
 * source through a new TabModeMapCollector.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.interactor.sale.MainTabModeInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabModeMapFlow(
    private val source: Flow<MainTabModeInteractor.TabModeResult>
) : Flow<SaleViewModel.AnimationType> {

    override suspend fun collect(collector: FlowCollector<SaleViewModel.AnimationType>) {
        source.collect(TabModeMapCollector(collector))
    }
}
