/*
 * Supplies a view-model factory: the given provider's result, or else the application context's
 * factory; requireActivity throws when the fragment is detached.
 */
package com.valsalia.presentantion.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import di.ViewModelFactoryProvider

class FragmentViewModelFactoryProvider(
    private val factoryProvider: (() -> ViewModelProvider.Factory)?,
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = factoryProvider?.invoke()
        ?: (fragment.requireActivity().applicationContext as ViewModelFactoryProvider).viewModelFactory
}
