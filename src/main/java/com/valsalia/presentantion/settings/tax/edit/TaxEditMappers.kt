/*
 * Each provider returns a value read from the given holder: applied-products dependencies through
 * get(), SA edit-tax dependencies, or the nullable tax.
 */
package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.domain.Tax
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel

internal class TaxEditMappers {
    fun provideAppliedProductsState(p: TaxAppliedProductsDependencies): SettingsTaxAppliedProductsViewModel.Dependencies = p.get()
    fun provideSaEditTaxState(p: SaSettingsEditTaxDependenciesProvider): SaSettingsEditTaxViewModel.Dependencies = p.dependencies
    fun provideTax(p: TaxHolder): Tax? = p.tax
}
