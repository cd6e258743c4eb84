/*
 * Adapts an untyped owner lambda into a ViewModelStoreOwner supplier by casting each result, so a
 * non-owner value fails at the call.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
