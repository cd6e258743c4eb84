/*
 * Tracks one drag over a grid of tab items and returns a preview layout for each move. The first
 * onDragMove call snapshots the dragged item and the rest, and later calls plan from the committed
 * preview. Moves that change both row and column push a line of neighbours; other moves go to
 * ShiftPlanner. finishDrag reports the items whose position changed and clears all state.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.TabItem
import kotlin.math.abs

class GridReorder {
    data class DragEndResult(
        val gridItems: List<TabItem>,
        val movedItems: List<TabItem>,
    )

    /**
     * Kept as picked at drag start, so its position is the original one used for restoring.
     */
    private var draggedItem: TabItem? = null
    private var otherItems: List<TabItem> = emptyList()
    private var gridItems: List<TabItem> = emptyList()
    /**
     * Layout the next move plans from; it lags gridItems after an uncommitted diagonal push.
     */
    private var previewItems: List<TabItem> = emptyList()

    /**
     * Returns null when the start index holds no TabItem or indexTo is -1. Indices are 0-based and
     * positions 1-based, so indexTo 4 targets position 5.
     */
    fun onDragMove(
        currentItems: List<ItemAccessors>,
        indexFrom: Int,
        indexTo: Int,
    ): List<TabItem>? {
        val currentDragged = draggedItem ?: selectItem(currentItems, indexFrom) ?: return null
        if (indexTo == -1) {
            return null
        }
        val targetPosition = indexTo + 1
        // Dropping on the starting position discards all shifts and returns the snapshot.
        if (targetPosition == currentDragged.position) {
            val restored = otherItems + currentDragged
            previewItems = restored
            gridItems = restored
            return restored
        }
        val draggedNow = previewItems.first { it.id == currentDragged.id }
        val otherItemsNow = previewItems.filter { it.id != currentDragged.id }
        val isDiagonal = isDiagonalMove(draggedNow.position, targetPosition)
        val updated: List<TabItem>? =
            if (isDiagonal) {
                buildMovePlan(draggedNow, targetPosition, otherItemsNow)
            } else {
                planShift(draggedNow, targetPosition, otherItemsNow)
            }
        if (updated == null) {
            gridItems = previewItems
        } else {
            gridItems = applyUpdates(otherItemsNow, updated, draggedNow)
        }
        // A diagonal push onto an occupied cell is shown but not committed, so the next move
        // replans from the layout before it.
        if (
            isDiagonal && otherItemsNow.isNotEmpty() &&
                otherItemsNow.any { it.position == targetPosition }
        ) {
            return gridItems
        }
        previewItems = gridItems
        return gridItems
    }

    fun finishDrag(): DragEndResult? {
        val dragged = draggedItem ?: return null
        // Items are matched by id with their drag-start positions; an item that began at 3 and
        // ends at 4 is reported, unmoved ones are not.
        val initialPositions = (otherItems + dragged).associate { it.id to it.position }
        val finalItemsSnapshot = gridItems
        reset()
        val movedItems = finalItemsSnapshot.filter { item ->
            val initialPos = initialPositions[item.id]
            initialPos != item.position
        }
        return DragEndResult(finalItemsSnapshot, movedItems)
    }

    /**
     * Fails without side effects when the index is out of range or holds no TabItem; otherwise it
     * snapshots the layout with the dragged item last.
     */
    private fun selectItem(currentItems: List<ItemAccessors>, indexFrom: Int): TabItem? {
        val item = currentItems.getOrNull(indexFrom) as? TabItem ?: return null

        draggedItem = item
        otherItems = currentItems.filterIsInstance<TabItem>().filter { it.id != item.id }

        gridItems = otherItems + item
        previewItems = gridItems

        return item
    }

    private fun buildMovePlan(
        dragged: TabItem,
        targetPosition: Int,
        otherItems: List<TabItem>,
    ): List<TabItem>? {
        // The dragged item is absent here, so its own cell counts as free and can end a path.
        val byPos = otherItems.associateBy { it.position }

        if (byPos[targetPosition] == null) return listOf(dragged.withPosition(targetPosition))

        val neighborDeltas = listOf(1, -1, 5, -5)
        val candidates = neighborDeltas.mapNotNull { delta ->
            collectPath(targetPosition, delta, byPos)
        }
        if (candidates.isEmpty()) return null

        // Shortest path wins, ties going to the earlier direction: target 7 occupied and 8 free
        // gives [7, 8], so the item at 7 moves to 8.
        val minLength = candidates.minOf { it.size }
        val bestPath = candidates.first { it.size == minLength }

        val moves = mutableListOf<TabItem>()
        for (i in 1 until bestPath.size) {
            val item = byPos.getValue(bestPath[i - 1])
            moves.add(item.withPosition(bestPath[i]))
        }
        moves.add(dragged.withPosition(targetPosition))
        return moves
    }

    /**
     * Returns the cells from the target up to the first free one, or null if the walk leaves 1 to
     * 20 or the target's row or column.
     */
    private fun collectPath(
        targetPosition: Int,
        neighborDelta: Int,
        byPos: Map<Int, TabItem>,
    ): List<Int>? {
        val path = mutableListOf(targetPosition)
        var next = targetPosition
        while (byPos[next] != null) {
            next += neighborDelta
            if (next !in 1..20) return null
            // Horizontal steps must stay in the same row, vertical steps in the same column
            if (abs(neighborDelta) == 1) {
                if (CustomTabGridHelper.INSTANCE.rowOf(next) != CustomTabGridHelper.INSTANCE.rowOf(targetPosition)) return null
            } else {
                if (CustomTabGridHelper.INSTANCE.columnOf(next) != CustomTabGridHelper.INSTANCE.columnOf(targetPosition)) return null
            }
            path.add(next)
        }
        return path
    }

    private fun isDiagonalMove(from: Int, to: Int) =
        CustomTabGridHelper.INSTANCE.rowOf(from) != CustomTabGridHelper.INSTANCE.rowOf(to) &&
                CustomTabGridHelper.INSTANCE.columnOf(from) != CustomTabGridHelper.INSTANCE.columnOf(to)

    private fun planShift(
        dragged: TabItem,
        targetPosition: Int,
        otherItems: List<TabItem>,
    ): List<TabItem>? {
        if (targetPosition == dragged.position) {
            return emptyList()
        }
        return ShiftPlanner.planMove(otherItems, dragged.position, targetPosition, dragged)
    }

    private fun applyUpdates(
        otherItems: List<TabItem>,
        updated: List<TabItem>,
        dragged: TabItem,
    ): List<TabItem> {
        val updatedById = updated.associateBy { it.id }
        return otherItems.map { updatedById[it.id] ?: it } + (updatedById[dragged.id] ?: dragged)
    }

    private fun reset() {
        draggedItem = null
        otherItems = emptyList()
        gridItems = emptyList()
        previewItems = emptyList()
    }

}
