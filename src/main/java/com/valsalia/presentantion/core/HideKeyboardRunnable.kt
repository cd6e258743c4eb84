/*
 * Posted after clearing text; hides the keyboard through a weak reference so the field can still
 * be collected.
 */
package com.valsalia.presentantion.core

import android.widget.EditText
import java.lang.ref.WeakReference

internal class HideKeyboardRunnable(private val ref: WeakReference<EditText?>) : Runnable {
    override fun run() {
        ref.get()?.apply {
            if (isAttachedToWindow) {
                ViewUtils.hideKeyboard(this)
            }
        }
    }
}
