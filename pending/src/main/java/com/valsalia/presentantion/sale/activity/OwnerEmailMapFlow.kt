/*
 * Exposes a flow of owner-email outcomes as a flow of nullable ConfirmEmail values. Each collect
 * call collects the source through a new OwnerEmailMapCollector.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OwnerEmailMapFlow(
    private val source: Flow<ObserveOwnerEmailParamsCase.Outcome>
) : Flow<SaleViewModel.ConfirmEmail?> {

    override suspend fun collect(collector: FlowCollector<SaleViewModel.ConfirmEmail?>) {
        source.collect(OwnerEmailMapCollector(collector))
    }
}
