/*
 * Builds one comma-separated string of option names from the map's values, ordered by
 * ModifierOptionPriorityComparator; keys are ignored and an empty map gives an empty string.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ModifierOptionPriorityComparator

fun formatModifiers(modifiers: Map<*, ModifierOption>): String {
    return formatSorted(modifiers)
}

private fun formatSorted(modifiers: Map<*, ModifierOption>): String {
    return modifiers.values.sortedWith(ModifierOptionPriorityComparator).joinToString(separator = ", ") { modifier -> modifier.name }
}
