package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import com.valsalia.R

/** What the tipping screens read from the theme they are shown with. */
object ThemeUtils {

    /** True when the theme's resources are in night mode. */
    fun isDarkTheme(theme: Resources.Theme): Boolean =
        theme.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Whether the theme shows the circular progress spinner (its `isSpinnerSupported` flag);
     * themes without the flag get the animated fallback.
     */
    fun isSpinnerSupported(theme: Resources.Theme): Boolean {
        val value = TypedValue()
        return theme.resolveAttribute(R.attr.isSpinnerSupported, value, true) && value.data != 0
    }
}
