/*
 * Builds a ReorderContext from a drag's source and target positions, choosing the dominant axis
 * and step from their grid rows and columns, and rebuilds each TabItem variant with a new
 * position.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.TabItem

internal fun createReorderContext(
    items: List<TabItem>,
    from: Int,
    to: Int
): ReorderContext = buildReorderContext(items, from, to)


private fun buildReorderContext(items: List<TabItem>, from: Int, to: Int): ReorderContext {
    val dy = CustomTabGridHelper.INSTANCE.rowOf(to) - CustomTabGridHelper.INSTANCE.rowOf(from)
    val dx = CustomTabGridHelper.INSTANCE.columnOf(to) - CustomTabGridHelper.INSTANCE.columnOf(from)

    // Ties go horizontal: from column 0, row 0 to column 1, row 1 gives dx = dy = 1, so the step
    // is 1.
    val dragAxis = if (kotlin.math.abs(dx) >= kotlin.math.abs(dy)) Axis.HORIZONTAL else Axis.VERTICAL

    // A vertical step moves a whole row of 5 positions
    val forwardStep = when (dragAxis) {
        Axis.HORIZONTAL -> if (dx >= 0) 1 else -1
        Axis.VERTICAL -> (if (dy >= 0) 1 else -1) * 5
    }

    // If items share a position, only the last one is kept in byPosition.
    return ReorderContext(
        byPosition = items.associateBy { it.position },
        draggedFromPosition = from,
        targetPosition = to,
        dragAxis = dragAxis,
        forwardStep = forwardStep
    )
}

fun TabItem.withPosition(position: Int): TabItem = when (this) {
    is TabItem.Product -> copy(position = position)
    is TabItem.Discount -> copy(position = position)
    is TabItem.Category -> copy(position = position)
}
