package decorations

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws a one-dp line of [dividerColor] under each item of a vertical list and leaves room for it.
 * The line is inset by [startSpace] pixels on the left and [endSpace] on the right; callers have
 * already swapped the two for right-to-left layouts. Without [withLastItem] the last item gets no
 * line.
 */
class DividerDecoration(
    @ColorInt private val dividerColor: Int,
    private val startSpace: Int,
    private val endSpace: Int,
    private val withLastItem: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    private fun thickness(parent: RecyclerView) = max(1, parent.resources.displayMetrics.density.roundToInt())

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        return withLastItem || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) thickness(parent) else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val thickness = thickness(parent)
        val left = parent.paddingLeft + startSpace
        val right = parent.width - parent.paddingRight - endSpace
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val top = child.bottom + child.translationY.roundToInt()
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + thickness).toFloat(), paint)
        }
    }
}
