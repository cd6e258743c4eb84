/*
 * Lets callers create the edit category view model while supplying the StateBox themselves at
 * runtime.
 */
package com.valsalia.presentantion.tradeitems.viewmodel;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface EditProductCategoryViewModelAssistedFactory {
  TradeItemsEditProductCategoryViewModel create(StateBox holder);
}
