package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.presentantion.SingleValueChannelWrapper

/**
 * Hands the applied-products screen its starting selection and the channel the chosen ids come
 * back through. The edit-tax view model sets it before opening that screen; until then it holds
 * no ids and a closed channel, so nothing waits on it.
 */
class TaxAppliedProductsDependencies {
    private var dependencies = SettingsTaxAppliedProductsViewModel.Dependencies(
        emptySet(), SingleValueChannelWrapper().apply { close() }
    )

    internal fun get(): SettingsTaxAppliedProductsViewModel.Dependencies = dependencies

    internal fun set(dependencies: SettingsTaxAppliedProductsViewModel.Dependencies) {
        this.dependencies = dependencies
    }
}
