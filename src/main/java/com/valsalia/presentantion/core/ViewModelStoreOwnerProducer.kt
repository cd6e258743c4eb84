package com.valsalia.presentantion.core

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner

/**
 * The view model store of the screen a custom view sits in: the nearest owner set on the view or
 * one of its parents. Asked on each call, so a view builds it early and looks up only when attached;
 * asking before the view is in a screen throws.
 */
class ViewModelStoreOwnerProducer(private val view: View) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        checkNotNull(ViewTreeViewModelStoreOwner.get(view)) { "No ViewModelStoreOwner above $view" }
}
