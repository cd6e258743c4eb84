/*
 * Builds one display string from a map of modifier options. The map keys are ignored, the values
 * are ordered by ModifierOptionPriorityComparator and their names are joined with ", ". An empty
 * map gives an empty string.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ModifierOptionPriorityComparator

fun formatModifierOptions(options: Map<*, ModifierOption>): String {
    return joinSortedOptions(options)
}

private fun joinSortedOptions(options: Map<*, ModifierOption>): String {
    return options.values
        .sortedWith(ModifierOptionPriorityComparator)
        .joinToString(separator = ", ") { it.name }
}
