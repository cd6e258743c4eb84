/*
 * Maps the raw horizontalMode attribute integer to a mode, with DEFAULT when nothing matches.
 */
package com.zalsavel.ui.components.listitem

enum class ListItemHorizontalModes(val value: Int) {
    DEFAULT(0),
    AVERAGE(1),
    FLEXIBLE(2);

    companion object {
        fun fromValue(value: Int): ListItemHorizontalModes = values().find { it.value == value } ?: DEFAULT
    }
}
