/*
 * Holds one mutable SA edit-tax state, starting from a default-constructed state.
 */
package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel

class TaxEditStateHolder {
    var state: SaSettingsEditTaxViewModel.SaEditTaxState = SaSettingsEditTaxViewModel.SaEditTaxState()
}
