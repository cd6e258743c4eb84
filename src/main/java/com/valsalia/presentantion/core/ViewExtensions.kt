package com.valsalia.presentantion.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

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
