package com.torlatro.sdk.feature.tipping.ui.utils

import com.valsalia.R
import java.util.Currency

/**
 * How a tip amount is worded for the screen reader: per currency, the string for its main unit and
 * for its minor unit, each by plural category ("one", "other"). A currency not listed here has no
 * wording, and the amount is then left out of the description.
 */
object CurrencyUtils {

    private val forms: Map<Currency, Pair<Map<String, Int>, Map<String, Int>>> by lazy {
        mapOf(
            Currency.getInstance("EUR") to (
                plural(R.string.tipping_currency_euro_one, R.string.tipping_currency_euro_other) to
                    plural(R.string.tipping_currency_euro_cent_one, R.string.tipping_currency_euro_cent_other)
                ),
            Currency.getInstance("USD") to (
                plural(R.string.tipping_currency_dollar_one, R.string.tipping_currency_dollar_other) to
                    plural(R.string.tipping_currency_dollar_cent_one, R.string.tipping_currency_dollar_cent_other)
                ),
            Currency.getInstance("GBP") to (
                plural(R.string.tipping_currency_pound_one, R.string.tipping_currency_pound_other) to
                    plural(R.string.tipping_currency_penny_one, R.string.tipping_currency_penny_other)
                ),
        )
    }

    private fun plural(one: Int, other: Int) = mapOf("one" to one, "other" to other)

    fun pluralForms(): Map<Currency, Pair<Map<String, Int>, Map<String, Int>>> = forms
}
