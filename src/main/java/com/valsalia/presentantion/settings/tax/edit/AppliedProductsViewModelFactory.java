/*
 * Contract for building the applied-products view model from a caller-supplied StateBox.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface AppliedProductsViewModelFactory {
  SettingsTaxAppliedProductsViewModel create(StateBox stateHolder);
}
