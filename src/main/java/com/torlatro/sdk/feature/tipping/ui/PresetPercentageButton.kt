/*
 * A vertical, centred compound view made of a title and an amount line, with two modes.
 * resetToPercentage shows the no-tip text and hides the amount. showTipAmount shows the preset
 * label and the amount formatted in the given currency. Text sizes and the background come from
 * theme attributes, with resource fallbacks.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import java.util.Currency
import java.util.Locale

internal class PresetPercentageButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, set, defStyle) {

    private val titleView: TextView
    private val amountView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The layout is inflated into this view, which must happen before the requireViewById
        // lookups below.
        inflate(context, Layouts.presetPercentageButton, this)
        titleView = requireViewById(Ids.title)
        amountView = requireViewById(Ids.amount)
        // The background is set only when the theme resolves the attribute. Otherwise the view
        // keeps its default background.
        ThemeAttributes.resolveResourceId(context.theme, AttrRes.backgroundDrawable)?.let { setBackgroundResource(it) }
    }

    fun resetToPercentage() {
        titleView.setText(Strings.noTip)
        // The fallback comes from getDimension, which is already in pixels, so COMPLEX_UNIT_PX
        // keeps the theme value and the fallback in the same unit.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeAttributes.dimension(context.theme, AttrRes.titleTextSize, resources.getDimension(Dimens.resetTextSize)))
        amountView.visibility = View.GONE
    }

    fun showTipAmount(tipAmount: TippingViewModel.Preset, currency: Currency) {
        titleView.text = tipAmount.label
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeAttributes.dimension(context.theme, AttrRes.amountTextSize, resources.getDimension(Dimens.amountTextSize)))
        amountView.visibility = View.VISIBLE
        // A new formatter is built on each call with the current default locale, so the output
        // follows locale changes made between calls.
        amountView.text = CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(currency)
            .setLocale(Locale.getDefault())
            .build()
            .formatAmount(tipAmount.amount)
            .toString()
    }
}
