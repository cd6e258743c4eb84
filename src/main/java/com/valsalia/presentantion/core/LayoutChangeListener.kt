/*
 * One-shot layout callback: it unregisters itself on the first global layout, then reapplies the
 * search view's state without requesting focus.
 */
package com.valsalia.presentantion.core

import android.view.ViewTreeObserver

internal class LayoutChangeListener(
    private val observer: ViewTreeObserver,
    private val view: ValsaliaSearchView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        observer.removeOnGlobalLayoutListener(this)

        view.updateState(false)
    }
}
