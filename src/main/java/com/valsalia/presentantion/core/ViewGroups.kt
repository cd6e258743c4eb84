package com.valsalia.presentantion.core

import android.view.ViewGroup

/** Takes every child view out of this container. */
fun ViewGroup.clear() {
    removeAllViews()
}
