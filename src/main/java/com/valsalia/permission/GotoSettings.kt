/*
 * Title, message and optional button labels for a go-to-settings dialog.
 */
package com.valsalia.permission

data class GotoSettings(
    val title: String,
    val msg: String,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
)
