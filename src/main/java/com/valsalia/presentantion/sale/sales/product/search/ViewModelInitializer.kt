/*
 * Acts as the lazy initializer for SearchView, fetching SearchViewModel from a ViewModelProvider
 * bound to the supplied owner, so reads with the same owner share one instance.
 */
package com.valsalia.presentantion.sale.sales.product.search

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import di.ViewModelFactoryProvider

class ViewModelInitializer(
    private val factoryProvider: (() -> ViewModelProvider.Factory)? = null,
    private val view: View,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> SearchViewModel {

    /**
     * Without factoryProvider, the application context must implement ViewModelFactoryProvider,
     * otherwise the cast throws ClassCastException.
     */
    private val factory: ViewModelProvider.Factory
        get() = factoryProvider?.invoke()
            ?: (view.context.applicationContext as ViewModelFactoryProvider).viewModelFactory

    override fun invoke(): SearchViewModel {
        val viewModelFactory = factory
        return ViewModelProvider(ownerProvider(), viewModelFactory).get(SearchViewModel::class.java)
    }
}
