package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Reads values of theme attributes; an attribute the theme does not define gives null or the
 * caller's default.
 */
internal object ThemeAttributes {

    private fun resolve(theme: Resources.Theme, @AttrRes attr: Int): TypedValue? =
        TypedValue().takeIf { theme.resolveAttribute(attr, it, true) }

    /** The resource (drawable, style, animation ...) the attribute points at. */
    fun resolveResourceId(theme: Resources.Theme, @AttrRes attr: Int): Int? =
        resolve(theme, attr)?.resourceId?.takeIf { it != 0 }

    fun resolveColor(theme: Resources.Theme, @AttrRes attr: Int): Int? = resolve(theme, attr)?.let { value ->
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data
        else value.resourceId.takeIf { it != 0 }?.let { theme.resources.getColor(it, theme) }
    }

    fun resolveColor(theme: Resources.Theme, @AttrRes attr: Int, default: Int): Int = resolveColor(theme, attr) ?: default

    fun dimension(theme: Resources.Theme, @AttrRes attr: Int, default: Float): Float =
        resolve(theme, attr)?.takeIf { it.type == TypedValue.TYPE_DIMENSION }
            ?.getDimension(theme.resources.displayMetrics) ?: default

    fun getFloat(theme: Resources.Theme, @AttrRes attr: Int, default: Float): Float =
        resolve(theme, attr)?.takeIf { it.type == TypedValue.TYPE_FLOAT }?.float ?: default
}
