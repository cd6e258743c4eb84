/*
 * Writes each emitted Boolean into the view model's state as hasInternetConnection, replacing the
 * state with an updated copy.
 */
package com.valsalia.presentantion.sale.payment.tips

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BooleanFlowCollector(private val model: AddTipViewModel): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        model.mutableState.update { state ->
            state.copy(hasInternetConnection = value)
        }
    }

}
