/*
 * An ItemTouchHelper callback that supports drag-to-reorder only, up and down. Long-press dragging
 * and swiping are both off, so a drag starts only when something starts it explicitly. The
 * adapter's handle asks for that on touch down. canBeMoved decides per adapter position whether a
 * row may be dragged. During a drag, onMove reports the dragged option's id and the target
 * position, and the row is highlighted until clearView runs.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import app.resources.StringIds
import java.util.UUID

class OptionDragCallback(
    private val canBeMoved: (position: Int) -> Boolean,
    private val onMove: (optionId: UUID, position: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, 0) {

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Highlight the row while it is being dragged.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.apply {
                background =
                    FS.Resources_getDrawable(
                        context,
                        StringIds.draggedItemBackground
                    )
            }
        }
    }

    override fun clearView(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)
        // Runs when the drag ends or is cancelled. It resets the background to none rather than
        // restoring an earlier one.
        viewHolder.itemView.background = null
    }

    /**
     * Never reached: swipe flags are 0 and swiping is disabled.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }


    override fun getMovementFlags(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
    ) = if (canBeMoved(viewHolder.absoluteAdapterPosition)) {
        ItemTouchHelper.Callback.makeFlag(
            ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN
        )
    } else {
        0
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // A target that is not an option row, or that has no id yet, returns false, so no move is
        // reported.
        val targetViewHolder = target as? OptionsAdapter.OptionViewHolder
        return if (targetViewHolder?.optionId != null) {
            // The dragged holder is cast directly. If its optionId is null, an
            // IllegalArgumentException is thrown.
            return (viewHolder as OptionsAdapter.OptionViewHolder).optionId?.let {
                // The move goes only to the onMove callback, at the target's binding position.
                onMove(it, targetViewHolder.bindingAdapterPosition)
                true
            } ?: throw IllegalArgumentException("Required value was null.")
        } else {
            false
        }
    }
}
