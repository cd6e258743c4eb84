/*
 * Reformats a decimal text field on every edit. The watcher detaches itself, turns commas and dots
 * into the delimiter, and restores the previous text when the pattern rejects the input. It then
 * strips leading zeros, trims surplus decimals and parses a padded copy into a scaled Long for the
 * callback. The shown text keeps the user's own decimals, written with the currency format's
 * decimal separator, and lastText, taken after each pass, is the fallback for rejected input.
 */
package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valsalia.domain.parseScaledLong
import com.valsalia.domain.service.MoneyFormatter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

/**
 * Parses the field as a value with [decimals] decimals (five for a tax rate, three for a stock
 * count, the app's quantity unit) and rewrites the text in place. An empty field reports null.
 */
class DecimalInputWatcher(
    private val editText: EditText,
    private val formatterParser: MoneyFormatter,
    private val valueCallback: (Long?) -> Unit,
    private val delimiter: String = ".",
    private val decimals: Int = 5,
) : TextWatcher {
    /**
     * The whole text must match: optional digits, an optional dot and at most [decimals] decimals.
     * Text that fails is replaced by lastText.
     */
    private val PATTERN = Regex(
        "(\\d*)?(${Regex.escape(".")})?(\\d{0,$decimals})"
    )

    /**
     * Starts empty, so input rejected before any accepted edit clears the field.
     */
    private var lastText = ""

    /**
     * Once the text has two or more characters every leading zero goes: "007" gives "7", "0.5"
     * gives ".5" (restored to "0.5" by prependZeroIfDot) and "000" gives an empty string; a lone
     * "0" is kept.
     */
    private fun stripLeadingZeros(input: String): String {
        if (input.length > 1) {
            for (i in input.indices) {
                if (input[i] != '0') {
                    return input.substring(i)
                }
            }
            return ""
        }
        return input
    }

    private fun applyInput(s: CharSequence, start: Int, before: Int, count: Int) {
        val selectionStart = editText.selectionStart
        // Reads the field itself rather than [s]; an empty field is written back empty and reports
        // null without parsing.
        val originText = editText.text.toString()
        val inputLength = s.length
        if (originText.isEmpty()) {
            updateTextAndSelection(originText, selectionStart, inputLength)
            valueCallback(null)
            return
        }
        // Rejected text restores lastText and skips the callback, so the last reported value
        // stands.
        val normalizedText = originText.normalizeSeparators().takeIf(::matchesPattern) ?: run {
            updateTextAndSelection(lastText, selectionStart, inputLength)
            return
        }
        val originalValue = stripLeadingZeros(normalizedText)
            .prependZeroIfDot()
            .trimDecimals()

        // Always exactly [decimals] decimals before parsing. For example, with five "12.5" becomes
        // "12.50000" and "7" becomes "7.00000".
        val value = originalValue.padDecimals().parseScaledLong()
        // The value carries [decimals] decimals; exactly 100 is shown without them
        val textValue = if (abs(value) == 100 * 10.0.pow(decimals).toLong()) {
            "100"
        } else {
            // Otherwise the trimmed text is shown unpadded, so "12.5" stays "12.5" on screen while
            // the value carries all decimals.
            originalValue
        }

        updateTextAndSelection(textValue, selectionStart, inputLength)
        valueCallback(value)
    }

    private fun String.prependZeroIfDot(): String =
        if (startsWith(delimiter)) "0$this" else this

    private fun matchesPattern(text: String): Boolean =
        text.matches(PATTERN)

    /**
     * With three decimals, "1.23456" has its decimals start at index 2, five present, surplus two,
     * giving "1.234"; text without the delimiter is returned unchanged.
     */
    private fun String.trimDecimals(): String {
        if (!contains(delimiter)) {
            return this
        }

        val decimalsStart = indexOf(delimiter) + delimiter.length
        val currentDecimals = length - decimalsStart
        val surplus = max(0, currentDecimals - decimals)

        return dropLast(surplus)
    }

    private fun String.padDecimals(): String {
        val decimalIndex = indexOf(delimiter)

        if (decimalIndex < 0) {
            return this + delimiter + "0".repeat(decimals)
        }

        val currentDecimals = length - (decimalIndex + 1)
        return when {
            currentDecimals > decimals -> dropLast(currentDecimals - decimals)
            currentDecimals < decimals -> this + "0".repeat(decimals - currentDecimals)
            else -> this
        }
    }

    private fun String.normalizeSeparators(): String =
        replace("[,.]".toRegex(), delimiter)

    private fun updateTextAndSelection(
        inputText: String,
        selectionStart: Int,
        inputLength: Int
    ) {
        editText.setText(inputText.replace(".", formatterParser.getCurrencyFormat().decSeparator))
        // Keeps the cursor at the same distance from the end of the text; if the last digit or
        // delimiter lies before that position the cursor moves just past it, and a negative
        // position becomes 0.
        var newPosition = (selectionStart + inputText.length) - inputLength
        val lastDigitIndex = inputText.lastIndexOfAny(("0123456789" + delimiter).toCharArray())
        when {
            lastDigitIndex in 0..<newPosition -> newPosition = lastDigitIndex + 1
            newPosition < 0 -> newPosition = 0
        }
        editText.setSelection(newPosition)
    }

    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Detaching first keeps the setText in applyInput from firing this watcher again; lastText
        // is read after the update so it holds the text actually shown.
        editText.removeTextChangedListener(this)
        applyInput(s, start, before, count)
        lastText = editText.text.toString()
        editText.addTextChangedListener(this)
    }
}
