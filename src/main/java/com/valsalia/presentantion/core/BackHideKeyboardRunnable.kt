/*
 * Hides the keyboard for a weakly held EditText after a delay, skipping it when the field is gone
 * or detached.
 */
package com.valsalia.presentantion.core

import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * Используется когда вызывается hideKeyboard после setText("")
 */
internal class BackHideKeyboardRunnable(
    private val ref: WeakReference<EditText?>
) : Runnable {
    override fun run() {
        ref.get()?.apply {
            if (isAttachedToWindow) {
                ViewUtils.hideKeyboard(this)
            }
        }
    }
}
