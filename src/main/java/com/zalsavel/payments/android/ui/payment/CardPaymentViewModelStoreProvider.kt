/*
 * Hands ViewModelLazy the activity's own ViewModelStore, so the view model lives as long as that
 * store.
 */
package com.zalsavel.payments.android.ui.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class CardPaymentViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
