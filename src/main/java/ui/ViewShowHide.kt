package ui

import android.view.View

/** The extension names the select-control components call, over [ViewVisibility]. */
fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.visibility(visible: Boolean) = ViewVisibility.setVisible(this, visible)
