package com.valsalia.presentantion.core

import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * Lightweight bookkeeping utility that tracks [Dialog]s using weak
 * references so the tracker itself never prevents GC of a dialog.
 *
 *  - Call [register] to add a dialog.
 *  - Call [dismissAll] to dismiss every tracked dialog that is still showing.
 *
 * [dismissAll] only calls [Dialog.dismiss] on dialogs that are still showing
 * (`isShowing == true`); already-dismissed or GC-collected entries are silently
 * skipped.
 */
class DialogTracker {
    // Weak references - the tracker never holds a strong reference to a dialog.
    private val dialogs = ArrayList<WeakReference<Dialog>>()

    /**
     * Adds [dialog] to the tracking list as a [WeakReference].
     * Has no effect on the dialog's lifecycle; the caller is responsible for
     * showing/dismissing as usual.
     */
    fun register(dialog: Dialog) {
        // Entries are removed only by dismissAll, so the list grows with each register until then.
        dialogs.add(WeakReference(dialog))
    }

    /**
     * Dismisses every dialog that is still showing and clears the internal list.
     * Safe to call multiple times (second call is a no-op after [clear]).
     */
    fun dismissAll() {
        // Entries whose dialog has been collected return null and are skipped, as are dialogs no
        // longer showing.
        dialogs.forEach { ref ->
            ref.get()
                ?.takeIf { it.isShowing }
                ?.dismiss()
        }
        // The list is cleared regardless of state, so dialogs that were registered but not showing
        // are forgotten as well.
        dialogs.clear()
    }
}
