package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.service.MoneyFormatter
import kotlin.math.abs
import kotlin.math.max

/**
 * Formats the [editText] content as a decimal number while the user types,
 * allowing at most three decimal places after [delimiter].
 *
 * Design decisions:
 *  - Negative sign is normalised to a leading `-` regardless of position.
 *  - Decimal separator is always [delimiter]; `,` and `.` in raw input are treated identically.
 *  - Leading zeros are removed from the number.
 *  - Longer fractions are silently truncated (not rounded); for the parsed value,
 *    shorter fractions are zero-padded to three digits.
 *  - Input that does not match [inputPattern] is replaced by the previous valid text.
 *
 * When the inserted text starts with `-` or `.`, the refresh is posted with a 300 ms
 * delay ([refreshRunnable]); any other change is formatted immediately.
 *
 * @param editText       the [EditText] whose content is observed
 * @param formatterParser utility for converting between the internal integer representation and display text
 * @param valueCallback  invoked with the parsed [Long] value on every successful reformat, or null when empty
 * @param delimiter      the decimal separator (e.g. `","` or `"."`)
 */
class DecimalFormatWatcher(
    private val editText: EditText,
    private val formatterParser: MoneyFormatter,
    private val valueCallback: (Long?) -> Unit,
    private val delimiter: String
) : TextWatcher {
    /** Text after the last formatting pass, restored when new input is invalid. */
    private var previousText: String = ""

    /** Grammar: optional minus, integer part, optional delimiter, up to 3 decimal digits. */
    private val inputPattern = "-?(\\d*)?(${Regex.escape(delimiter)})?(\\d{0,3})".toRegex()

    /** Deferred refresh, posted with a 300 ms delay by onTextChanged. */
    private val refreshRunnable = Runnable {
        // postDelayed runs this on the view's thread after the delay.
        refreshField()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    /**
     * Dispatches to [refreshField] either immediately or, when the inserted text
     * starts with `-` or `.`, after a 300 ms delay.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Every change cancels a pending delayed refresh, so a '-' or '.' followed quickly by
        // another key is formatted only once, by the later change.
        editText.removeCallbacks(refreshRunnable)

        when {
            // The bounds check guarantees s[start] exists. Deletions (count == 0) fall through to
            // an immediate refresh.
            count > 0 && s.length >= count + start -> {
                val new = s[start]
                // Only the first inserted character is tested, and ',' is not in this check, so a
                // typed comma is formatted immediately even though it becomes the delimiter.
                if (new == '-' || new == '.') {
                    val delaySyncIfWrite = 300L
                    editText.postDelayed(refreshRunnable, delaySyncIfWrite)
                } else {
                    refreshField()
                }
            }
            else -> refreshField()
        }
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    /** Suppresses the watcher, runs the formatting cycle, stores the new text, re-arms the watcher. */
    private fun refreshField() {
        editText.removeTextChangedListener(this)
        reformat(editText.text)
        // The snapshot is taken after formatting, so later invalid input reverts to this formatted
        // text, not to the raw keystrokes.
        previousText = editText.text.toString()
        editText.addTextChangedListener(this)
    }

    /**
     * Core formatting logic. Validates the field text against [inputPattern], reformats it,
     * invokes [valueCallback], and writes the result back to [editText] with the
     * adjusted cursor position.
     *
     * Returns early if:
     *  - The field is empty (calls back with null).
     *  - The text does not match [inputPattern] (the previous text is restored).
     */
    private fun reformat(s: CharSequence) {
        // The caret is read before any setText, because setText moves it.
        val caretPosition = editText.selectionStart
        val text = editText.text.toString()
        // len is the length before formatting; setTextAndSelection shifts the caret by the change
        // from this value.
        val len = s.length
        // An empty field is valid - signal callers with null and restore the cursor.
        if (text.isEmpty()) {
            setTextAndSelection(text, caretPosition, len)
            valueCallback(null)
            return
        }
        // The minus sign is normalised before the delimiter. Example with delimiter ".": "1-2,5"
        // becomes "-12,5", then "-12.5".
        val replacedData = text.normalizeMinus().validateDecimalDelimiter()
        // Abort reformatting if the input does not conform to the allowed grammar.
        if (!replacedData.matchesPattern()) {
            // On rejection valueCallback is not called, so listeners keep the last valid value.
            setTextAndSelection(previousText, caretPosition, len)
            return
        }

        // Parse the text padded to three decimal places, then apply the sign
        // if the input contained '-'.
        val isNegative = replacedData.contains('-')
        // After normalizeMinus and the pattern check, at most one leading '-' remains, and this
        // drops it.
        val newText = replacedData.dropWhile { it == '-' }
        // Example with delimiter ".": "007.5" becomes "7.5"; "0.5" loses its zero (".5") and
        // padWithZero restores it as "0.5". The pattern already limits the fraction to 3 digits.
        val formatedText = newText.removeLeadingZeros().padWithZero().removeExcessDecimal()
        // padDecimal makes parseDecimal always receive exactly three fraction digits. Example:
        // "7.5" becomes "7.500".
        val value = formatedText.padDecimal().toExtendedLong(isNegative)
        // A value of magnitude 999 999 999 is displayed in the formatter's own format.
        val updatedText = when (abs(value)) {
            // Only the exact magnitude 999999999 is rewritten here; every other value keeps the
            // user's own digits plus its sign.
            999999999L -> EmailValidator.formatDecimal(value, true, delimiter)
            else -> formatedText.applySign(isNegative)
        }
        // The text is written before valueCallback, so the callback sees the field already
        // formatted.
        setTextAndSelection(updatedText, caretPosition, len)
        valueCallback(value)
    }

    /** Removes leading zeros; a single character is kept, a string of only zeros becomes empty. */
    private fun String.removeLeadingZeros() =
        if (length > 1) dropWhile { it == '0' } else this

    /**
     * Trims the fractional part to at most three digits.
     * Excess digits are silently removed from the right edge; no rounding occurs.
     */
    private fun String.removeExcessDecimal(): String {
        return if (contains(delimiter)) {
            val decimalIndex = indexOf(delimiter)
            // The fraction starts after the whole delimiter, which may be longer than one
            // character. Example: "1.23456" gives 7 - 2 - 3 = 2 digits dropped, leaving "1.234".
            // max(0, …) keeps short fractions intact.
            val decimalLength =
                (decimalIndex + delimiter.length).let { max(0, length - it - 3) }
            dropLast(decimalLength)
        } else {
            this
        }
    }

    /**
     * Converts this string to a [Long] using the internal three-decimal-place scaling,
     * then applies the sign given by [negative].
     */
    private fun String.toExtendedLong(negative: Boolean): Long {
        val factor = EmailValidator.parseDecimal(this, true)
        return EmailValidator.withSign(factor, negative)
    }

    private fun String.matchesPattern() =
        this.matches(inputPattern)

    /**
     * Ensures the text contains a decimal separator followed by exactly three digits.
     * If no separator is present, appends `delimiter000`; if the fraction is shorter
     * than three digits, pads with trailing zeros; if longer, truncates.
     */
    private fun String.padDecimal() = when {
        !contains(delimiter) ->
            this + delimiter + "0".repeat(3)

        else -> {
            val decimalLength =
                length - (indexOf(delimiter) + 1)
            // Examples with ".": "7" becomes "7.000", "7.5" becomes "7.500", and "7.12345" becomes
            // "7.123".
            when {
                decimalLength > 3 -> {
                    dropLast(decimalLength - 3)
                }

                decimalLength < 3 -> {
                    this + "0".repeat(3 - decimalLength)
                }

                else -> {
                    this
                }
            }
        }
    }

    /** Replaces `,` and `.` with [delimiter] so both point separators are treated as [delimiter]. */
    private fun String.validateDecimalDelimiter() =
        replace("[,.]".toRegex(), delimiter)

    /**
     * Ensures that any `-` in the raw input appears only at position 0.
     * Strips all existing `-` characters and re-prepends one if the original string
     * contained at least one. Normalises cases like `"1-2"` to `"-12"`.
     */
    private fun String.normalizeMinus() =
        if (contains('-')) '-' + replace("-", "") else this

    /** Prepends `-` if [negative] is true, otherwise returns the string unchanged. */
    private fun String.applySign(negative: Boolean) =
        if (negative) "-$this" else this

    /** Prepends a leading `0` when the string starts with [delimiter], turning `".5"` into `"0.5"`. */
    private fun String.padWithZero() =
        if (startsWith(delimiter)) "0$this" else this

    /**
     * Sets [text] on the field and computes the resulting cursor position.
     *
     * The cursor is shifted by the change in length. If the last `-`, digit or
     * [delimiter] character of the new text lies before that position, the cursor
     * is placed right after it; a negative position is clamped to 0.
     */
    private fun setTextAndSelection(text: String, start: Int, oldLen: Int) {
        // '-', '0'-'9' and the delimiter are the characters the cursor may follow.
        val separators = "-0123456789$delimiter".toCharArray()
        // Callers detach the watcher before this, so setText does not re-enter onTextChanged.
        editText.setText(text)
        // Tentative new position: shift by how many characters were added/removed.
        var newTextSelection = text.length + start - oldLen
        // Find the last such character in the new text.
        val spaceIndex = text.lastIndexOfAny(separators)
        when {
            // Digits count as separators, so when the text ends in a digit, '-' or delimiter, the
            // caret is capped at text.length. Example: restoring "12" with oldLen 4 and caret 4
            // gives 2 + 4 - 4 = 2.
            spaceIndex >= 0 && spaceIndex < newTextSelection ->
                // Keep cursor immediately after the last such character.
                newTextSelection = spaceIndex + 1

            // Negative position - put cursor at 0.
            newTextSelection < 0 -> newTextSelection = 0

            else -> Unit
        }
        editText.setSelection(newTextSelection)
    }
}
