/*
 * Shows at most one popup at a time, built by the callback whenever update receives a value that
 * diff judges different from the last one shown. Each new popup first dismisses the previous one.
 * close dismisses it and forgets the value, so the next update always shows again.
 */
package com.valsalia.presentantion.core

import android.graphics.Point
import android.view.View
import android.widget.PopupWindow

class PopupManager(
        private val diff: (Any?, Any?) -> Boolean = { v1, v2 -> v1 != v2 },
        private val callback: ((Any?) -> Pair<PopupWindow?, PopupLocation?>?)
) : AutoCloseable {

    private var popup: PopupWindow? = null

    private var currentValue: Any? = null

    private fun dismissPopup() {
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
        popup = null
    }

    private fun showPopup(value: Any?) {
        // A null result, or a pair with a null popup or location, still dismisses the old popup
        // and records the value, but shows nothing.
        val (popupWindow, location) = callback(value) ?: (null to null)
        dismissPopup()
        popup = popupWindow
        if (popupWindow != null && location != null && !popupWindow.isShowing) {
            popupWindow.showAtLocation(location.anchorView, location.gravity, location.offset.x, location.offset.y)
        }
        currentValue = value
    }

    override fun close() {
        dismissPopup()
        currentValue = null
    }

    /**
     * Update popup with a new value.
     */
    fun update(v: Any?) {
        // Shows when no value is held yet or when diff returns true; with the default diff,
        // update(1) twice shows once, while a held null always lets the next update through.
        if (currentValue?.let { diff(it, v) } != false) {
            showPopup(v)
        }
    }

    data class PopupLocation(val anchorView: View, val gravity: Int, val offset: Point)
}
