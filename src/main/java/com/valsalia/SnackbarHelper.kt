/*
 * Shows a Snackbar on this view and recolours its text and background using the colour resources
 * named in ReaderInfo, resolved against the snackbar's own theme.
 */
package com.valsalia

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import theme.ReaderInfo
import app.model.ViewIds

/**
 * The duration goes straight to Snackbar.make, where a positive value is a length in milliseconds.
 */
fun View.showSnackbar(
    text: CharSequence,
    duration: Int = 3500
) {
    val snackbar = Snackbar.make(this, text, duration)
    val snackbarView = snackbar.view

    val tv = snackbarView.findViewById<TextView>(ViewIds.SNACKBAR_TEXT)

    val textColor = ResourcesCompat.getColor(
        snackbarView.resources, ReaderInfo.textColor, snackbarView.context.theme
    )

    val backgroundColor = ResourcesCompat.getColor(
        snackbarView.resources, ReaderInfo.backgroundColor, snackbarView.context.theme
    )

    // If no TextView has that id, tv is null and only the background changes.
    tv?.setTextColor(textColor)

    snackbarView.backgroundTintList = ColorStateList.valueOf(backgroundColor)

    snackbar.show()
}
