package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Configuration
import android.content.res.Resources

/** What the tipping screens read from the theme they are shown with. */
object ThemeUtils {

    /** True when the theme's resources are in night mode. */
    fun isDarkTheme(theme: Resources.Theme): Boolean =
        theme.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
