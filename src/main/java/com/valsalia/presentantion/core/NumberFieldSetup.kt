package com.valsalia.presentantion.core

import android.text.InputType
import android.widget.EditText

/** Makes [this] a field for a decimal amount: numeric keyboard, no suggestions. */
fun EditText.setupNumberField() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}
