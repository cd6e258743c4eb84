/*
 * Creates and reads back the reassign-products screen state, stored inside a ValueHolder.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel
import app.events.ValueHolder

class TradeItemsReassignProductsStateFactory {

    /**
     * Each call builds a new empty selection and a new SingleValueChannel, so no two holders share
     * a channel.
     */
    fun createDefault(): ValueHolder =
        ValueHolder(
            TradeItemsReassignProductsViewModel.ReassignProductsState(
                emptySet(),
                SingleValueChannel()
            )
        )

    /**
     * The cast throws if the holder's value is not a ReassignProductsState, null included.
     */
    fun unwrapState(provider: ValueHolder): TradeItemsReassignProductsViewModel.ReassignProductsState =
        provider.value as TradeItemsReassignProductsViewModel.ReassignProductsState
}
