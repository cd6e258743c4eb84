package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel

/**
 * Carries what the Saudi tax editor opens with (the tax, or null for a new one, and its router)
 * from the screen that opens it. Holds empty dependencies until provide() is called.
 */
class SaSettingsEditTaxDependenciesProvider {
    var dependencies = SaSettingsEditTaxViewModel.Dependencies()
        private set

    fun provide(dependencies: SaSettingsEditTaxViewModel.Dependencies) {
        this.dependencies = dependencies
    }
}
