package com.valsalia.printers.teya

import kh.b_2

/**
 * Sealed, so a when over print items must cover every subtype.
 */
sealed class TeyaPrintItem {

    data class Bitmap(val bitmap: b_2, val alignment: Alignment, val inverted: Boolean) : TeyaPrintItem()
    data class Blanks(val thickness: Int) : TeyaPrintItem()
    data class Divider(private val pattern: Byte, val thickness: Int) : TeyaPrintItem()

    enum class Alignment{
        START, CENTER, END
    }
}
