/*
 * Reports item moves in a RecyclerView through ItemTouchHelper, passing each move's adapter
 * positions to the onMove lambda. setDragging switches between a four-direction mode that enlarges
 * the held item and a vertical-only mode that gives it dragBackground instead. originalBackground
 * carries the item's own background from onSelectedChanged to clearView so it can be put back.
 */
package com.valsalia.presentantion.sale.favorites

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.sale.adapter.SaleAdapterToggleListener
import timber.log.Timber

class DragAndDropCallback(private val dragBackground: Drawable?, private val onMove: (Int, Int) -> Unit) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

    companion object

    private var originalBackground: Drawable? = null
    private var isDragging = false

    // all four directions in dragging mode, vertical only otherwise
    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (isDragging) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        else ItemTouchHelper.UP or ItemTouchHelper.DOWN
    }

    fun setDragging(dragging: Boolean) {
        isDragging = dragging
    }

    override fun onMove(recyclerView: RecyclerView, fromHolder: RecyclerView.ViewHolder, toHolder: RecyclerView.ViewHolder): Boolean {
        val from = fromHolder.bindingAdapterPosition
        val to = toHolder.bindingAdapterPosition
        Timber.tag("Favorites").d("onMove: $from -> $to")
        onMove.invoke(from, to)
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the held
        // view at its new position.
        return true
    }

    override fun isItemViewSwipeEnabled() = true
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * ItemTouchHelper starts no drag by itself, so a drag begins only through an explicit
     * startDrag call.
     */
    override fun isLongPressDragEnabled() = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.apply {
            scaleX = 1.0F
            scaleY = 1.0F
        }

        if (viewHolder is SaleAdapterToggleListener) viewHolder.setChecked(true)
        // The background is restored under the same not-dragging condition under which
        // onSelectedChanged swapped it out.
        if (!isDragging && originalBackground != null) viewHolder.itemView.background = originalBackground
    }

    /**
     * This is also called with a null holder when the selection ends, and the null check below
     * skips the background swap then.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (isDragging) {
            viewHolder?.itemView?.apply {
                scaleX = 1.1F
                scaleY = 1.1F
            }
        }

        if (viewHolder is SaleAdapterToggleListener) viewHolder.setChecked(false)

        if (!isDragging && viewHolder != null) {
            originalBackground = viewHolder.itemView.background
            viewHolder.itemView.background = dragBackground
        }
    }
}
