/*
 * Keeps at most one dialog on screen for the latest value of a field. updateValue asks the
 * callback for a dialog on the first value or when diff reports a change, shows it and dismisses a
 * different previous one, while a null result dismisses the current one. close dismisses and
 * forgets the value.
 */
package com.valsalia.presentantion.core

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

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
        val previous = dialog
        dialog = callback(field)?.also {
            // Identity check: when the callback returns the dialog already shown, it stays up
            // instead of being dismissed.
            if (it !== previous) previous?.takeIf { old -> old.isShowing }?.dismiss()
            if (!it.isShowing) it.show()
        } ?: run { dismissDialog(); null }
        // Recorded even when no dialog was returned, so an equal value later does not call the
        // callback again.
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

/**
 * A [DialogDiffController] for one field of a screen's state ([field] names it), closed (its
 * dialog dismissed) when [owner] is destroyed.
 */
fun <S, T : Any> dialogDiffController(
    owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") field: (S) -> T,
    callback: (T) -> Dialog?,
): DialogDiffController<T> {
    val controller = DialogDiffController(callback = callback)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = controller.close()
    })
    return controller
}
