package com.valsalia.presentantion.tradeitems.view.impl

import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel
import state.AppliedFilterDependencyProvider

class TradeItemsReassignProductsStateFactory {

    /**
     * A new provider starts with an empty selection and its own new SingleValueChannel.
     */
    fun createDefault(): AppliedFilterDependencyProvider =
        AppliedFilterDependencyProvider(
            TradeItemsReassignProductsViewModel.ReassignProductsState(
                emptySet(),
                SingleValueChannel()
            )
        )

    /**
     * The cast throws if the provider holds a state of another type.
     */
    fun unwrapState(provider: AppliedFilterDependencyProvider): TradeItemsReassignProductsViewModel.ReassignProductsState =
        provider.state as TradeItemsReassignProductsViewModel.ReassignProductsState
}
