/*
 * Lets callers build the reassign products view model by supplying only the StateBox.
 * ReassignProductsAssistedFactoryImpl adds the rest.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel;
import com.valsalia.presentantion.core.state.holder.StateBox;

public interface ReassignProductsAssistedFactory {
  TradeItemsReassignProductsViewModel create(StateBox holder);
}
