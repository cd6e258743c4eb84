package com.valsalia.presentantion.core

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The fragment's own view model, made by [factoryProducer] or, without one, by the factory the
 * application hands out (see [FragmentViewModelFactoryProvider]).
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.diViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(
    VM::class,
    { viewModelStore },
    FragmentViewModelFactoryProvider(factoryProducer, this)
)
