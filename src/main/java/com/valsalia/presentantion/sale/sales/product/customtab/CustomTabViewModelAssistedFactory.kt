/*
 * Builds the custom tab view model through its assisted factory, passing the placement read from
 * the creation extras.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.valsalia.domain.Placement

/** CreationExtras key for the custom tab placement the view model shows. */
val placementKey = object : CreationExtras.Key<Placement.Custom> {}

@Suppress("UNCHECKED_CAST")
class CustomTabViewModelAssistedFactory(
    private val assisted: CustomTabViewModel.Factory,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Throws IllegalArgumentException when the extras lack a placement; the result is returned
        // for any requested class.
        val placement = requireNotNull(extras[placementKey])
        return assisted.create(placement) as T
    }
}
