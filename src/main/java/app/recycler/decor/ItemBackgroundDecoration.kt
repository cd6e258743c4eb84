/*
 * Draws one drawable behind each attached child whose view type is 3, sized to the child's hit
 * rect. The drawable is drawn before the children, so it sits under their content.
 */
package app.recycler.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class ItemBackgroundDecoration(private val background: Drawable) : ItemDecoration() {
    private val bounds = Rect()

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager ?: return
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val holder = parent.getChildViewHolder(child) ?: continue
            // Holders without a binding adapter position, such as views being removed, are
            // skipped.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) continue
            // only items of view type 3 get the background
            if (holder.itemViewType != 3) continue
            // getHitRect gives the child's rectangle in parent coordinates, including its
            // translation, so the background follows animated items.
            child.getHitRect(bounds)
            background.bounds = bounds
            background.draw(c)
        }
    }
}
