package com.valsalia.presentantion.core

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Shows a plain alert with an optional title, a message, a positive button that calls [onPositive]
 * and, when [negativeText] is given, a negative button that only closes the dialog.
 */
fun Context.showAlertDialog(
    title: String?,
    message: CharSequence,
    positiveText: String,
    onPositive: (DialogInterface) -> Unit = {},
    negativeText: String? = null,
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(positiveText) { dialog, _ -> onPositive(dialog) }
    title?.let { builder.setTitle(it) }
    negativeText?.let { builder.setNegativeButton(it, null) }
    return builder.show()
}
