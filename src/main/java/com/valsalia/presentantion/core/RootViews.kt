package com.valsalia.presentantion.core

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Screens that replace one another in a shared container (the shift flow fades one over the
 * last) take every touch on their root, so none falls through to the screen underneath.
 */
fun Fragment.setupRootView(root: View) {
    root.isClickable = true
    root.isFocusable = true
}
