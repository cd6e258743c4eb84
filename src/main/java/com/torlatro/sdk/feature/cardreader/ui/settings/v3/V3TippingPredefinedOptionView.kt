/*
 * Displays one predefined tipping option as a row with a numbered label and a value. After
 * inflation the two text views are looked up once. setOption then fills them, formatting the value
 * either as a percentage or as a currency amount depending on the edit mode.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.Currency
import java.util.Locale

internal class V3TippingPredefinedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val indexText: TextView
    private val valueText: TextView

    init {
        // Inflates with this view as parent, so the layout's views become children. The lookups
        // below depend on that.
        View.inflate(context, R.layout.v3_tipping_predefined_option_item, this)

        indexText = requireViewById(R.id.index)
        valueText = requireViewById(R.id.value)
    }

    fun setOption(
        optionIndex: Int,
        optionValue: Int,
        editMode: V3TippingPredefinedOptionsViewModel.EditMode,
        currency: Currency
    ) {
        indexText.text = context.getString(R.string.card_reader_settings_tipping_predefined_amounts_option, optionIndex)
        // In PERCENT mode the integer goes into a percentage string resource, for example 15 for a
        // 15 percent option. Every other mode formats it as a Long amount in the given currency,
        // using the device's default locale.
        valueText.text = if (editMode == V3TippingPredefinedOptionsViewModel.EditMode.PERCENT) {
            context.getString(R.string.card_reader_settings_tipping_percentage, optionValue)
        } else {
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(currency)
                .setLocale(Locale.getDefault())
                .build()
                .formatAmount(optionValue.toLong()).toString()
        }
    }

}
