/*
 * Supplies a view-model factory: the given provider's result if one was passed, otherwise the
 * factory from the application context, which must implement ViewModelFactoryProvider.
 */
package com.valsalia.presentantion.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import di.ViewModelFactoryProvider

class ActivityViewModelFactoryProvider(
    private val factoryProvider: (() -> ViewModelProvider.Factory)?,
    private val activity: AppCompatActivity
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = factoryProvider?.invoke()
        ?: (activity.applicationContext as ViewModelFactoryProvider).viewModelFactory
}
