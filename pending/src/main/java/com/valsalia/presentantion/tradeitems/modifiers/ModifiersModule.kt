package com.valsalia.presentantion.tradeitems.modifiers

import androidx.lifecycle.ViewModel
import filter.AppliedFilterDependencyProvider

internal class ModifiersModule {

    fun createModel() = AppliedFilterDependencyProvider(null)

    /**
     * Only an upcast; the same instance comes back typed as ViewModel.
     */
    fun asViewModel(viewModel: ModifiersViewModel): ViewModel = viewModel
}
