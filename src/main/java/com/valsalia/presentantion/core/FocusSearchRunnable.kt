/*
 * Posted after expanding; focuses the weakly held field and shows the keyboard, but only while it
 * is attached.
 */
package com.valsalia.presentantion.core

import android.widget.EditText
import java.lang.ref.WeakReference

internal class FocusSearchRunnable(
    private val ref: WeakReference<EditText?>
) : Runnable {

    override fun run() {
        ref.get()?.apply {
            if (isAttachedToWindow) {
                requestFocus()
                ViewUtils.showKeyboard(this)
            }
        }
    }
}
