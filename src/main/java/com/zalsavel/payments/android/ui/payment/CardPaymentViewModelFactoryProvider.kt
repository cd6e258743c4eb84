/*
 * Hands ViewModelLazy the activity's default ViewModel factory, read only when the factory is
 * requested.
 */
package com.zalsavel.payments.android.ui.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class CardPaymentViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
