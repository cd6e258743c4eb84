/*
 * Supplies CreationExtras with a fallback chain: first the explicit producer's result, then the
 * owner's default extras if it implements HasDefaultViewModelProviderFactory, and finally
 * CreationExtras.Empty. The lazy owner is resolved only when the producer is absent or returns
 * null.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var result = extrasProducer?.invoke()
        return result ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
