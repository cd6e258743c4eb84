package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * A [TextWatcher] that sanitises phone-number input in real time.
 *
 * On every text change [onTextChanged] strips all non-digit characters. If the
 * result is longer than [MAX_LENGTH], the just-inserted range is removed again.
 * The leading `+` sign, if present, is re-prepended after sanitisation. The
 * sanitised value is delivered via [valueCallback].
 *
 * The watcher registers itself with [editText] at construction time.
 *
 * @param editText      the [EditText] whose content is observed
 * @param valueCallback invoked with the sanitised string on every keystroke
 */
class PhoneNumberWatcher(
    private val editText: EditText,
    private val valueCallback: (String) -> Unit
) : TextWatcher {
    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // The watcher is detached while setText runs below; otherwise that write would re-enter
        // onTextChanged.
        editText.removeTextChangedListener(this)

        // Remember whether the original input carried a leading '+' before stripping
        val containsPlus = text.startsWith('+')
        // Remove every character that is not a digit (e.g. spaces, dashes, letters)
        var cleaned = text.replace(Regex("\\D"), "")

        // Example: with 15 digits present, a 16th digit appended at start 15 with count 1 is
        // dropped by removeRange(15, 16), leaving 15 digits.
        if (cleaned.length > MAX_LENGTH) {
            // Case 1: sanitised length exceeds MAX_LENGTH - remove the inserted range
            // from the original text and sanitise again.
            cleaned = text.removeRange(start, start + count).replace(Regex("\\D"), "")
        }
        if (containsPlus) {
            // Case 2: re-prepend '+' if it was present.
            cleaned = "+$cleaned"
        }
        // Case 3: within limit and no '+' - cleaned is used as-is.

        // Clamp both selection indices to the sanitised string length so they
        // never index beyond the end after stripping.
        val selStart = Math.min(editText.selectionStart, cleaned.length)
        val selEnd   = Math.min(editText.selectionEnd,   cleaned.length)

        // setText replaces the whole content and moves the selection, so both selection ends are
        // read before this call.
        editText.setText(cleaned)

        // If the length changed, place the cursor at the start of the change.
        // Otherwise restore the previous selection.
        if (text.length != cleaned.length)
            // The length differs whenever characters were stripped or a '+' was added, so the
            // cursor goes to where the edit began.
            editText.setSelection(start)
        else
            editText.setSelection(selStart, selEnd)

        // The watcher is re-attached only after the text and selection are final, so neither write
        // is seen as user input.
        editText.addTextChangedListener(this)
        // The value passed on keeps its leading '+'.
        valueCallback(cleaned)
    }

    override fun afterTextChanged(s: Editable) = Unit

    companion object {
        /** Maximum number of digits allowed; longer input has the inserted range removed. */
        private const val MAX_LENGTH = 15
    }
}
