/*
 * Builds dialogs that send the user to this app's system settings page, and sizes them to fit the
 * screen. createGotoSettingsDialog wires the positive button to open the app details settings and
 * the negative button to an optional callback. Either button then dismisses the dialog.
 * applyDialogWidth is a separate step and needs the dialog's window; if the window is null, no
 * size is set.
 */
package com.valsalia.permission

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

internal fun applyDialogWidth(dialog : AlertDialog, context: Context){
    setDialogWidth(dialog, context)
}

// Uses the width made of the three dimensions, or the screen width when the screen is narrower.
private fun setDialogWidth(dialog : AlertDialog,context: Context){
    val deviceWidth = context.resources.displayMetrics.widthPixels
    // The lazy value is computed on its first read in the comparison below and reused in the else
    // branch, so the three sizes are looked up once.
    val designWidth by lazy {
        context.resources.getDimensionPixelSize(PrimaryResIds.firstResId) +
                context.resources.getDimensionPixelSize(PrimaryResIds.secondResId) +
                context.resources.getDimensionPixelSize(PrimaryResIds.thirdResId)
    }

    // Example: a 1080 px screen with a 1200 px design width gets 1080; a 1440 px screen gets 1200.
    // The height always wraps content.
    if (deviceWidth < designWidth) {
        dialog.window?.setLayout(deviceWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    } else {
        dialog.window?.setLayout(designWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

}

internal fun createGotoSettingsDialog(
    context: Context,
    title: String,
    msg: String,
    positiveButtonText: String? = context.getString(StringResIds.thirdStringResId),
    negativeButtonText: String? = context.getString(StringResIds.firstStringResId),
    positiveCallback: (() -> Unit)? = null,
    negativeCallback: (() -> Unit)? = null
): AlertDialog {
    // The dialog cannot be cancelled, so a back press or an outside touch does not close it; only
    // the two buttons dismiss it.
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(msg)
        .setPositiveButton(positiveButtonText) { dialog, _ ->
            openAppSettings(context, positiveCallback, dialog)
        }
        .setNegativeButton(negativeButtonText) { dialog, _ ->
            onNegativeClick(negativeCallback, dialog)
        }
        .setCancelable(false)
        .create()
}

private fun openAppSettings(
    context: Context,
    onSettingsOpened: (() -> Unit)?,
    dialog: DialogInterface
) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }
    // The settings screen is started before the callback runs and before the dialog is dismissed.
    // If startActivity throws, both are skipped.
    context.startActivity(intent)
    onSettingsOpened?.invoke()
    dialog.dismiss()
}

private fun onNegativeClick(
    callback: (() -> Unit)?,
    dialog: DialogInterface
) {
    callback?.invoke()
    dialog.dismiss()
}
