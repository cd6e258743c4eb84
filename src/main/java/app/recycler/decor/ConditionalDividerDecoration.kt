/*
 * Paints a 1dp solid bar just below each visible child whose adapter position passes a predicate,
 * drawing over the items in onDrawOver. No offsets are reserved, so the bar overlaps whatever lies
 * beneath child.bottom. The default predicate draws under every row, or every row except the last
 * when skipLastDivider is set. create builds an instance that draws only under the second-to-last
 * row, using a theme-resolved color.
 */
package app.recycler.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.merchants.ui.dpToPx
import app.resources.StringIds

/**
 * The default predicate reads skipLastDivider, so that flag has an effect only when
 * shouldDrawDivider is not supplied.
 */
class ConditionalDividerDecoration(
    private val color: Int,
    private val leftInset: Int = 0,
    private val rightInset: Int = 0,
    private val skipLastDivider: Boolean = true,
    private val shouldDrawDivider: (
        position: Int,
        itemCount: Int,
    ) -> Boolean =
        { i, count ->
            !skipLastDivider || i != count - 1
        },
) : ItemDecoration() {
    private val paint = Paint().apply { setColor(color) }
    private val dividerHeight = dpToPx(1)

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return

        val itemCount = adapter.itemCount
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // For views being removed, position can be RecyclerView.NO_POSITION, and the predicate
            // receives it unchanged.
            val position = parent.getChildAdapterPosition(child)

            if (shouldDrawDivider(position, itemCount)) {
                val top = child.bottom
                val bottom = top + dividerHeight
                // The insets shrink the bar horizontally from the child's own edges, not from the
                // parent's.
                val left = child.left + leftInset
                val right = child.right - rightInset

                canvas.save()
                canvas.drawRect(
                    (left).toFloat(),
                    top.toFloat(),
                    (right).toFloat(),
                    bottom.toFloat(),
                    paint,
                )
                canvas.restore()
            }
        }
    }

    companion object {
        fun create(context: Context): ConditionalDividerDecoration {
            // StringIds.dividerColor is resolved as a color resource against the context theme.
            val checkColor =
                ResourcesCompat.getColor(
                    context.resources,
                    StringIds.dividerColor,
                    context.theme,
                )
            // The supplied predicate replaces the default, so skipLastDivider has no effect here.
            // With itemCount 5, only position 3 gets a bar.
            return ConditionalDividerDecoration(
                color = checkColor,
                shouldDrawDivider = { position, itemCount ->
                    // only the second-to-last item gets a divider
                    position == itemCount - 2
                },
            )
        }
    }
}
