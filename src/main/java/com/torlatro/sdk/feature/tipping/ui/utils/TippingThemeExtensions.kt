package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import androidx.annotation.AttrRes

/** Whether the theme is a dark one (the tipping screens' high-contrast look). */
fun Resources.Theme.isDarkTheme(): Boolean = ThemeUtils.isDarkTheme(this)

/** The colour the theme gives the attribute, or [default] when it gives none. */
fun Resources.Theme.getColor(@AttrRes attr: Int, default: Int): Int = ThemeAttributes.resolveColor(this, attr, default)

/** The colour the theme gives the attribute, or null when it gives none. */
fun Resources.Theme.getColorOrNull(@AttrRes attr: Int): Int? = ThemeAttributes.resolveColor(this, attr)
