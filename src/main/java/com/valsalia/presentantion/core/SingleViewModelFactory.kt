package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A lightweight [ViewModelProvider.Factory] that instantiates a single
 * ViewModel from a caller-supplied lambda.
 *
 * The [CreationExtras] parameter is forwarded to [creator] unchanged.
 *
 * @param creator lambda that receives [CreationExtras] and returns a new [T] instance
 */
class SingleViewModelFactory<T : ViewModel>(
    private val creator: (extras: CreationExtras) -> T
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked because of erasure, so requesting a
     * different class than creator builds fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        creator(extras) as T
}
