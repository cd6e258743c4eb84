/*
 * Formats an amount given in the currency's smallest units, either as a styled SpannableString or
 * as an OttoAmount of parts. Both paths go through AmountParts, which scales the amount, formats
 * it with the DecimalFormat, and splits out the digit run and the side the symbol is on.
 * formatAmount appends the pieces to a StringBuilder while queuing span setters, then applies
 * those setters to the finished text.
 */
package com.zalsavel.ui.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import java.text.DecimalFormat
import java.util.Currency
import kotlin.math.pow

class CurrencyFormatterImpl(
    private val formatter: DecimalFormat,
    private val currency: Currency,
    private val scale: Float
) : CurrencyFormatter {

    private class AmountParts(amount: Long, currency: Currency, formatter: DecimalFormat) {
        /**
         * The amount is divided by 10 to the power of the currency's fraction digits, so 12345
         * with two digits becomes 123.45.
         */
        private val amount = amount / 10.0.pow(currency.defaultFractionDigits)

        val currencySymbol = formatter.decimalFormatSymbols.currencySymbol
        private val formatted = formatter.format(this.amount)
        /**
         * Grouping and decimal separators between the digits are kept, while a minus sign or
         * symbol outside the digit run is dropped.
         */
        private val integerStart = formatted.indexOfFirst { it.isDigit() }
        private val integerEnd = formatted.indexOfLast { it.isDigit() }

        // Everything from the first to the last digit of the formatted amount
        val amountDigits = formatted.substring(integerStart, integerEnd + 1)
        /**
         * A symbol found in the first half of the text counts as leading. In "123,45 €" (length 8)
         * the symbol sits at index 7, which is not below 4, so the position is END. A symbol
         * missing from the text gives -1 and counts as START.
         */
        val isSymbolAtStart = formatted.indexOf(currencySymbol) < formatted.length / 2

        val currencyPosition =
            if (isSymbolAtStart) OttoTotalAmountCurrencyPosition.START else OttoTotalAmountCurrencyPosition.END
    }

    override fun formatAmountParts(amount: Long): OttoAmount {
        val amountParts = AmountParts(amount, currency, formatter)
        return OttoAmount(
            amountParts.currencyPosition,
            amountParts.amountDigits,
            amountParts.currencySymbol,
            amount < 0
        )
    }

    private fun appendText(stringBuilder: StringBuilder, str: String): Pair<Int, Int> {
        val start = stringBuilder.length
        stringBuilder.append(str)
        val end = stringBuilder.length
        return start to end
    }

    private fun add(
        list: MutableList<(SpannableString) -> Unit>,
        indexes: Pair<Int, Int>,
        vararg spans: MetricAffectingSpan
    ) {
        // Spans are queued as closures because they need the final SpannableString, which exists
        // only after all the text has been appended.
        list.add { spannable ->
            spans.forEach { span ->
                spannable.setSpan(span, indexes.first, indexes.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun formatAmount(amount: Long): SpannableString {
        val parts = AmountParts(amount, currency, formatter)

        val stringBuilder = StringBuilder()
        val spans = mutableListOf<(SpannableString) -> Unit>()

        // A negative amount gets its own small, bold, raised minus followed by a quarter-size
        // space, while the digits themselves carry no span.
        if (amount < 0) {
            add(
                spans,
                appendText(stringBuilder, "-"),
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.5f),
                BaselineShiftSpan(0.5f)
            )
            add(spans, appendText(stringBuilder, " "), RelativeSizeSpan(0.25f))
        }
        if (parts.isSymbolAtStart) {
            add(
                spans,
                appendText(stringBuilder, parts.currencySymbol),
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.5f),
                BaselineShiftSpan(scale)
            )
            add(spans, appendText(stringBuilder, " "), RelativeSizeSpan(0.25f))
        }
        add(spans, appendText(stringBuilder, parts.amountDigits))
        if (!parts.isSymbolAtStart) {
            add(spans, appendText(stringBuilder, " "), RelativeSizeSpan(0.25f))
            add(
                spans,
                appendText(stringBuilder, parts.currencySymbol),
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.5f),
                BaselineShiftSpan(scale)
            )
        }
        return SpannableString(stringBuilder.toString()).apply {
            spans.forEach { it(this) }
        }
    }
}
