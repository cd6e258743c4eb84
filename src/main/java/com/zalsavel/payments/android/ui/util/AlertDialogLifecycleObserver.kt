/*
 * Dismisses the given AlertDialog when the observed lifecycle owner is destroyed.
 */
package com.zalsavel.payments.android.ui.util

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class AlertDialogLifecycleObserver(
    private val dialog: AlertDialog
) :
    DefaultLifecycleObserver {
    /**
     * Only onDestroy is overridden, so other lifecycle events leave the dialog alone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dialog.dismiss()
    }
}
