package com.valsalia.presentantion.core

import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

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

/** Hands over the text when the keyboard's done action (or enter) finishes the entry. */
fun TextView.onTextCompleted(onCompleted: (String) -> Unit) {
    setOnEditorActionListener { view, actionId, event ->
        val done = actionId == EditorInfo.IME_ACTION_DONE ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
        if (done) onCompleted(view.text.toString())
        done
    }
}
