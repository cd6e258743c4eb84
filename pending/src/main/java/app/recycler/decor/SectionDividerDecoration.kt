/*
 * Draws horizontal dividers between receipt sections in a RecyclerView backed by ReceiptAdapter,
 * picking rows by the kind of ReceiptRow at and after each position. getItemOffsets reserves
 * bottom space for exactly the rows that needsDivider selects, and onDraw paints the drawable
 * inside that space, so the two must keep the same set of predicates. Every predicate reads
 * adapter.items, itemCount and taxIndex on each call, so results follow the adapter's current
 * list.
 */
package app.recycler.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.valsalia.presentantion.sale.adapter.ReceiptAdapter
import com.valsalia.presentantion.sale.adapter.ReceiptRow
import kotlin.math.roundToInt

internal class SectionDividerDecoration(
    private val adapter: ReceiptAdapter,
    private val dividerDrawable: Drawable,
    private val dividerSpacing: Int,
) : ItemDecoration() {
    private val bounds = Rect()

    private val padding = Rect()

    /**
     * Returns 1 when the first row is a CommentRow and 0 otherwise, including for an empty list.
     * The result is used as an index shift for taxIndex.
     */
    private fun hasLeadingHeader() =
        if (adapter.items.isNotEmpty() && adapter.items[0] is ReceiptRow.CommentRow) 1 else 0

    private fun isSectionFooter(
        child: View,
        parent: RecyclerView,
    ) = parent.getChildViewHolder(child) is ReceiptAdapter.CommentViewHolder

    /**
     * A taxIndex of -1 means no tax row. Otherwise the index is shifted past a leading comment:
     * with a leading comment and taxIndex 3, position 4 matches.
     */
    private fun isAfterHeader(position: Int) =
        adapter.taxIndex != -1 && position == hasLeadingHeader() + adapter.taxIndex

    /**
     * The NO_POSITION test must come before indexing. For -1, the check position + 1 < itemCount
     * still passes, and items[-1] would throw.
     */
    private fun isEndOfSection(position: Int) =
        position + 1 < adapter.itemCount && // must not be the last item
            // check that the item itself is not tax or discount
            position != RecyclerView.NO_POSITION &&
            adapter.items[position] !is ReceiptRow.TaxRow &&
            adapter.items[position] !is ReceiptRow.DiscountRow &&
            adapter.items[position] !is ReceiptRow.RewardDiscountRow &&
            // check that the next item is tax or discount
            (
                adapter.items[position + 1] is ReceiptRow.TaxRow ||
                    adapter.items[position + 1] is ReceiptRow.DiscountRow ||
                    adapter.items[position + 1] is ReceiptRow.RewardDiscountRow
            )

    /**
     * Marks the row directly above a TotalRow, using the same bounds and NO_POSITION guards as
     * isEndOfSection.
     */
    private fun isBeforeSpacer(position: Int) =
        position + 1 < adapter.itemCount &&
            position != RecyclerView.NO_POSITION &&
            adapter.items[position + 1] is ReceiptRow.TotalRow

    /**
     * A divider is drawn below comment rows, the row at the tax index, the last row before
     * a tax/discount block and the row before the total.
     */
    private fun needsDivider(
        child: View,
        parent: RecyclerView,
        position: Int,
    ) = isSectionFooter(child, parent) ||
        isAfterHeader(position) ||
        isEndOfSection(position) ||
        isBeforeSpacer(position)

    /**
     * Rows that get a divider in onDraw need matching room here. Every divider row,
     * comment rows included, reserves twice dividerSpacing.
     */
    override fun getItemOffsets(
        outRect: Rect,
        child: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(child)
        if (isSectionFooter(child, parent)) {
            // onDraw places the divider's bottom dividerSpacing above the decorated bottom. With
            // spacing 8 and a 1px drawable, the offset is 16 and the divider occupies pixels 9 to
            // 8 above the bottom, inside the reserved strip.
            val distanceFromBack: Int = dividerSpacing * 2

            outRect.set(0, 0, 0, distanceFromBack)
        } else if (isEndOfSection(position) ||
            isBeforeSpacer(position) ||
            isAfterHeader(position)
        ) {
            outRect.set(0, 0, 0, dividerSpacing * 2)
        } else {
            // Rows without a divider get explicitly zero offsets.
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val parentRight = parent.width
        val layoutManager = parent.layoutManager ?: return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The decorated bounds include the offset from getItemOffsets, so bounds.bottom is the
            // bottom of the reserved strip. Adding translationY keeps the divider attached to
            // items while they animate.
            layoutManager.getDecoratedBoundsWithMargins(child, bounds)
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val position = parent.getChildAdapterPosition(child)
            if (needsDivider(child, parent, position)) {
                val adjustedBottom = bottom - dividerSpacing
                val adjustedTop = adjustedBottom - dividerDrawable.intrinsicHeight
                // The drawable's own padding insets it from the parent's left and right edges and
                // shrinks it vertically.
                dividerDrawable.getPadding(padding)
                dividerDrawable.setBounds(
                    padding.left,
                    adjustedTop + padding.top,
                    parentRight - padding.right,
                    adjustedBottom - padding.bottom,
                )
                dividerDrawable.draw(canvas)
            }
        }
    }
}
