package ui

import android.view.View

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view when [visible], else hides it. */
fun View.visibility(visible: Boolean) = if (visible) show() else hide()
