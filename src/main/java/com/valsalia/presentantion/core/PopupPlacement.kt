package com.valsalia.presentantion.core

import kotlin.math.max
import kotlin.math.min

/**
 * Where a dropdown list goes on screen: below its anchor when the list fits there or there is
 * more room below than above, otherwise above it; the height is cut to the room on that side.
 */
class PopupPlacement(val height: Int, val yOffset: Int) {
    companion object {
        fun calculate(anchorY: Int, anchorHeight: Int, screenTop: Int, screenBottom: Int, listHeight: Int): PopupPlacement {
            val anchorBottom = anchorY + anchorHeight
            val roomBelow = max(0, screenBottom - anchorBottom)
            val roomAbove = max(0, anchorY - screenTop)
            return if (listHeight <= roomBelow || roomBelow >= roomAbove) {
                PopupPlacement(min(listHeight, roomBelow), anchorBottom)
            } else {
                val height = min(listHeight, roomAbove)
                PopupPlacement(height, anchorY - height)
            }
        }
    }
}
