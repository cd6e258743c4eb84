package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.valsalia.R
import tipping.GratuityStyle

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

    fun isDark(theme: Resources.Theme): Boolean = isDarkTheme(theme)

    /** Whether the theme is one of the high contrast themes (its `isHighContrastTheme` flag). */
    fun isHighContrastTheme(theme: Resources.Theme): Boolean = flag(theme, R.attr.isHighContrastTheme)

    /** Whether the theme shows still images in place of animations (its `isAnimationDisabled` flag). */
    fun isAnimationDisabled(theme: Resources.Theme): Boolean = flag(theme, R.attr.isAnimationDisabled)

    /** True once the cardholder chose a high contrast mode on the reader. */
    fun isHighContrast(state: HighContrastState?): Boolean =
        state is HighContrastState.ModeSelected || state is HighContrastState.ModeChanged

    /** True when the payment's tip is offered as preset percentages. */
    fun isPresetAmountsEnabled(style: GratuityStyle?): Boolean = style is GratuityStyle.Percentages

    /** A dark theme shows the total amount in the given text appearance. */
    fun applyTheme(view: View, isDark: Boolean, @StyleRes style: Int) {
        if (isDark) applyTextAppearance(view, style)
    }

    /** A high contrast theme shows the total amount in the given text appearance. */
    fun applyHighContrastStyle(view: View, isHighContrast: Boolean, @StyleRes style: Int) {
        if (isHighContrast) applyTextAppearance(view, style)
    }

    /** Colours every text of the view (the amount and its currency symbol) with the theme's amount colour. */
    fun applyTextColor(view: View, isDark: Boolean, @ColorInt color: Int) {
        textViews(view).forEach { it.setTextColor(color) }
    }

    private fun applyTextAppearance(view: View, @StyleRes style: Int) {
        textViews(view).forEach { TextViewCompat.setTextAppearance(it, style) }
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flag(theme: Resources.Theme, attr: Int): Boolean {
        val value = TypedValue()
        return theme.resolveAttribute(attr, value, true) && value.data != 0
    }
}
