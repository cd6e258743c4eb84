/*
 * Contract for building SettingsEditTaxViewModel from a StateBox the caller supplies.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface SettingsEditTaxViewModelFactory {
  SettingsEditTaxViewModel create(StateBox stateHolder);
}
