/*
 * Text watchers that parse a number field on each edit, round or clamp it, write the formatted
 * value back and report it. The shared applyInput detaches the watcher and parses, then applies
 * roundValue. The shown text is blank for an empty field when ignoreEmptyText is set, or for a
 * zero parse when hideZero is set. It then moves the cursor into the digit span, re-attaches and
 * only then calls onValueChanged with the value and whether the text is blank. Each nested
 * subclass binds the parser, formatter and clamp of one kind of field from MoneyFormatter.
 */
package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valsalia.domain.service.MoneyFormatter

sealed class NumberInputWatcher(
    private val editText: EditText,
    private val valueFormatter: (Long, Boolean) -> String,
    private val hideZero: Boolean,
    private val valueParser: (String) -> Long,
    private val onValueChanged: (Long, Boolean) -> Unit,
    private val roundValue: (Long) -> Long,
    private val ignoreEmptyText: Boolean = false,
    private val allowNegative: Boolean = false
) : TextWatcher {
    companion object {
        private val DIGITS = "0123456789".toCharArray()
    }

    private fun applyInput(s: CharSequence, start: Int, before: Int, count: Int) {
        val selectionStart = editText.selectionStart
        val originText = editText.text
        val inputLength = s.length
        // Detached before setText so the rewrite does not re-enter this method; it is re-attached
        // before the callback runs.
        editText.removeTextChangedListener(this)

        // With ignoreEmptyText an empty field is not parsed and counts as 0 before rounding.
        val rawValue = if (!ignoreEmptyText || originText.isNotEmpty()) {
            valueParser(s.toString())
        } else {
            0L
        }
        val value = roundValue(rawValue)
        // hideZero tests the parsed value before rounding, so a nonzero entry that rounds to zero
        // is still shown formatted.
        val textValue = if (ignoreEmptyText && originText.isEmpty()) {
            ""
        } else if (hideZero && rawValue == 0L) {
            ""
        } else {
            valueFormatter(value, false)
        }

        // Keeps the cursor at the same distance from the end: with the cursor at 4 in "1234" and a
        // five-character result, 4 + 5 - 4 = 5. It is then held inside the digits: 0 when there
        // are none, on the first digit when it would fall before it, just past the last digit when
        // it would fall after it.
        var newPosition = (selectionStart + textValue.length) - inputLength
        val firstDigitIndex = textValue.indexOfAny(DIGITS)
        val lastDigitIndex = textValue.lastIndexOfAny(DIGITS)
        when {
            firstDigitIndex < 0 -> newPosition = 0
            firstDigitIndex > newPosition -> newPosition = firstDigitIndex
            lastDigitIndex < newPosition -> newPosition = lastDigitIndex + 1
        }

        editText.setText(textValue)
        editText.setSelection(newPosition)
        editText.addTextChangedListener(this)
        // The second argument is true whenever the shown text is blank, whether from an empty
        // field or a hidden zero.
        onValueChanged(value, textValue.isEmpty())
    }

    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
        applyInput(s, start, before, count)

    /**
     * Percentage field: parsed with parseDiscount, clamped by clampPercentage, then passed through
     * roundFunction when one is given.
     */
    class LongValueInputWatcher(
        editText: EditText,
        formatterParser: MoneyFormatter,
        hideZero: Boolean,
        ignoreEmptyText: Boolean,
        valueCallback: (Long, Boolean) -> Unit,
        roundFunction: ((Long) -> Long)? = null
    ) : NumberInputWatcher(
        editText = editText,
        valueFormatter = { value, rounded ->
            formatterParser.formatDiscountPercentage(
                value,
                false,
                hideZero,
                true,
            )
        },
        hideZero = hideZero,
        valueParser = formatterParser::parseDiscount,
        onValueChanged = valueCallback,
        roundValue = { value ->
            val clamped = formatterParser.clampPercentage(value)
            roundFunction?.invoke(clamped) ?: clamped
        },
        ignoreEmptyText = ignoreEmptyText,
        allowNegative = false,
    )

    /**
     * Amount field limited by clampLimit before the optional roundFunction; the blank flag is
     * dropped from the callback.
     */
    class PlainValueInputWatcher(
        editText: EditText,
        formatterParser: MoneyFormatter,
        allowNegative: Boolean,
        valueCallback: (Long) -> Unit,
        roundFunction: ((Long) -> Long)?
    ) : NumberInputWatcher(
        editText = editText,
        valueFormatter = { value, _ ->
            formatterParser.formatPlainAmount(value, allowNegative)
        },
        hideZero = false,
        valueParser = { inputText ->
            formatterParser.parseMoneyAmountOrZero(inputText, allowNegative)
        },
        onValueChanged = { value, _ -> valueCallback(value) },
        roundValue = { value ->
            val clamped = formatterParser.clampLimit(value)
            roundFunction?.invoke(clamped) ?: clamped
        },
        ignoreEmptyText = false,
        allowNegative = false,
    )

    /**
     * A given roundFunction replaces clampQuantity rather than following it. ignoreEmptyText is
     * fixed on, so clearing the field leaves it blank and reports the value rounded from 0 with
     * the blank flag set.
     */
    class SignedValueInputWatcher(
        editText: EditText,
        formatterParser: MoneyFormatter,
        allowNegative: Boolean,
        hideZero: Boolean,
        valueCallback: (Long, Boolean) -> Unit,
        roundFunction: ((Long) -> Long)? = null
    ) : NumberInputWatcher(
        editText = editText,
        valueFormatter = { value, empty ->
            if (!empty) {
                formatterParser.formatMoneyAmountWithEmpty(value, allowNegative, hideZero)
            } else {
                ""
            }
        },
        hideZero = hideZero,
        valueParser = { inputText ->
            formatterParser.parseMoneyAmountOrZero(inputText, allowNegative)
        },
        onValueChanged = valueCallback,
        roundValue = { value ->
            roundFunction?.invoke(value) ?: formatterParser.clampQuantity(value)
        },
        ignoreEmptyText = true,
        allowNegative = false,
    )

    /**
     * Rounds like SignedValueInputWatcher, but an emptied field is parsed and reformatted, blank
     * only for a hidden zero, and the callback gets the value alone.
     */
    class DecimalValueInputWatcher(
        editText: EditText,
        formatterParser: MoneyFormatter,
        allowNegative: Boolean,
        hideZero: Boolean,
        valueCallback: (Long) -> Unit,
        roundFunction: ((Long) -> Long)? = null
    ) : NumberInputWatcher(
        editText = editText,
        valueFormatter = { value, _ ->
            formatterParser.formatMoneyAmount(value, allowNegative, hideZero)
        },
        hideZero = hideZero,
        valueParser = { inputText ->
            formatterParser.parseMoneyAmountOrZero(inputText, allowNegative)
        },
        onValueChanged = { value, _ -> valueCallback(value) },
        roundValue = { value ->
            roundFunction?.invoke(value) ?: formatterParser.clampQuantity(value)
        },
        ignoreEmptyText = false,
        allowNegative = false,
    )
}
