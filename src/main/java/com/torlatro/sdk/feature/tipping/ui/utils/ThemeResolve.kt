package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The colour the theme gives the attribute, or [default] when the theme has none. */
fun Resources.Theme.resolveColor(@AttrRes attr: Int, default: Int): Int =
    ThemeAttributes.resolveColor(this, attr, default)

/** The boolean the theme gives the attribute, or [default] when the theme has none. */
fun Resources.Theme.resolveBoolean(@AttrRes attr: Int, default: Boolean): Boolean {
    val value = TypedValue()
    if (!resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_INT_BOOLEAN) return default
    return value.data != 0
}
