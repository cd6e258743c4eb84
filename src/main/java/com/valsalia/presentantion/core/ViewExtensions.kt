package com.valsalia.presentantion.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valsalia.core.utils.DeviceUtils

/** Extension forms of the [ViewUtils] helpers, as the screens call them. */
fun Boolean.toVisibility(): Int = ViewUtils.toVisibility(this)

fun Boolean.visibilityOf(): Int = ViewUtils.toVisibility(this)

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun Activity.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun View.showKeyboard() = ViewUtils.showKeyboard(this)

fun TextView.onTextChanged(onChanged: (String) -> Unit): TextWatcher = ViewUtils.onTextChanged(this, onChanged)

fun TextView.setTextIfChanged(text: CharSequence?) = ViewUtils.updateText(this, text)

fun Context.findActivity(): Activity? = ViewUtils.findActivity(this)

fun Context.isPortrait(): Boolean = ViewUtils.isPortrait(this)

/** Whether this is a large screen (see [DeviceUtils.isLargeScreen]). */
fun Context.isLargeScreen(): Boolean = DeviceUtils.isLargeScreen(this)

/** The AppCompat activity behind [context], or null. */
fun findAppCompatActivity(context: Context): AppCompatActivity? = ViewUtils.findActivity(context) as? AppCompatActivity

/** Hides the keyboard a dialog's focused view has open. */
fun Dialog.hideDialogKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    ViewUtils.hideKeyboard(view)
}

fun Context.isDarkTheme(): Boolean = ViewUtils.isDarkTheme(this)

fun Context.isRtl(): Boolean = ViewUtils.isRtl(this)

/** A tablet held in landscape: dialogs keep their wide width there. */
fun Context.isWideScreen(): Boolean = ViewUtils.isTablet(this) && ViewUtils.isLandscape(this)

fun Context.isTablet(): Boolean = ViewUtils.isTablet(this)

fun TextView.updateText(text: CharSequence?) = ViewUtils.updateText(this, text)

/**
 * Sets the text only when it differs and keeps the cursor or selection where it was (cut to the new
 * length), so typing is not disturbed when state writes back what the user typed.
 */
fun TextView.setTextPreservingSelection(text: CharSequence?) {
    val value = text?.toString().orEmpty()
    if (this.text?.toString() == value) return
    val editText = this as? android.widget.EditText
    val start = editText?.selectionStart ?: -1
    val end = editText?.selectionEnd ?: -1
    this.text = value
    if (editText != null && start >= 0 && end >= 0) {
        editText.setSelection(minOf(start, value.length), minOf(end, value.length))
    }
}

/** Adds the decoration to the list unless it is already attached, so it is never drawn twice. */
fun addItemDecorationIfAbsent(recyclerView: androidx.recyclerview.widget.RecyclerView, decoration: androidx.recyclerview.widget.RecyclerView.ItemDecoration) {
    val attached = (0 until recyclerView.itemDecorationCount).any { recyclerView.getItemDecorationAt(it) === decoration }
    if (!attached) recyclerView.addItemDecoration(decoration)
}

/** A search result's text with the matched (start, length) spans in bold, as the result lists show it. */
fun Pair<CharSequence, List<Pair<Int, Int>>>.toDisplayText(): CharSequence = ViewUtils.highlightRanges(first, second)

fun Context.isLandscape(): Boolean = ViewUtils.isLandscape(this)
