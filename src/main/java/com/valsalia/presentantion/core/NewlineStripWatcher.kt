/*
 * Strips every carriage return and line feed from an EditText after each edit, including pasted
 * text, then puts the cursor back at its old place clamped to the shorter text.
 */
package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class NewlineStripWatcher(
    private val editText: EditText
) : TextWatcher {

    companion object {
        private val newlineRegex = "[\\r\\n]+".toRegex()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (s.contains(newlineRegex)) {
            // Detaching first keeps setText from calling afterTextChanged again; the watcher is
            // attached again at the end.
            editText.removeTextChangedListener(this)
            val selectionStart = editText.selectionStart
            val newString = s.toString().replace(newlineRegex, "")
            editText.setText(newString)
            // Removing newlines can leave the old cursor past the end: "ab\r\nc" with the cursor
            // at 5 becomes "abc", so the cursor is clamped to 3.
            val newSelection = selectionStart.coerceIn(0, newString.length)
            editText.setSelection(newSelection)
            editText.addTextChangedListener(this)
        }
    }
}
