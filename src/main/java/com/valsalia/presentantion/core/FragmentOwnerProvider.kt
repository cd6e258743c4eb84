package com.valsalia.presentantion.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner whose store keeps a fragment's view models: the fragment itself (the default owner a
 * view-model lazy is given, see [FragmentViewModelFactoryProvider] for its factory).
 */
class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
