/*
 * Centres content narrower than the list by giving each item equal left and right offsets whenever
 * the space inside the RecyclerView's padding exceeds maxWidth.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class CenteredContentDecoration(
    private val maxWidth: Int,
) : ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val availableWidth = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
        if (availableWidth > maxWidth) {
            // For example, an available width of 1200 with maxWidth 800 gives 200 per side. At or
            // below maxWidth the offsets are untouched.
            val sideMargin = (availableWidth - maxWidth) / 2
            outRect.right = sideMargin
            outRect.left = sideMargin
        }
    }
}
