package com.valsalia.presentantion.core

import androidx.fragment.app.FragmentManager

fun removeFragmentByTag(m: FragmentManager, tag: String) {
    // Does nothing if no fragment has this tag.
    m.findFragmentByTag(tag)?.also { fragment ->
        val transaction = m.beginTransaction()
        transaction.remove(fragment)
        transaction.commit()
    }
}
