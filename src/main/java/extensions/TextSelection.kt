package extensions

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * For fields holding sensitive data: no text can be selected, so nothing can be copied or pasted
 * (no long-press, no selection action mode).
 */
fun disableTextSelection(editText: EditText) {
    editText.isLongClickable = false
    editText.setTextIsSelectable(false)
    editText.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
        override fun onDestroyActionMode(mode: ActionMode?) = Unit
    }
}

/** Undoes [disableTextSelection]: long-press selects text again, with the usual actions. */
fun enableLongClick(editText: EditText) {
    editText.isLongClickable = true
    editText.customSelectionActionModeCallback = null
}
