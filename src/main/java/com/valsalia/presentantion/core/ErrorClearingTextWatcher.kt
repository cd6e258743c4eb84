package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Clears the error shown on [editText] as soon as its text is edited. */
class ErrorClearingTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editText.error = null
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
