/*
 * Layout variants for a loading dialog: standard, vertical message, or title and message side by
 * side.
 */
package com.valsalia.presentantion.core

enum class LoadingDialogType {
    STANDARD,
    VERTICAL_MESSAGE,
    TITLE_AND_MESSAGE_HORIZONTAL
}
