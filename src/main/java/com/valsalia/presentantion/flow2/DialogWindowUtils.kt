/*
 * Sizes and tidies a dialog's window according to a DialogSize. applySize finds the smaller of the
 * display width and the inset-reduced display height, then sets the window layout for each
 * variant. getWindow returns the dialog's window, and removeOtherViews strips a container down to
 * one child. Every path that touches the window calls requireWindow, which throws
 * IllegalStateException when dialog.window is null.
 */
package com.valsalia.presentantion.flow2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.iterator
import com.valsalia.presentantion.core.isPortrait
import app.window.enableDialogEdgeToEdge
import resources.DimenIds

internal object DialogWindowUtils {

    fun removeOtherViews(container: ViewGroup, contentView: View) {
        removeChildrenExcept(container, contentView)
    }

    fun getWindow(dialog: Dialog): Window = requireWindow(dialog)

    fun applySize(dialog: Dialog, dialogSize: DialogSize) {
        applyLayout(dialog, dialogSize)
    }

    private fun getWidthPixels(context: Context, width: DialogWidth): Int {
        val dimenId = when (width) {
            DialogWidth.NORMAL -> DimenIds.dialogWidthNormal
            DialogWidth.LARGE -> DimenIds.dialogWidthLarge
        }

        return context.resources.getDimensionPixelSize(dimenId)
    }

    // Removes every child of the container except contentView.
    private fun removeChildrenExcept(container: ViewGroup, contentView: View) {
        val children = container.iterator()
        while (children.hasNext()) {
            // Uses an identity check, so an equal but distinct view is still removed. Removing
            // through the iterator keeps its index in step as the children shift.
            if (children.next() !== contentView) {
                children.remove()
            }
        }
    }

    private fun requireWindow(dialog: Dialog): Window {
        return checkNotNull(dialog.window) {
            "Dialog not attached to a context."
        }
    }

    private fun applyLayout(
        dialog: Dialog,
        dialogSize: DialogSize,
    ) {
        val displayMetrics = dialog.context.resources.displayMetrics
        // Example: a 2000 px tall display with a 100 px inset gives 1900, and with a 1080 px width
        // minDimension is 1080.
        val screenHeight =
            displayMetrics.heightPixels - dialog.context.resources.getDimension(DimenIds.dialogHeightInset)
                .toInt()
        val minDimension = minOf(displayMetrics.widthPixels, screenHeight)
        val window = requireWindow(dialog)

        when (dialogSize) {
            DialogSize.Fullscreen -> {
                // Edge-to-edge is switched on before the window is stretched to match the parent
                // in both directions.
                dialog.enableDialogEdgeToEdge()
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }

            DialogSize.Square -> {
                // Square in portrait, full height otherwise.
                val height = if (dialog.context.isPortrait()) {
                    minDimension
                } else {
                    WindowManager.LayoutParams.MATCH_PARENT
                }

                // In landscape the width stays at minDimension, which is the usable height, while
                // the height matches the parent.
                window.setLayout(minDimension, height)
            }

            is DialogSize.WidthLimited -> {
                // Padding is counted on both sides. For example, 16 px of padding and a 400 px
                // width give a preferred width of 432, which is then capped at the display width.
                val horizontalPadding = dialog.context.resources
                    .getDimensionPixelSize(DimenIds.dialogHorizontalPadding) * 2
                val preferredWidth = getWidthPixels(dialog.context, dialogSize.width) + horizontalPadding
                val maxWidth = dialog.context.resources.displayMetrics.widthPixels

                window.setLayout(
                    minOf(maxWidth, preferredWidth),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                )
                window.setGravity(Gravity.CENTER)
            }
        }
    }
}
