/*
 * Builds and shows AppCompat alert dialogs from inflated view bindings: a confirm dialog, a
 * progress dialog and three loading layouts chosen by LoadingDialogType. Each builder fills its
 * binding, sets it as the dialog view and calls show(). Only after that does it size the window,
 * most of them through setDialogWidth. The progress bar and percentage label are written by
 * updateProgress, both when the progress dialog is built and later through setDialogProgress on
 * the shown dialog.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import bindings.ConfirmDialogBinding
import bindings.ProgressDialogBinding
import bindings.StandardLoadingDialogBinding
import bindings.TitleMessageLoadingDialogBinding
import bindings.VerticalLoadingDialogBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds
import resources2.ResourceIds2

/**
 * Caps the dialog window at a wide or narrow limit plus side margin and padding, never wider than
 * the screen, with height wrapping content. For example, with a narrow limit of 400 px, margin 16
 * px, padding 24 px and preferNarrow on a phone, the target is 440 px. A 1080 px screen then gets
 * 440 px and a 360 px screen gets 360 px.
 */
internal fun AlertDialog.setDialogWidth(
    context: Context,
    preferNarrow: Boolean = false
) {
    val windowWidth = context.resources.displayMetrics.widthPixels
    val sideMargin = context.resources.getDimensionPixelSize(DimenRes.dialog_side_margin)
    val padding = context.resources.getDimensionPixelSize(DimenRes.dialog_padding)
    val wideLimit = context.resources.getDimensionPixelSize(DimenRes.dialog_width_wide)
    val narrowLimit = context.resources.getDimensionPixelSize(DimenRes.dialog_width_narrow)

    val desiredTotalMargin = sideMargin + padding
    val maxWideWidth = wideLimit + (desiredTotalMargin)
    val maxNarrowWidth = narrowLimit + (desiredTotalMargin)

    // The wide width is kept on wide tablet screens even when a narrow dialog is preferred
    val targetWidth = if ((!DeviceUtils.isTablet(context) || !context.isWideScreen()) && preferNarrow) {
        maxNarrowWidth
    } else {
        maxWideWidth
    }

    if (windowWidth < targetWidth) {
        this.window?.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    } else {
        this.window?.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Both lookups tolerate a missing view, so a tree without the bar or the label leaves that part
 * unchanged. The label comes from the progress_percent string formatted with the raw progress
 * value.
 */
private fun updateProgress(
    view: View,
    progress: Int
) {
    view.findViewById<ProgressBar>(ResourceIds.progress_bar)?.progress = progress
    view.findViewById<TextView>(ResourceIds.progress_text)?.text =
        view.context.getString(ResourceIds2.progress_percent, progress)
}

/**
 * Shows a message with an optional title and icon, a positive button and an optional negative
 * button. Each button handler receives the dialog as its receiver, and onDismiss runs on any
 * dismissal. The dialog is returned already shown and sized by setDialogWidth.
 */
@Suppress("LongParameterList")
fun Context.showConfirmDialog(
    title: String?,
    messageText: CharSequence,
    positiveButtonText: String,
    onPositiveButtonClick: DialogInterface.() -> Unit = { },
    negativeButtonText: String? = null,
    onNegativeButtonClick: DialogInterface.() -> Unit = { },
    iconRes: Int? = null,
    preferNarrow: Boolean = false,
    onLinkClick: (AlertDialog.() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    cancelable: Boolean = false
): AlertDialog {
    val builder = AlertDialog.Builder(this)
    builder.setCancelable(cancelable)
    val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(this), null, false)

    iconRes?.let {
        builder.setIcon(it)
    }

    title?.run {
        binding.title.text = title
        binding.title.visibility = View.VISIBLE
    }

    binding.message.text = messageText

    builder.setView(binding.root)

    negativeButtonText?.run {
        builder.setNegativeButton(negativeButtonText) { dialog, _ ->
            onNegativeButtonClick(dialog)
        }
    }

    builder.setPositiveButton(positiveButtonText) { dialog, _ ->
        onPositiveButtonClick(dialog)
    }
    builder.setOnDismissListener { onDismiss?.invoke() }

    val dialog: AlertDialog = builder.show()
    dialog.setDialogWidth(this, preferNarrow = preferNarrow)
    // The message view is looked up on the shown dialog and must exist, otherwise requireNotNull
    // throws; link and text colors are then applied to it.
    val view = requireNotNull(dialog.findViewById<ValsaliaUrlTextView>(ResourceIds.dialog_message))
    // The movement method is replaced only when onLinkClick is given; the callback's two arguments
    // are ignored, so any link click calls it with the dialog.
    onLinkClick?.let { linkClick ->
        view.movementMethod = TextViewClickMovement(dialog.context) { _, _ ->
            linkClick(dialog)
        }
    }

    view.setLinkTextColor(ContextCompat.getColor(dialog.context, ColorRes.link_text))
    view.setTextColor(ResourcesCompat.getColor(resources, ColorRes.dialog_text, this.theme))

    return dialog
}

fun Context.showProgressDialog(
    progress: Int
): AlertDialog {
    val builder = AlertDialog.Builder(this)
    val binding = ProgressDialogBinding.inflate(LayoutInflater.from(this), null, false)
    builder.setCancelable(false)
    // Progress is written into the inflated view before show; later changes go through
    // setDialogProgress.
    updateProgress(binding.root, progress)
    builder.setView(binding.root)
    val dialog = builder.show()
    dialog.setDialogWidth(this)
    return dialog
}

private fun showStandardLoadingDialog(
    context: Context,
    msgResData: String?
): AlertDialog {
    val builder = AlertDialog.Builder(context)
    val binding = StandardLoadingDialogBinding.inflate(LayoutInflater.from(context), null, false)
    builder.setCancelable(false)
    msgResData?.let {
        binding.message.text = it
    }
    builder.setView(binding.root)
    val dialog = builder.show()
    // Unlike the other loading layouts, the width is a fixed 350 dp converted to pixels and is not
    // capped to the screen width.
    dialog.window?.setLayout(ViewUtils.dpToPx(context, 350), ViewGroup.LayoutParams.WRAP_CONTENT)
    return dialog
}

/**
 * headerResData and negativeButtonText are used only by TITLE_AND_MESSAGE_HORIZONTAL and are
 * ignored by the other two types; null texts leave the layout's own text in place.
 */
fun Context.showLoadingDialog(
    msgResData: String? = null,
    headerResData: String? = null,
    loadingType: LoadingDialogType = LoadingDialogType.STANDARD,
    negativeButtonText: String? = null
): AlertDialog = when (loadingType){
    LoadingDialogType.STANDARD -> showStandardLoadingDialog(
        context = this,
        msgResData = msgResData
    )
    LoadingDialogType.VERTICAL_MESSAGE -> showVerticalLoadingDialog(
        context = this,
        msgResData = msgResData
    )
    LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL -> showHorizontalLoadingDialog(
        context = this,
        headerResData = headerResData,
        msgResData = msgResData,
        negativeButtonText = negativeButtonText
    )
}

private fun showHorizontalLoadingDialog(
    context: Context,
    headerResData: String?,
    msgResData: String?,
    negativeButtonText: String?
): AlertDialog {
    val builder = AlertDialog.Builder(context)
    val binding = TitleMessageLoadingDialogBinding.inflate(LayoutInflater.from(context), null, false)
    builder.setCancelable(false)
    headerResData?.let {
        binding.title.text = it
    }
    msgResData?.let {
        binding.message.text = it
    }
    // setCancelable(false) only blocks back press and outside touch, so this button still closes
    // the dialog through cancel().
    negativeButtonText?.run {
        builder.setNegativeButton(negativeButtonText) { dialog, _ ->
            dialog.cancel()
        }
    }
    builder.setView(binding.root)
    val dialog = builder.show()
    dialog.setDialogWidth(context)
    return dialog
}

private fun showVerticalLoadingDialog(
    context: Context,
    msgResData: String?
): AlertDialog {
    val builder = AlertDialog.Builder(context)
    val binding = VerticalLoadingDialogBinding.inflate(LayoutInflater.from(context), null, false)
    builder.setCancelable(false)
    msgResData?.let {
        binding.message.text = it
    }
    builder.setView(binding.root)
    val dialog = builder.show()
    dialog.setDialogWidth(context)
    return dialog
}

/**
 * Works on a dialog that is already shown by searching its window's decor view; nothing happens if
 * the window is null or the views are absent.
 */
fun AlertDialog.setDialogProgress(
    progress: Int
) {
    window?.decorView?.let {
        updateProgress(it, progress)
    }
}
