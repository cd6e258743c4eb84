package com.valsalia.domain

import kotlin.comparisons.compareValuesBy
import kotlin.math.abs
import kotlin.math.sign

/**
 * Compare modifier options by price, modifier priority, order in the modifier and option
 * priority.
 *
 * @param modifierOptionIdsPositions list of modifier option ids used to order options that
 *    have no modifier id.
 */
class ModifierOptionPriceComparator(
    private val modifierOptionIdsPositions: List<String>
) : Comparator<ModifierOption> {
    /**
     * Compare condition:
     * 1. If the prices of both modifier options are equal, then we compare them by modifier order and then by priority.
     * 2. If the price of one of them is zero, then it goes after a positive price and before a negative price.
     * 3. If the prices have different signs, then the option with a positive price goes first.
     * 4. Compare options with prices of the same sign by their absolute values.
     */
    override fun compare(o1: ModifierOption, o2: ModifierOption): Int {
        return if (o1.price == o2.price) {
            compareValuesBy(o1, o2, { it.computeSortKey() }, { it.priority })
        } else when {
            // Example: 5 vs -3 returns -1, so 5 goes first; 0 vs 4 returns 1, so 0 goes after 4.
            o1.price != 0L && o2.price != 0L ->
                if (o1.price.sign != o2.price.sign) o2.price.sign
                else abs(o1.price) - abs(o2.price)

            else -> o2.price.sign - o1.price.sign
        }.toInt()
    }

    /**
     * Options with modifierId 0 have no modifier priority, so their position in the list is used.
     */
    private fun ModifierOption.computeSortKey(): Long = if (modifierId != 0L) {
        modifierPriority
    } else {
        // Options absent from the list get -1 and sort before listed ones.
        modifierOptionIdsPositions.indexOf(id.toString()).toLong()
    }
}
