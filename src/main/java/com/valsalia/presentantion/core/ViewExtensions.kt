package com.valsalia.presentantion.core

import android.app.Activity
import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/** Extension forms of the [ViewUtils] helpers, as the screens call them. */
fun Boolean.toVisibility(): Int = ViewUtils.toVisibility(this)

fun Boolean.visibilityOf(): Int = ViewUtils.toVisibility(this)

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun Activity.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun View.showKeyboard() = ViewUtils.showKeyboard(this)

fun TextView.onTextChanged(onChanged: (String) -> Unit): TextWatcher = ViewUtils.onTextChanged(this, onChanged)

fun TextView.setTextIfChanged(text: CharSequence?) = ViewUtils.updateText(this, text)

fun Context.findActivity(): Activity? = ViewUtils.findActivity(this)
