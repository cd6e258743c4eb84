/*
 * Lets grid items be dragged in any of four directions but never swiped, passing each hover step
 * to onHover and calling onDragEnd once a drag that moved something is released. The moved flag
 * links onMove to onSelectedChanged across a single drag.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.sale.adapter.ActionVisibility

internal class DragCallback(
    private val onHover: (from: Int, to: Int) -> Unit,
    private val onDragEnd: () -> Unit
) : ItemTouchHelper.SimpleCallback(
    /* dragFlags = */ ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN,
    /* swipeFlags = */ 0
) {
    /**
     * With long-press off, a drag starts only when code calls startDrag on the ItemTouchHelper.
     */
    override fun isLongPressDragEnabled() = false

    private var moved = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        (viewHolder as? ActionVisibility)?.setActionVisible(false)

        // Skips onDragEnd when no onMove succeeded during this drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && moved) {
            moved = false
            onDragEnd()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Not used - swiping is disabled
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ActionVisibility)?.setActionVisible(true)
    }

    override fun onChildDraw(
        c: android.graphics.Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // View type 3 gets no drag translation, so it stays in place.
        if (viewHolder.itemViewType == 3) return
        // Allow standard dragging for normal positioning
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (viewHolder.itemViewType == 3) return false

        val from = viewHolder.bindingAdapterPosition
        val to   = target.bindingAdapterPosition
        // NO_POSITION means the holder has no current adapter position, and from == to would move
        // nothing.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) {
            return false
        }
        moved = true
        // Returning true tells ItemTouchHelper that the move happened, so onHover has to update
        // the adapter to match.
        onHover(from, to)
        return true
    }

}
