/*
 * Draws thin divider lines between receipt rows in a RecyclerView and reserves the spacing around
 * them, based on each row's view type and the type of the row before it. getItemOffsets sets the
 * gaps during layout, and onDrawOver then paints a one-unit rectangle over the laid-out children,
 * either above a row inside its reserved top gap or below a row. The two methods must agree case
 * by case, because a top divider is placed mediumGap above the row and relies on the row's top
 * offset to supply that space. Each view type must be handled in both when blocks.
 */
package com.valsalia.presentantion.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringIds
import util.DensityUtils

class ReceiptDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The color comes from a resource looked up through StringIds.dividerColor, using the
     * context's theme; both divider helpers share this one paint.
     */
    private var paint = Paint().apply { color = ResourcesCompat.getColor(context.resources, StringIds.dividerColor, context.theme) }
    private val dividerThickness = DensityUtils.dpToPx(1)
    private val largeGap = DensityUtils.dpToPx(16)
    private val mediumGap = DensityUtils.dpToPx(14)
    private val infoGap = DensityUtils.dpToPx(9)
    private val bonusGap = DensityUtils.dpToPx(9)
    private val itemGap = DensityUtils.dpToPx(14)
    private val commentGap = DensityUtils.dpToPx(18)

    /**
     * Runs after the children are drawn, so dividers paint over any row content that reaches into
     * the gaps.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        (0 until parent.childCount).forEach { index ->
            val child = parent.getChildAt(index)
            // NO_POSITION is returned for children with no current adapter position, such as rows
            // being removed; those are skipped.
            val currentPosition = parent.getChildAdapterPosition(child)
            if (currentPosition != RecyclerView.NO_POSITION) {
                // The view type int is used as an index into the enum entries, so the adapter's
                // view types must equal the enum ordinals, or this throws.
                val currentItemType = HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(currentPosition)]
                // Reading this property as an argument below evaluates it for every visible child.
                val previousItemType by lazy { previousItemTypeAt(adapter, currentPosition) }
                drawDividerFor(
                    currentItemType = currentItemType,
                    canvas = c,
                    child = child,
                    previousItemType = previousItemType,
                )
            }
        }
    }

    private fun drawDividerFor(
        currentItemType: HistoryReceiptAdapter.ViewHolderType,
        canvas: Canvas,
        child: View,
        previousItemType: HistoryReceiptAdapter.ViewHolderType,
    ) {
        when (currentItemType) {
            HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM -> Unit // noop
            // This divider sits flush on the row's bottom edge with no reserved space below, so it
            // is drawn over the start of the next row.
            HistoryReceiptAdapter.ViewHolderType.HEADER -> canvas.drawBottomDivider(child, offset = 0)
            HistoryReceiptAdapter.ViewHolderType.DINING_OPTION -> canvas.drawBottomDivider(child)
            // The divider lands largeGap below the row, at the far edge of the bottom offset that
            // getItemOffsets reserves for INFO and COMMENT.
            HistoryReceiptAdapter.ViewHolderType.INFO -> canvas.drawBottomDivider(child, offset = largeGap)
            HistoryReceiptAdapter.ViewHolderType.COMMENT -> canvas.drawBottomDivider(child, offset = largeGap)
            // The top gap is still reserved for SUBTOTAL, but the line is skipped when the row
            // above is DINING_OPTION or INFO, because those types already draw a bottom divider of
            // their own.
            HistoryReceiptAdapter.ViewHolderType.SUBTOTAL -> if (previousItemType !in arrayOf(
                    HistoryReceiptAdapter.ViewHolderType.DINING_OPTION,
                    HistoryReceiptAdapter.ViewHolderType.INFO,
                )
            ) {
                // With a top offset of largeGap + mediumGap (dpToPx of 16 + 14), the line sits 14
                // above the row and leaves 16 of gap above it.
                canvas.drawTopDivider(child, topOffset = -mediumGap)
            }
            // BONUS_INFO reserves largeGap + bonusGap, so its line sits bonusGap above the row,
            // with largeGap of space above it.
            HistoryReceiptAdapter.ViewHolderType.BONUS_INFO -> canvas.drawTopDivider(child, topOffset = -bonusGap)
            HistoryReceiptAdapter.ViewHolderType.BONUS_DISCOUNT,
            HistoryReceiptAdapter.ViewHolderType.DISCOUNT,
            -> if (!ViewHolderTypes.isDiscountType(previousItemType)) {
                canvas.drawTopDivider(child, topOffset = -mediumGap)
            }
            // Consecutive EXTENDED_TAX rows, and the first one after a SUBTOTAL, get neither a
            // line nor a gap, which keeps them as one block.
            HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX -> if (previousItemType !in arrayOf(
                    HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX,
                    HistoryReceiptAdapter.ViewHolderType.SUBTOTAL,
                )
            ) {
                canvas.drawTopDivider(child, topOffset = -mediumGap)
            }
            HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE -> canvas.drawTopDivider(
                child, topOffset = -mediumGap
            )
            // No line is drawn after a TAX_WITH_REDUCE_RATE row, matching the missing top gap in
            // getItemOffsets.
            HistoryReceiptAdapter.ViewHolderType.FOOTER -> if (previousItemType != HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE) {
                canvas.drawTopDivider(child, topOffset = -mediumGap)
            }
            HistoryReceiptAdapter.ViewHolderType.STANDARD_TAX -> Unit // noop
            HistoryReceiptAdapter.ViewHolderType.TOTAL -> canvas.drawTopDivider(child, topOffset = -mediumGap)
            HistoryReceiptAdapter.ViewHolderType.PAYMENT -> Unit // noop
            HistoryReceiptAdapter.ViewHolderType.TIPS -> Unit // noop
            HistoryReceiptAdapter.ViewHolderType.PAYMENT_TRANSACTION_INFO -> Unit // noop
        }
    }

    /**
     * RecyclerView zeroes outRect before each call, so any side left unset here, including every
     * side in the noop branches, stays 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val currentPosition = parent.getChildAdapterPosition(view)
        if (currentPosition != RecyclerView.NO_POSITION) {
            val currentItemType = HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(currentPosition)]
            // Lazy, so the previous row's type is looked up only in the branches that read it.
            val previousItemType by lazy { previousItemType(adapter, currentPosition) }
            when (currentItemType) {
                HistoryReceiptAdapter.ViewHolderType.HEADER -> Unit // noop
                HistoryReceiptAdapter.ViewHolderType.DINING_OPTION -> Unit // noop
                HistoryReceiptAdapter.ViewHolderType.INFO -> {
                    outRect.top = infoGap
                    outRect.bottom = largeGap
                }
                HistoryReceiptAdapter.ViewHolderType.COMMENT -> {
                    outRect.top = commentGap
                    outRect.bottom = largeGap
                }
                HistoryReceiptAdapter.ViewHolderType.SUBTOTAL -> {
                    outRect.top = largeGap + mediumGap
                }
                HistoryReceiptAdapter.ViewHolderType.BONUS_INFO -> {
                    outRect.top = largeGap + bonusGap
                }
                HistoryReceiptAdapter.ViewHolderType.BONUS_DISCOUNT,
                HistoryReceiptAdapter.ViewHolderType.DISCOUNT,
                -> if (!ViewHolderTypes.isDiscountType(previousItemType)) {
                    outRect.top = largeGap + mediumGap
                }
                HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX -> {
                    if (previousItemType !in arrayOf(
                            HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX,
                            HistoryReceiptAdapter.ViewHolderType.SUBTOTAL,
                        )
                    ) {
                        outRect.top = largeGap + mediumGap
                    }
                }
                HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE -> {
                    outRect.top = largeGap + mediumGap
                }
                HistoryReceiptAdapter.ViewHolderType.FOOTER -> if (previousItemType != HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE) {
                    outRect.top = largeGap + mediumGap
                }
                HistoryReceiptAdapter.ViewHolderType.STANDARD_TAX -> Unit // noop
                HistoryReceiptAdapter.ViewHolderType.TOTAL -> {
                    outRect.top = largeGap + mediumGap
                }
                HistoryReceiptAdapter.ViewHolderType.PAYMENT -> Unit // noop
                HistoryReceiptAdapter.ViewHolderType.TIPS -> Unit // noop
                // Back-to-back receipt items are spaced by itemGap and the first one after another
                // type by mediumGap; both come from dpToPx(14) as written.
                HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM -> {
                    if (previousItemType == HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM) {
                        outRect.top = itemGap
                    } else {
                        outRect.top = mediumGap
                    }
                }
                HistoryReceiptAdapter.ViewHolderType.PAYMENT_TRANSACTION_INFO -> Unit
            }
        }
    }

    /**
     * offset pushes the line downward from the row's bottom edge; the rectangle spans the row's
     * full width and is dividerThickness tall.
     */
    private fun Canvas.drawBottomDivider(child: View, offset: Int = 0) {
        val top = child.bottom + offset
        val bottom = top + dividerThickness
        drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
    }

    /**
     * A negative topOffset moves the line up into the gap above the row; for example, -mediumGap
     * puts its top edge mediumGap above child.top.
     */
    private fun Canvas.drawTopDivider(child: View, topOffset: Int) {
        val top = child.top + topOffset
        val bottom = top + dividerThickness
        drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
    }

    /**
     * Used by getItemOffsets. At position 0 the index is clamped to 0, so the first row compares
     * against its own type; for example, a RECEIPT_ITEM at position 0 gets itemGap.
     */
    private fun previousItemType(
        adapter: RecyclerView.Adapter<*>,
        currentPosition: Int,
    ): HistoryReceiptAdapter.ViewHolderType {
        return HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(
            (currentPosition - 1).coerceAtLeast(0)
        )]
    }

    /**
     * The same clamped lookup as previousItemType, used on the drawing path, so a row at position
     * 0 also counts as its own predecessor here.
     */
    private fun previousItemTypeAt(
        adapter: RecyclerView.Adapter<*>,
        currentPosition: Int,
    ): HistoryReceiptAdapter.ViewHolderType {
        return HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(
            (currentPosition - 1).coerceAtLeast(0)
        )]
    }

    companion object
}
