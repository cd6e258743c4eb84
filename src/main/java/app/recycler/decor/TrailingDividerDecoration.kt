/*
 * Draws a divider along the bottom of every attached child except the last trailingCount, in
 * layout-manager child order. The drawable and its padding are loaded once at construction.
 */
package app.recycler.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.fullstory.FS
import app.resources.DrawableIds

class TrailingDividerDecoration(
    context: Context,
    private val trailingCount: Int = 1,
) : ItemDecoration() {
    private val divider: Drawable = FS.Resources_getDrawable(context.resources, DrawableIds.hidden)
    private val bounds: Rect = Rect()
    /**
     * The padding is read once here. Only its left and right values are applied when drawing.
     */
    private val padding: Rect = Rect().apply { divider.getPadding(this) }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager ?: return
        // With 6 children and trailingCount 1, indices 0 to 4 are drawn. coerceAtLeast keeps the
        // range empty when there are fewer children than trailingCount.
        for (i in 0 until (layoutManager.childCount - trailingCount).coerceAtLeast(0)) {
            val child = layoutManager.getChildAt(i) ?: continue
            val holder =
                parent.getChildViewHolder(child)?.takeIf { it.bindingAdapterPosition != RecyclerView.NO_POSITION } ?: continue
            holder.itemView.getHitRect(bounds)
            // No offsets are reserved, so the divider occupies the bottom intrinsicHeight pixels
            // of the item's own area.
            bounds.top = bounds.bottom - divider.intrinsicHeight
            bounds.left += padding.left
            bounds.right -= padding.right
            divider.bounds = bounds
            divider.draw(canvas)
        }
    }
}
