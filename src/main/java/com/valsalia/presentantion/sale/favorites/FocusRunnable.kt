/*
 * Posted task that focuses a view and shows the keyboard, doing nothing if the view has been
 * collected or is detached.
 */
package com.valsalia.presentantion.sale.favorites

import android.view.View
import android.widget.EditText
import com.valsalia.presentantion.core.ViewUtils
import java.lang.ref.WeakReference

class FocusRunnable(
    private val reference: WeakReference<View>,
) : Runnable {

    override fun run() {
        val editText = reference.get()
            ?.takeIf { it.isAttachedToWindow }
            ?.let { it as EditText }
            ?: return

        editText.requestFocus()
        ViewUtils.showKeyboard(editText)
    }
}
