package com.valsalia.presentantion.flow2

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatDialog
import app.resources.StyleRes

internal class DialogSizeDialog(
    context: Context,
    dialogSize: DialogSize,
) : AppCompatDialog(
    context,
    when {
        /**
         * Any size that is neither Fullscreen nor WidthLimited, which leaves Square, gets the
         * square style.
         */
        dialogSize == DialogSize.Fullscreen -> StyleRes.fullscreenDialog
        dialogSize is DialogSize.WidthLimited -> StyleRes.widthLimitedDialog
        else -> StyleRes.squareDialog
    }
) {
    /** Back presses go through this dispatcher; with no enabled callback the dialog handles them as usual. */
    val onBackPressedDispatcher = OnBackPressedDispatcher { superOnBackPressed() }

    private fun superOnBackPressed() = super.onBackPressed()

    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()
}
