/*
 * Creates ViewModels by exact class lookup. Injected providers are tried first, and factories come
 * next when creation extras are passed. A class found in neither map throws IllegalStateException.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider

class ProviderViewModelFactory(
    private val providers: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>,
    private val factories: Map<Class<*>, @JvmSuppressWildcards ViewModelProvider.Factory>
) : ViewModelProvider.Factory {
    /**
     * This overload never looks at factories, so classes that only have a factory fail here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        providers[modelClass]?.get()?.let { return it as T }
        error("Cannot find a ViewModel provider for $modelClass")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        providers[modelClass]?.get()?.let { return it as T }

        // The factory receives the same class and the same extras unchanged.
        factories[modelClass]?.let { factory ->
            return factory.create(modelClass, extras)
        }

        error("Cannot find a ViewModel provider for $modelClass")
    }
}
