/*
 * Maps owner-email outcomes to nullable ConfirmEmail values and passes them on to the downstream
 * collector it wraps.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase
import kotlinx.coroutines.flow.FlowCollector

class OwnerEmailMapCollector(
    private val collector: FlowCollector<SaleViewModel.ConfirmEmail?>
) : FlowCollector<ObserveOwnerEmailParamsCase.Outcome> {

    override suspend fun emit(value: ObserveOwnerEmailParamsCase.Outcome) {
        // Any outcome other than NeedProcessing becomes null rather than being dropped, so each
        // upstream value gives exactly one downstream emission.
        val result = (value as? ObserveOwnerEmailParamsCase.Outcome.NeedProcessing)?.let {
            SaleViewModel.ConfirmEmail(it.email, it.ticketKey)
        }
        collector.emit(result)
    }
}
