/*
 * Builds the edit view model from whatever Args the provider holds at the moment of the call.
 */
package com.valsalia.presentantion.settings.cds

import androidx.lifecycle.ViewModel

class EditCdsViewModelFactory {
    fun createViewModel(
        dependenciesProvider: EditCdsDependenciesProvider,
        factory: EditCustomerDisplayViewModel.Factory
    ): ViewModel {
        return factory.create(dependenciesProvider.args)
    }
}
