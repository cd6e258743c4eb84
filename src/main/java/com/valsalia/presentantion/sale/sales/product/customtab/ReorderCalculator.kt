/*
 * Turns items with new 1-based positions into index moves that bring the current list to that
 * order, and returns the moved list with the moves. Each pass swaps one pending item into its
 * slot, preferring items whose slot no other pending item holds. It then drops items already in
 * place.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.TabItem
import java.util.UUID
import kotlin.math.abs

object ReorderCalculator {

    fun computeReorder(current: List<ItemAccessors>, changed: List<TabItem>): MoveSequence {
        val working = current.toMutableList()
        val moves = mutableListOf<IndexMove>()
        val pending = LinkedHashMap<UUID, TabItem>()
        for (item in changed) {
            pending[item.id] = item
        }

        while (pending.isNotEmpty()) {
            // Prefer an item whose target slot is not held by another pending item
            val item = pending.values.firstOrNull { candidate ->
                val occupant = working.getOrNull(candidate.position - 1) as? TabItem
                occupant == null || !pending.containsKey(occupant.id)
            } ?: pending.values.first()
            recordMove(working, moves, item, item.position - 1)
            pending.remove(item.id)
            // Items that already ended up in their slot need no move
            pending.values.removeAll { indexOfItem(working, it.id) == it.position - 1 }
        }

        return MoveSequence(working, moves)
    }

    private fun recordMove(
        working: MutableList<ItemAccessors>,
        moves: MutableList<IndexMove>,
        item: TabItem,
        targetIndex: Int,
    ) {
        val fromIndex = indexOfItem(working, item.id)
        if (fromIndex == -1 || fromIndex == targetIndex) return

        moves += moveItem(working, from = fromIndex, to = targetIndex)

        // A longer jump shifts the items between, so the displaced occupant is moved back, making
        // a swap: A from 0 to 2 in [A,B,C,D] gives [B,C,A,D], then C from 1 to 0 gives [C,B,A,D].
        if (abs(targetIndex - fromIndex) > 1) {
            val restoreFrom = if (targetIndex > fromIndex) targetIndex - 1 else targetIndex + 1
            moves += moveItem(working, from = restoreFrom, to = fromIndex)
        }
    }

    private fun indexOfItem(list: List<ItemAccessors>, id: UUID): Int =
        list.indexOfFirst { it is TabItem && it.id == id }

    private fun moveItem(
        working: MutableList<ItemAccessors>,
        from: Int,
        to: Int,
    ): IndexMove {
        working.add(to, working.removeAt(from))
        return IndexMove(from, to)
    }

}
