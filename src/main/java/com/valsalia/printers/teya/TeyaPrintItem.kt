/*
 * Models three kinds of print item in a closed hierarchy: an aligned, optionally inverted bitmap,
 * blank space, or a patterned divider.
 */
package com.valsalia.printers.teya

import imaging.Bitmap2

sealed class TeyaPrintItem {

    data class BitmapItem(val bitmap: Bitmap2, val alignment: Alignment, val inverted: Boolean) : TeyaPrintItem()
    data class BlanksItem(val thickness: Int) : TeyaPrintItem()
    /**
     * The pattern is private, so callers can read only thickness, though pattern still counts in
     * equality.
     */
    data class DividerItem(private val pattern: Byte, val thickness: Int) : TeyaPrintItem()

    enum class Alignment{
        START, CENTER, END
    }
}
