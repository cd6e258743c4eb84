/*
 * Posted after a collapse; hides the keyboard for the weakly held field if it still exists and is
 * attached.
 */
package com.valsalia.presentantion.core

import android.widget.EditText
import java.lang.ref.WeakReference

internal class ClearSearchRunnable(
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
