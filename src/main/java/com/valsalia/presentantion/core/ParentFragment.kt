package com.valsalia.presentantion.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragment whose view holds [view], or null when the view is not inside a fragment. */
fun findParentFragment(view: View): Fragment? = try {
    FragmentManager.findFragment<Fragment>(view)
} catch (e: IllegalStateException) {
    null
}
