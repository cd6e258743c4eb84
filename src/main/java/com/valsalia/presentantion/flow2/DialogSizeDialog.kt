/*
 * Creates an AppCompatDialog whose theme is picked from the DialogSize: Fullscreen and
 * WidthLimited each get their own style, and any other size, here Square, uses the square style.
 */
package com.valsalia.presentantion.flow2

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.resources.StyleRes

internal class DialogSizeDialog(
    context: Context,
    dialogSize: DialogSize,
) : AppCompatDialog(
    context,
    when {
        dialogSize == DialogSize.Fullscreen -> StyleRes.fullscreenDialog
        dialogSize is DialogSize.WidthLimited -> StyleRes.widthLimitedDialog
        else -> StyleRes.squareDialog
    }
)
