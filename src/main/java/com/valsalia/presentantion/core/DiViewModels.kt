package com.valsalia.presentantion.core

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model kept in [ownerProducer]'s store (the fragment's own unless a parent is named),
 * made by [factoryProducer] or, without one, by the factory the application hands out (see
 * [FragmentViewModelFactoryProvider]).
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.diViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(
    VM::class,
    { ownerProducer().viewModelStore },
    factoryProducer = FragmentViewModelFactoryProvider(factoryProducer, this)
)
