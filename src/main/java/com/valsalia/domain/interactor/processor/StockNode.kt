package com.valsalia.domain.interactor.processor

/**
 * Keys are product and variant pairs; each child maps to its quantity per one unit of this node,
 * scaled by 1000.
 */
data class StockNode(val id: Pair<Long, Long?>,
                     val childrenWithQuantity: Map<StockNode, Long>) {
    // Quantities are scaled by 1000, so a leaf counts as one unit
    fun flattenQuantities(): Map<Pair<Long, Long?>, Long> = when {
        childrenWithQuantity.isEmpty() -> mapOf(id to 1000L)
        else -> {
            val quantities: MutableList<Pair<Pair<Long, Long?>, Long>> = mutableListOf()
            // Child quantities are multiplied by the edge quantity and divided by 1000 to stay
            // scaled, e.g. 2500 × 1500 / 1000 = 3750; integer division drops any remainder.
            childrenWithQuantity.forEach { (child, quantity) ->
                val childQuantities = child.flattenQuantities()
                childQuantities.forEach { (id, childQuantity) ->
                    quantities.add(id to (childQuantity * quantity / 1000L))
                }
            }

            // A leaf reached through several children is summed into one entry.
            quantities.groupingBy { it.first }.fold(0L) { accumulator, element ->
                accumulator + element.second
            }
        }
    }
}
