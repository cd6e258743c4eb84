/*
 * Builds a color lookup once from two parallel integer array resources; ids not found in it
 * resolve to black.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.Color
import resources2.ColorResIds

class ColorMapper(context: Context) {
    private val colorMap = HashMap<Int, Int>()

    init {
        val keys = context.resources.getIntArray(ColorResIds.color_keys)
        // Pairing is by index, so a key array shorter than the value array throws.
        colorMap.putAll(
                context.resources.getIntArray(ColorResIds.color_values).mapIndexed { index, item -> keys[index] to item }.toMap()
        )
    }

    fun getColor(colorId: Int): Int = colorMap[colorId] ?: Color.BLACK
}
