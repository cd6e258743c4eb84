/*
 * Plans how tab items shift when one is dragged along a row or column, returning copies of
 * affected items with new positions and the dragged item last. planMove first tries pushing the
 * items at the target forward, then backward. Next it tries the same push aimed one cell short,
 * and finally a swap with the target's occupant; the first non-null plan is used. Every walk uses
 * the step and axis held in the ReorderContext.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.TabItem

object ShiftPlanner {

    fun planMove(
        occupiedItems: List<TabItem>,
        draggedFromPosition: Int,
        targetPosition: Int,
        draggedItem: TabItem,
    ): List<TabItem>? = planDirectPath(occupiedItems, draggedFromPosition, targetPosition, draggedItem)
        ?: planAlternative(occupiedItems, draggedFromPosition, targetPosition, draggedItem)
        ?: planSwap(occupiedItems, draggedFromPosition, targetPosition, draggedItem)

    private fun planDirectPath(
        occupiedItems: List<TabItem>,
        draggedFromPosition: Int,
        targetPosition: Int,
        dragged: TabItem,
    ): List<TabItem>? {
        if (targetPosition == draggedFromPosition) {
            return emptyList()
        }

        val ctx = createReorderContext(occupiedItems, draggedFromPosition, targetPosition)
        val occupied = collectOccupied(ctx)
        val directions = listOf(ctx.forwardStep, -ctx.forwardStep)

        for (step in directions) {
            val plan = planCandidate(ctx, dragged, occupied, step)
            if (plan != null) return plan
        }
        return null
    }

    /**
     * Lists occupied cells strictly between origin and target; the result is also empty when the
     * walk leaves the target's line or does not reach the target within 20 steps.
     */
    private fun collectOccupied(ctx: ReorderContext): List<Int> {
        val occupied = mutableListOf<Int>()
        var pos = ctx.draggedFromPosition

        for (step in 0 until 20) {
            pos += ctx.forwardStep

            if (pos == ctx.targetPosition) return occupied
            if (!isWalkable(ctx, pos)) return emptyList()

            if (ctx.byPosition[pos] != null) {
                occupied.add(pos)
            }
        }

        return emptyList()
    }

    /**
     * A cell is usable when it is in 1 to 20 and on the target's row for horizontal drags or its
     * column for vertical ones.
     */
    private fun isWalkable(ctx: ReorderContext, pos: Int): Boolean {
        if (pos !in 1..20) return false
        return when (ctx.dragAxis) {
            Axis.HORIZONTAL -> CustomTabGridHelper.INSTANCE.rowOf(pos) == CustomTabGridHelper.INSTANCE.rowOf(ctx.targetPosition)
            Axis.VERTICAL -> CustomTabGridHelper.INSTANCE.columnOf(pos) == CustomTabGridHelper.INSTANCE.columnOf(ctx.targetPosition)
        }
    }

    private fun planCandidate(
        ctx: ReorderContext,
        dragged: TabItem,
        occupied: List<Int>,
        step: Int,
    ): List<TabItem>? {
        val (moves, consumed, lastChainPos) = buildSegment(ctx, step) ?: return null
        // A forward push fills from the free cell ending the chain, a backward one from the target
        // outward.
        val searchFrom = if (step == ctx.forwardStep) lastChainPos else ctx.targetPosition
        val rest = placeRemaining(ctx, occupied, searchFrom, consumed) ?: return null
        return moves + rest + dragged.withPosition(ctx.targetPosition)
    }

    /**
     * Example in one row, step 1, target 3, items at 3 and 4, 5 free: chain [3, 4, 5] moves 3 to 4
     * and 4 to 5, consumes {3, 4} and ends at 5.
     */
    private fun buildSegment(
        ctx: ReorderContext,
        step: Int,
    ): Triple<List<TabItem>, Set<Int>, Int>? {
        // The chain that may not use the dragged item's origin only checks feasibility; the plan
        // uses the one that may.
        if (collectChain(ctx, step, allowDragged = false) == null) return null
        val chain = collectChain(ctx, step, allowDragged = true) ?: return null

        val moves = chain.dropLast(1).mapIndexed { idx, pos ->
            val item = ctx.byPosition.getValue(pos)
            item.withPosition(chain[idx + 1])
        }
        val consumed = chain.dropLast(1).toSet()

        return Triple(moves, consumed, chain.last())
    }

    private fun collectChain(
        ctx: ReorderContext,
        step: Int,
        allowDragged: Boolean,
    ): List<Int>? {
        val chain = mutableListOf(ctx.targetPosition)
        var pos = ctx.targetPosition

        while (ctx.byPosition[pos] != null) {
            val next = findNextSlot(ctx, pos, step, allowDragged) ?: return null
            pos = next
            chain += pos
        }
        return chain
    }

    private fun findNextSlot(
        ctx: ReorderContext,
        pos: Int,
        step: Int,
        allowDragged: Boolean,
    ): Int? {
        var next = pos + step
        // Steps over the dragged item's origin so it is not taken as a free cell.
        if (!allowDragged) {
            while (next == ctx.draggedFromPosition) next += step
        }
        return next.takeIf { isWalkable(ctx, it) }
    }

    /**
     * Places in-between items the push did not move into free cells further forward; items met on
     * the way also shift and take the first slots. Example: item 2 left, walking from 5 finds 6
     * occupied and 7, 8 free, so 6 goes to 7 and 2 to 8.
     */
    private fun placeRemaining(
        ctx: ReorderContext,
        occupied: List<Int>,
        from: Int,
        consumed: Set<Int>,
    ): List<TabItem>? {
        val toPlace = occupied.filterNot { it in consumed }
        if (toPlace.isEmpty()) return emptyList()

        val items = mutableListOf<Int>()
        val slots = mutableListOf<Int>()
        var pos = from

        while (slots.size < toPlace.size + items.size) {
            pos = findNextSlot(ctx, pos, ctx.forwardStep, allowDragged = false) ?: return null

            if (ctx.byPosition[pos] != null) {
                items += pos
            } else {
                slots += pos
            }
        }

        val order = items + toPlace
        return order.mapIndexed { idx, itemPos ->
            ctx.byPosition.getValue(itemPos).withPosition(slots[idx])
        }
    }

    /**
     * Aims one cell short of the target, only when exactly one item lies between and the forward
     * chain from the target is feasible.
     */
    private fun planAlternative(
        occupiedItems: List<TabItem>,
        draggedFromPosition: Int,
        targetPosition: Int,
        dragged: TabItem,
    ): List<TabItem>? {
        if (targetPosition == draggedFromPosition) return null

        val ctx = createReorderContext(occupiedItems, draggedFromPosition, targetPosition)

        val altTarget = targetPosition - ctx.forwardStep
        if (altTarget == draggedFromPosition) return null
        if (collectOccupied(ctx).size != 1) return null
        if (collectChain(ctx, ctx.forwardStep, allowDragged = false) == null) return null

        return planDirectPath(occupiedItems, draggedFromPosition, altTarget, dragged)
    }

    private fun planSwap(
        occupiedItems: List<TabItem>,
        draggedFromPosition: Int,
        targetPosition: Int,
        dragged: TabItem,
    ): List<TabItem>? {
        // Last resort: the target's occupant takes the origin; null when the target is empty.
        val other = occupiedItems.find { it.position == targetPosition } ?: return null
        return listOf(other.withPosition(draggedFromPosition)) + dragged.withPosition(targetPosition)
    }

}
