package com.valsalia.presentantion.core

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner

/**
 * The view-model store owner of [view]'s tree (the fragment or activity showing it), looked up
 * when invoked, so a view can share its screen's view models. Throws while the view is not
 * attached under an owner.
 */
class ReceiptTitlePresenter(private val view: View) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        requireNotNull(ViewTreeViewModelStoreOwner.get(view)) { "No ViewModelStoreOwner above $view" }
}
