package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.domain.Tax
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel

/**
 * Each function returns the holder's value as it is at call time.
 */
class TaxEditMappers {
    fun taxAppliedState(p: TaxAppliedProductsState): SettingsTaxAppliedProductsViewModel.AppliedProductsSelection = p.state
    fun taxEditState(p: TaxEditStateHolder): SaSettingsEditTaxViewModel.SaEditTaxState = p.state
    fun tax(p: TaxHolder): Tax = p.tax
}
