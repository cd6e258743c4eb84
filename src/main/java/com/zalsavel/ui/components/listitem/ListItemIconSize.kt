/*
 * Maps raw iconSize integers 0 to 2 to sizes, and any other value yields MEDIUM.
 */
package com.zalsavel.ui.components.listitem

enum class ListItemIconSize(val value: Int) {
    SMALL(0),
    MEDIUM(1),
    LARGE(2);

    companion object {
        fun fromValue(value: Int): ListItemIconSize = values().find { it.value == value } ?: MEDIUM
    }
}
