package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.presentantion.core.state.holder.StateHolder;

/**
 * Like the category editor factory, it takes the StateHolder from the caller on each create.
 */
public interface ReassignProductsViewModelFactory {
	TradeItemsReassignProductsViewModel create(final StateHolder stateHolder);
}
