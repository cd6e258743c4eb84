package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Keeps at most one dialog. A new one is built only for the first value or when diff reports a
 * change. close resets this.
 */
class DialogDiffController<T: Any>(
    private val diff: (T, T) -> Boolean = { old, new -> old != new },
    private val callback: (T) -> Dialog?
) : AutoCloseable {

    private var currentValue: T? = null
    private var dialog: Dialog? = null

    private fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun showDialogFor(field: T) {
        // A null dialog dismisses the current one. The value is still recorded, so it will not
        // trigger again.
        dialog = callback(field)?.also {
            if (!it.isShowing) it.show()
        } ?: run { dismissDialog(); null }
        currentValue = field
    }

    fun updateValue(newField: T) {
        if (currentValue == null || diff(currentValue!!, newField)) {
            showDialogFor(newField)
        }
    }

    override fun close() {
        dismissDialog()
        currentValue = null
    }
}
