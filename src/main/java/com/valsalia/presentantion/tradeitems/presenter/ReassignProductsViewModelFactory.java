package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.presentantion.core.state.holder.StateBox;

/**
 * Like the category editor factory, it takes the StateBox from the caller on each create.
 */
public interface ReassignProductsViewModelFactory {
	TradeItemsReassignProductsViewModel create(final StateBox stateHolder);
}
