package com.valsalia.presentantion.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Readies this container for the next screen: the focus is taken (the fragments replace each other's views), the views
 * stay, so a dialog-like screen shows over the one under it and going back shows that one again.
 */
fun ViewGroup.clear() = clearChildren()

/** Takes the focus from this container's children (a field being edited gives it up), the views staying. */
fun ViewGroup.clearChildren() {
    findFocus()?.clearFocus()
}

/** Replaces this container's content with a new view inflated by [inflate]; returns its binding. */
fun <B : ViewBinding> ViewGroup.inflateInto(inflate: (LayoutInflater, ViewGroup, Boolean) -> B): B {
    removeAllViews()
    return inflate(LayoutInflater.from(context), this, true)
}
