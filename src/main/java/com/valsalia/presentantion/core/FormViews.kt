package com.valsalia.presentantion.core

import android.text.InputType
import android.widget.EditText
import android.widget.Spinner

/** VISIBLE when true, GONE otherwise. */
fun Boolean.toVisibleOrGone(): Int = ViewUtils.toVisibilityOrGone(this)

/** VISIBLE when true, INVISIBLE otherwise, so the view keeps its place. */
fun Boolean.toVisibleOrInvisible(): Int = ViewUtils.toVisibilityOrInvisible(this)

/** Reports the position of each item selected in the spinner. */
fun Spinner.setOnItemSelected(onSelected: (Int) -> Unit) = ViewUtils.setOnSpinnerItemSelected(this, onSelected)

/** The dropdown list opens below the spinner instead of over it. */
fun Spinner.setupSpinner() {
    post { dropDownVerticalOffset = height }
}

/** A field for command bytes typed as hex pairs: capitals, no suggestions. */
fun EditText.setupHexInput() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
}
