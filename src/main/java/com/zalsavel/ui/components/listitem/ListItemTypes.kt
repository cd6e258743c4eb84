/*
 * Maps raw list item type integers to a type, and unknown values become STATIC.
 */
package com.zalsavel.ui.components.listitem

enum class ListItemTypes(val value: Int) {
    INTERACTIVE(0),
    STATIC(1);

    companion object {
        fun fromValue(value: Int): ListItemTypes = values().find { it.value == value } ?: STATIC
    }
}
