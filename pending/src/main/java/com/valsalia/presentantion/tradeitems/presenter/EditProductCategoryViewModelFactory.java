package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.presentantion.core.state.holder.StateBox;

/**
 * The StateBox comes from the caller for each view model, not from the graph.
 */
public interface EditProductCategoryViewModelFactory {
	TradeItemsEditProductCategoryViewModel create(final StateBox stateHolder);
}
