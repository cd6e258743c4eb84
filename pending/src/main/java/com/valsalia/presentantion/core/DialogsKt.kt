/*
 * Builds and shows Material alert dialogs for messages, determinate progress and several loading
 * layouts, each inflating its own binding into a non-cancelable builder by default. Most of them
 * size the shown window through setDialogWidth. The progress dialog and setDialogProgress share
 * updateProgressViews, so progress can be set before showing and changed later by looking the same
 * view ids up again.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.merchants.ui.dpToPx
import app.resources.R
import app.ui.binding.LabelBinding
import app.ui.binding.LoadingBinding
import app.ui.binding.LoadingBinding2
import app.ui.binding.ProgressBinding
import app.ui.binding.UrlTextBinding2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valsalia.core.utils.isTablet
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView

/**
 * Chooses a design width that includes the dialog's horizontal padding and margin, then caps it at
 * the screen width; for example, a 1080 px screen with a 1200 px target gets 1080 px. The height
 * always wraps content.
 */
fun AlertDialog.setDialogWidth(context: Context, compact: Boolean = false) {
    val screenWidth = context.resources.displayMetrics.widthPixels
    val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin)
    val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_padding)
    val minWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_width) + horizontalPadding + horizontalMargin
    val compactWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_compact_width) + horizontalPadding + horizontalMargin
    // The compact width applies only when compact is requested and the device is not a tablet in
    // portrait; a portrait tablet always gets the regular width.
    val finalWidth = if ((!context.isTablet || !context.isPortrait()) && compact) {
        compactWidth
    } else {
        minWidth
    }
    if (screenWidth < finalWidth) {
        window?.setLayout(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    } else {
        window?.setLayout(
                finalWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}

/**
 * Each lookup is null-safe, so a layout missing either view just skips that update.
 */
private fun updateProgressViews(view: View, progress: Int) {
    view.findViewById<ProgressBar>(R.id.loadingProgress)?.progress = progress
    view.findViewById<TextView>(R.id.loadingProgressTextView)?.text = view.context.getString(R.string.loading_progress, progress)
}

/**
 * @param onLink - if non-null, then the message text handles link clicks.
 * @param onDismiss - called when the dialog is dismissed
 */
fun Context.showDialog(
        title: String?,
        messageText: CharSequence,
        positiveButtonText: String,
        onPositiveButtonClick: (dialog: DialogInterface) -> Unit = {},
        negativeButtonText: String? = null,
        onNegativeButtonClick: (dialog: DialogInterface) -> Unit = {},
        @DrawableRes iconResId: Int? = null,
        compact: Boolean = false,
        onLink: ((dialog: AlertDialog) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        cancelable: Boolean = false
): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setCancelable(cancelable)
    // Inflated without a parent, because the builder attaches the root as the dialog's custom
    // view.
    val binding = UrlTextBinding2.inflate(LayoutInflater.from(this), null, false)
    iconResId?.let {
        builder.setIcon(it)
    }
    // The caption is filled and made visible only for a non-null title; otherwise it keeps the
    // layout's own visibility.
    title?.let {
        binding.captionText.text = it
        binding.captionText.visibility = View.VISIBLE
    }
    binding.urlText.text = messageText

    builder.setView(binding.root)
    // The negative button is added only when text is given, so onNegativeButtonClick is ignored
    // without it.
    negativeButtonText?.let {
        builder.setNegativeButton(it) { dialog: DialogInterface, _: Int ->
            onNegativeButtonClick(dialog)
        }
    }

    builder.setPositiveButton(positiveButtonText) { dialog: DialogInterface, _: Int ->
        onPositiveButtonClick(dialog)
    }
    builder.setOnDismissListener {
        onDismiss?.invoke()
    }
    // show() creates and displays the dialog, so the width and the text view's settings below are
    // applied to the window already on screen.
    val showDialog = builder.show()
    showDialog.setDialogWidth(this, compact)
    // Throws if the inflated layout has no view with this id.
    val urlTextView = requireNotNull(showDialog.findViewById<ValsaliaUrlTextView>(R.id.urlTextView))

    // Any link click runs the callback with the whole dialog, whatever link was tapped; without
    // onLink the default movement method is kept.
    onLink?.let { callback ->
        val textViewClickMovement = TextViewClickMovement(showDialog.context) { _, _ ->
            callback(showDialog)
        }
        urlTextView.movementMethod = textViewClickMovement
    }
    urlTextView.setLinkTextColor(ContextCompat.getColor(showDialog.context, R.color.dialog_link_text))
    urlTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.dialog_text, theme))
    return showDialog
}

fun Context.showProgressDialog(progress: Int): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    val binding = ProgressBinding.inflate(LayoutInflater.from(this), null, false)
    builder.setCancelable(false)
    // Progress is written into the unattached root before showing; setDialogProgress later finds
    // the same ids through the window.
    updateProgressViews(binding.root, progress)
    builder.setView(binding.root)
    val showDialog = builder.show()
    showDialog.setDialogWidth(this)
    return showDialog
}

private fun Context.showStandardDialog(message: String?): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    val binding = LoadingBinding.inflate(LayoutInflater.from(this), null, false)
    builder.setCancelable(false)
    message?.let {
        binding.messageText.text = it
    }
    builder.setView(binding.root)
    val alertDialog = builder.show()
    // Unlike the other loading dialogs, this width comes from dpToPx(350) and is not capped at the
    // screen width.
    alertDialog.window?.setLayout(dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT)
    return alertDialog
}

fun Context.showLoadingDialog(
        message: String? = null,
        title: String? = null,
        loadingType: LoadingDialogType = LoadingDialogType.STANDARD,
        buttonText: String? = null
): AlertDialog {
    // title is read only by the horizontal layout and buttonText only becomes its cancel button;
    // the other types ignore both.
    return when (loadingType) {
        LoadingDialogType.STANDARD -> showStandardDialog(message)
        LoadingDialogType.VERTICAL_MESSAGE -> showVerticalLoadingDialog(message)
        LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL -> showHorizontalLoadingDialog(title, message, buttonText)
    }
}

private fun Context.showHorizontalLoadingDialog(title: String?, message: String?, negativeButtonText: String?): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    val binding = LoadingBinding2.inflate(LayoutInflater.from(this), null, false)
    builder.setCancelable(false)
    title?.let {
        binding.title.text = it
    }
    message?.let {
        binding.message.text = it
    }
    negativeButtonText?.let {
        // Although the dialog cannot be cancelled by back press or an outside touch, this button
        // still cancels it.
        builder.setNegativeButton(it) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }
    }

    builder.setView(binding.root)
    val alertDialog = builder.show()
    alertDialog.setDialogWidth(this)
    return alertDialog
}

private fun Context.showVerticalLoadingDialog(message: String?): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
    val binding = LabelBinding.inflate(LayoutInflater.from(this), null, false)
    builder.setCancelable(false)
    message?.let {
        binding.labelText.text = it
    }
    builder.setView(binding.root)
    val alertDialog = builder.show()
    alertDialog.setDialogWidth(this)
    return alertDialog
}

fun AlertDialog.setDialogProgress(progress: Int) {
    // Without a window there are no views to update, so the call does nothing.
    val view = window?.decorView ?: return
    updateProgressViews(view, progress)
}
