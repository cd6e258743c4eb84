/*
 * Cleans phone input in the watched EditText on every change, keeping a leading '+' and every
 * digit and dropping every other character. It then writes the result back, restores the cursor
 * and passes the result to valueCallback. The constructor attaches the watcher to the field.
 */
package com.valsalia.presentantion.sale.customer

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.math.min

internal class PhoneNumberFormatter(
    private val editText: EditText,
    private val valueCallback: (String) -> Unit,
) : TextWatcher {

    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Detaching first stops setText from calling onTextChanged again in a loop; the watcher is
        // attached again once the text and selection are set.
        editText.removeTextChangedListener(this)
        val prefix = s.firstOrNull() == '+'
        var digits = s.replace(Regex("""\D"""), "")
        if (prefix) digits = "+$digits"
        // The selection is clamped because the cleaned text can be shorter, e.g. a cursor at 5 in
        // "12-34" becomes min(5, 4) = 4 for "1234".
        val start = min(editText.selectionStart, digits.length)
        val end = min(editText.selectionEnd, digits.length)
        editText.setText(digits)
        if (digits.isNotEmpty()) {
            editText.setSelection(start, end)
        }
        editText.addTextChangedListener(this)
        valueCallback.invoke(digits)
    }

    override fun afterTextChanged(s: Editable) {
    }
}
