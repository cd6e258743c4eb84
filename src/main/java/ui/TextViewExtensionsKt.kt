/*
 * Helpers that configure a TextView's selection behavior and render HTML with tappable links.
 * enableLongClick undoes disableTextSelection's long-click block and callback, but the text stays
 * unselectable.
 */
package ui

import android.text.method.LinkMovementMethod
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.disableTextSelection() {
    setLongClickable(false)
    setTextIsSelectable(false)
    // Because onCreateActionMode returns false, no selection action mode can start.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    }
}

fun TextView.enableLongClick() {
	setLongClickable(true)
	setTextIsSelectable(false)
	customSelectionActionModeCallback = null
}

fun TextView.setHtmlText(htmlText: String) {
	setMovementMethod(LinkMovementMethod.getInstance())
	// 63: compact mode, every block element separated by a single line break
	text = HtmlCompat.fromHtml(htmlText, 63)
	// Links reuse the text's own color state list rather than a separate link color.
	setLinkTextColor(textColors)
}
