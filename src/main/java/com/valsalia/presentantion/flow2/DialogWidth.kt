/*
 * Two width choices, NORMAL and LARGE, for a dialog.
 */
package com.valsalia.presentantion.flow2

enum class DialogWidth {
    NORMAL,
    LARGE
}
