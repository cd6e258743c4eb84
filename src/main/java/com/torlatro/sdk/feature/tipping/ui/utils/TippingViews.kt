package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import com.zalsavel.ui.text.OttoAmount

/** The colour the theme gives the attribute, or [default]. */
fun getColor(theme: Resources.Theme, @AttrRes attr: Int, default: Int): Int = ThemeAttributes.resolveColor(theme, attr, default)

/** The dimension (in pixels) the theme gives the attribute, or [default]. */
fun getDimension(theme: Resources.Theme, @AttrRes attr: Int, default: Float): Float = ThemeAttributes.dimension(theme, attr, default)

/** The value the theme gives the attribute as an int (a colour), or null when it gives none. */
fun getIntOrNull(theme: Resources.Theme, @AttrRes attr: Int): Int? = ThemeAttributes.resolveColor(theme, attr)

/** The tipping screens take their dark, high-contrast theme for a seeing-impaired customer. */
fun isSeeingImpaired(theme: Resources.Theme): Boolean = ThemeUtils.isDarkTheme(theme)

/** Any accessibility mode chosen on the reader means the customer is seeing impaired. */
fun seeingImpaired(mode: AccessibilityModeType?): Boolean = mode != null

/** The spoken helper is shown only in the speech mode. */
fun isHelperVisible(mode: AccessibilityModeType?): Boolean = mode == AccessibilityModeType.Speech

/** The amount as one text: the sign, then the symbol before or after the digits as the currency places it. */
fun formatAmountText(amount: OttoAmount): CharSequence {
    val sign = if (amount.isNegative) "-" else ""
    return when (amount.currencyPosition) {
        OttoTotalAmountCurrencyPosition.END -> "$sign${amount.amountString} ${amount.currencySymbol}"
        else -> "$sign${amount.currencySymbol}${amount.amountString}"
    }
}

/** Paints the amount's texts in the presentation colour, except in the seeing-impaired theme, which keeps its contrast. */
fun applyAmountColor(component: OttoTotalAmountComponent, seeingImpaired: Boolean, color: Int) {
    if (seeingImpaired) return
    component.textViews().forEach { it.setTextColor(color) }
}

/** Paints the amount's texts with a gradient from [startColor] to [endColor]; the dark theme keeps plain texts. */
fun OttoTotalAmountComponent.applyAmountColors(darkTheme: Boolean, startColor: Int, endColor: Int) {
    if (darkTheme) return
    textViews().forEach { text ->
        text.addOnLayoutChangeListener { view, left, _, right, _, _, _, _, _ ->
            (view as TextView).paint.shader =
                LinearGradient(0f, 0f, (right - left).toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
    }
}

private fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}
