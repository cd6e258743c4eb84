package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Shows at most one tracked dialog per value. The diff returns true when a new value should be
 * applied.
 */
class DialogSwitcher(
    private val diff: (old: Any, new: Any) -> Boolean = { old, new -> old != new },
    private val callback: (type: Any) -> Dialog?
) : AutoCloseable {

    private var dialog: Dialog? = null
    private var currentValue: Any? = null

    private fun dismissCurrent() {
        dialog?.apply {
            if (isShowing) dismiss()
        }
        dialog = null
    }

    private fun applyValue(value: Any) {
        val newDialog = callback.invoke(value)
        // Any result other than the current dialog dismisses the current dialog. A non-null result
        // replaces the reference and is shown if hidden.
        if (newDialog !== dialog) dismissCurrent()
        dialog = newDialog
        newDialog?.apply {
            if (!isShowing) show()
        }
        currentValue = value
    }

    // Clearing currentValue makes the next update apply unconditionally.
    override fun close() {
        dismissCurrent()
        currentValue = null
    }

    fun update(newField: Any) {
        // With no current value, such as the first call or after close, the value is always
        // applied.
        currentValue?.let {
            if (!diff(it, newField)) {
                return
            }
        }
        applyValue(newField)
    }
}
