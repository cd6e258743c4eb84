package com.valsalia.presentantion.core

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Shows a dialog for a watched value: each new value that [diff] reports as different from the last
 * one goes to [callback], which returns the dialog to show for it (or null for none). The observer
 * owns that dialog: it is dismissed when a later value brings another one, and on [close].
 */
class DiffingObserver<T : Any>(
    private val diff: (T, T) -> Boolean,
    private val callback: (T) -> Dialog?,
) {
    private var value: T? = null
    private var dialog: Dialog? = null

    fun updateValue(newValue: T) {
        val old = value
        value = newValue
        if (old != null && !diff(old, newValue)) return
        val next = callback(newValue)
        // The callback may hand back the dialog already showing (e.g. updated progress); that one stays.
        if (next !== dialog) dialog?.dismiss()
        dialog = next
    }

    /**
     * Dismisses the owned dialog and forgets the value, so the next value shows its dialog again.
     */
    fun close() {
        dialog?.dismiss()
        dialog = null
        value = null
    }
}

/** [bindWithDiff] for this owner with the default difference (plain inequality). */
fun <T : Any> LifecycleOwner.bindWithDiffDefaults(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    callback: (T) -> Dialog?,
): DiffingObserver<T> = bindWithDiff(this, state, callback = callback)
