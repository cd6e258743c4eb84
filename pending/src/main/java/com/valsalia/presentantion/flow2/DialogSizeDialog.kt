package com.valsalia.presentantion.flow2

import android.content.Context
import androidx.activity.u_2
import app.resources.StyleRes

internal class DialogSizeDialog(
    context: Context,
    dialogSize: DialogSize,
) : u_2(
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
)
