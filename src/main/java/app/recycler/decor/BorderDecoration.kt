/*
 * Strokes one rounded rectangle around all visible items and pads the items so the border has
 * room. getItemOffsets adds borderPadding on both sides of every item, on top only for adapter
 * position 0 and on the bottom only for the last position. When the first or last item is scrolled
 * off, onDraw pushes that edge past the canvas, so the open side shows no corners.
 */
package app.recycler.decor

import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.merchants.ui.dpToPx

public class BorderDecoration(
    color: Int,
    private val borderPadding: Rect,
) : ItemDecoration() {
    /**
     * The 2dp radius feeds both the corner path effect and the distance an open edge is pushed
     * beyond the canvas.
     */
    private val cornerRadius = dpToPx(2).toFloat()

    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            strokeWidth = dpToPx(1).toFloat()
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(cornerRadius)
        }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Without an adapter, the offsets are left as RecyclerView passed them.
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            outRect.top = borderPadding.top
        }
        // A single-item list matches both conditions and gets top and bottom padding.
        if (position == itemCount - 1) {
            outRect.bottom = borderPadding.bottom
        }

        outRect.left = borderPadding.left
        outRect.right = borderPadding.right
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childCount = parent.childCount

        if (childCount > 0 && parent.adapter != null) {
            val itemCount = parent.adapter!!.itemCount

            val firstChild = parent.getChildAt(0)
            val lastChild = parent.getChildAt((childCount - 1).coerceAtLeast(0))

            val isFirstVisibleItem = parent.getChildAdapterPosition(firstChild) == 0

            val isLastVisibleItem =
                parent.getChildAdapterPosition(lastChild) == (itemCount - 1).coerceAtLeast(0)

            val path = Path()

            // The horizontal extent comes from the first visible child alone.
            val left = (firstChild.left - borderPadding.left).toFloat()
            val right = (firstChild.right + borderPadding.right).toFloat()
            // A top of -cornerRadius places the rounded top corners above the visible canvas while
            // item 0 is off screen.
            val top =
                if (isFirstVisibleItem) {
                    (firstChild.top - borderPadding.top).toFloat()
                } else {
                    -cornerRadius
                }
            val bottom =
                if (isLastVisibleItem) {
                    (lastChild.bottom + borderPadding.bottom).toFloat()
                } else {
                    // Mirrors the top case: the bottom corners fall below the canvas until the
                    // last item is visible.
                    canvas.height + cornerRadius
                }

            path.moveTo(left, top)
            path.lineTo(right, top)
            path.lineTo(right, bottom)
            path.lineTo(left, bottom)
            path.close()

            canvas.drawPath(path, paint)

            super.onDraw(canvas, parent, state)
        }
    }
}
