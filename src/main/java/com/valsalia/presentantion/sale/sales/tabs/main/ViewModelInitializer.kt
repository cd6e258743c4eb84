/*
 * Builds MainTabFilterViewModel from a store owner and a factory, in a form that can be passed
 * straight to Kotlin's lazy.
 */
package com.valsalia.presentantion.sale.sales.tabs.main

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import di.ViewModelFactoryProvider

class ViewModelInitializer(
    private val factoryProducer: (() -> ViewModelProvider.Factory)?,
    private val view: View,
    private val storeProducer: () -> ViewModelStoreOwner,
) : Function0<MainTabFilterViewModel> {
    override fun invoke(): MainTabFilterViewModel {
        // Without a factory producer, the application context must implement
        // ViewModelFactoryProvider, or the cast throws.
        val factoryPromise =
            factoryProducer ?: {
                (view.context.applicationContext as ViewModelFactoryProvider).getViewModelFactory()
            }
        return ViewModelProvider(storeProducer(), factoryPromise()).get(MainTabFilterViewModel::class.java)
    }
}
