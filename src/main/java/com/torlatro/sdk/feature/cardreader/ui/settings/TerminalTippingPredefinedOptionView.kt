/*
 * Displays one predefined tip option as a row holding an index label and a value label. The value
 * is shown either as a percentage or as a currency amount. The layout is inflated into this
 * LinearLayout in init, and both labels are looked up there once, so bindOption only sets their
 * text and can be called again to rebind.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import java.util.Currency
import java.util.Locale

internal class TerminalTippingPredefinedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val indexLabel: TextView
    private val valueLabel: TextView

    init {
        inflate(context, CardReaderLayoutIds.terminalTippingPredefinedOptionView, this)
        // requireViewById throws if the inflated layout lacks the id, failing at construction
        // rather than at bind.
        indexLabel = requireViewById(ViewIds.optionIndex)
        valueLabel = requireViewById(ViewIds.optionValue)
    }

    fun bindOption(
        index: Int,
        value: Int,
        editMode: TerminalTippingPredefinedOptionsViewModel.EditMode,
        currency: Currency,
    ) {
        indexLabel.text =
            context.getString(CardReaderStringIds.terminalTippingOptionIndex, index)
        valueLabel.text =
            if (editMode == TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT) {
                context.getString(CardReaderStringIds.terminalTippingOptionPercent, value)
            } else {
                // A new formatter is built on each bind, using the device's current default locale
                // together with the given currency.
                CurrencyFormatter.CurrencyFormatterBuilder()
                    .setCurrency(currency)
                    .setLocale(Locale.getDefault())
                    .build()
                    .formatAmount(value.toLong())
                    .toString()
            }
    }
}
