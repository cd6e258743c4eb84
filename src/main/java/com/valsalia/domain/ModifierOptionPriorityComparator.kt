/*
 * Orders modifier options by modifier priority, then by option priority, both ascending.
 */
package com.valsalia.domain

import kotlin.comparisons.compareValuesBy

object ModifierOptionPriorityComparator : Comparator<ModifierOption> {
    override fun compare(o1: ModifierOption, o2: ModifierOption): Int =
        compareValuesBy(o1, o2, { it.modifierPriority }, { it.priority })
}
