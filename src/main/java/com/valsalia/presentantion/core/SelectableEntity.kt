/*
 * Pairs any item with a flag saying whether it is selected.
 */
package com.valsalia.presentantion.core

data class SelectableEntity <T>(
    val entity: T,
    val isSelected: Boolean
)
