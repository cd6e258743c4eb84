package app.recycler.decor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

/**
 * Paints [color] behind every row of a list; onDraw runs before the children draw, so the rows show
 * over it and the spacing between them keeps the list's own background. The sale grid attaches it
 * in list mode only.
 */
class ListBackgroundDecoration(@ColorInt color: Int) : ItemDecoration() {
    private val paint = Paint().apply { this.color = color }
    private val bounds = Rect()

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The hit rect includes the child's translation, so the colour follows moving rows.
            child.getHitRect(bounds)
            c.drawRect(bounds, paint)
        }
    }
}
