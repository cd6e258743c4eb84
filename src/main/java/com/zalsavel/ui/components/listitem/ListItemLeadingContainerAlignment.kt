/*
 * Maps raw leading alignment integers to TOP, CENTER or BOTTOM, with TOP for unknown values.
 */
package com.zalsavel.ui.components.listitem

enum class ListItemLeadingContainerAlignment(val value: Int) {
    TOP(0),
    CENTER(1),
    BOTTOM(2);

    companion object {
        fun fromValue(value: Int): ListItemLeadingContainerAlignment = values().find { it.value == value } ?: TOP
    }
}
