/*
 * Spaces and draws divider lines between the rows of a receipt history list. getItemOffsets
 * reserves space above or below each row based on its ViewHolderType and, for some types, on the
 * type of the row before it. onDrawOver then paints a dividerHeight-tall rectangle inside that
 * reserved space for matching cases, so the two `when` blocks must stay in step. Both read a row's
 * type by indexing ViewHolderType.entries with the adapter's view type, so the adapter must return
 * enum ordinals. Every gap size comes from DensityUtils.dp and is fixed when the decoration is
 * constructed.
 */
package com.valsalia.presentantion.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import resources2.ColorRes
import util.DensityUtils

internal class HistoryReceiptDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Every divider shares this paint. Its color is resolved once from ColorRes.divider with the
     * context's theme, so the stored color int does not follow later theme changes.
     */
    private var dividerPaint = Paint().apply {
        color = ResourcesCompat.getColor(context.resources, ColorRes.divider, context.theme)
    }
    /**
     * Thickness of each divider; both draw helpers add it to the computed top edge.
     */
    private val dividerHeight = DensityUtils.dp(1)
    /**
     * sectionGap and rowGap are mostly summed. For example, TOTAL reserves 16 + 14 = 30 dp above
     * itself, and its divider sits 14 dp above the view, leaving about 16 dp of space above the
     * line.
     */
    private val sectionGap = DensityUtils.dp(16)
    private val rowGap = DensityUtils.dp(14)
    private val infoTopGap = DensityUtils.dp(9)
    private val bonusGap = DensityUtils.dp(9)
    private val receiptItemTopGap = DensityUtils.dp(14)
    private val commentTopGap = DensityUtils.dp(18)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        // Views for which n0 gives NO_POSITION get no offsets, and outRect is left unchanged.
        val position = parent.n0(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        // Throws IndexOutOfBoundsException if the adapter returns a view type that is not a
        // ViewHolderType ordinal.
        val type = HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(position)]
        // Type of the item above; the first item is compared with itself
        val previousType by lazy {
            HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType((position - 1).coerceAtLeast(0))]
        }

        // This `when` covers every enum constant, so a new ViewHolderType will not compile until
        // it has a branch here and in drawDividerFor.
        when (type) {
            HistoryReceiptAdapter.ViewHolderType.HEADER -> Unit

            // The sectionGap below INFO holds its divider, which drawDividerFor places at
            // view.bottom + sectionGap, the far edge of this gap.
            HistoryReceiptAdapter.ViewHolderType.INFO -> {
                outRect.top = infoTopGap
                outRect.bottom = sectionGap
            }

            HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM -> {
                // The first RECEIPT_ITEM after any other row gets rowGap above it; each following
                // consecutive RECEIPT_ITEM gets receiptItemTopGap instead.
                if (previousType != HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM) {
                    outRect.top = rowGap
                } else {
                    outRect.top = receiptItemTopGap
                }
            }

            HistoryReceiptAdapter.ViewHolderType.BONUS_INFO -> {
                // The divider is drawn bonusGap above the view, so sectionGap stays free above the
                // line.
                outRect.top = sectionGap + bonusGap
            }

            HistoryReceiptAdapter.ViewHolderType.SUBTOTAL -> {
                outRect.top = sectionGap + rowGap
            }

            HistoryReceiptAdapter.ViewHolderType.DISCOUNT,
            HistoryReceiptAdapter.ViewHolderType.BONUS_DISCOUNT,
            -> {
                // Space is added only when the previous row is not isPlainRow, and the same check
                // decides whether a divider is drawn.
                if (!previousType.isPlainRow) {
                    outRect.top = sectionGap + rowGap
                }
            }

            HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX -> {
                // A run of EXTENDED_TAX rows, or one that directly follows SUBTOTAL, stays tight;
                // only the first one after any other row is separated.
                if (
                    previousType != HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX &&
                    previousType != HistoryReceiptAdapter.ViewHolderType.SUBTOTAL
                ) {
                    outRect.top = sectionGap + rowGap
                }
            }

            HistoryReceiptAdapter.ViewHolderType.STANDARD_TAX -> Unit

            HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE,
            HistoryReceiptAdapter.ViewHolderType.TOTAL,
            -> {
                outRect.top = sectionGap + rowGap
            }

            HistoryReceiptAdapter.ViewHolderType.FOOTER -> {
                // A FOOTER directly after TAX_WITH_REDUCE_RATE gets no gap and no divider.
                if (previousType != HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE) {
                    outRect.top = sectionGap + rowGap
                }
            }

            HistoryReceiptAdapter.ViewHolderType.DINING_OPTION -> Unit

            HistoryReceiptAdapter.ViewHolderType.COMMENT -> {
                // Laid out like INFO, so its divider also sits at the far edge of the bottom
                // sectionGap.
                outRect.top = commentTopGap
                outRect.bottom = sectionGap
            }

            HistoryReceiptAdapter.ViewHolderType.PAYMENT,
            HistoryReceiptAdapter.ViewHolderType.TIPS,
            HistoryReceiptAdapter.ViewHolderType.PAYMENT_TRANSACTION_INFO,
            -> Unit
        }
    }

    /**
     * Runs after the children are drawn, so dividers paint over item content. Only currently
     * attached children are visited, each with its own adapter position.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.n0(child).takeIf { it != RecyclerView.NO_POSITION } ?: continue
            // Passing previousType as an argument below reads it, so the previous row's type is
            // fetched for every visited child.
            val previousType by lazy {
                HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType((position - 1).coerceAtLeast(0))]
            }
            drawDividerFor(
                type = HistoryReceiptAdapter.ViewHolderType.entries[adapter.getItemViewType(position)],
                canvas = canvas,
                view = child,
                previousType = previousType,
            )
        }
    }

    /**
     * Mirrors getItemOffsets: each divider lies within the space reserved there, and negative
     * offsets move it upward from the view's top.
     */
    private fun drawDividerFor(
        type: HistoryReceiptAdapter.ViewHolderType,
        canvas: Canvas,
        view: View,
        previousType: HistoryReceiptAdapter.ViewHolderType,
    ) {
        when (type) {
            HistoryReceiptAdapter.ViewHolderType.HEADER -> {
                drawDividerBelow(canvas, view, offset = 0)
            }

            HistoryReceiptAdapter.ViewHolderType.INFO -> {
                drawDividerBelow(canvas, view, offset = sectionGap)
            }

            HistoryReceiptAdapter.ViewHolderType.RECEIPT_ITEM -> Unit

            HistoryReceiptAdapter.ViewHolderType.BONUS_INFO -> {
                drawDividerAbove(canvas, view, offset = -bonusGap)
            }

            HistoryReceiptAdapter.ViewHolderType.SUBTOTAL -> {
                // Space is always reserved, but the line is skipped after DINING_OPTION or INFO,
                // which already draw a divider below themselves.
                if (
                    previousType != HistoryReceiptAdapter.ViewHolderType.DINING_OPTION &&
                    previousType != HistoryReceiptAdapter.ViewHolderType.INFO
                ) {
                    drawDividerAbove(canvas, view, offset = -rowGap)
                }
            }

            HistoryReceiptAdapter.ViewHolderType.DISCOUNT,
            HistoryReceiptAdapter.ViewHolderType.BONUS_DISCOUNT,
            -> {
                if (!previousType.isPlainRow) {
                    drawDividerAbove(canvas, view, offset = -rowGap)
                }
            }

            HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX -> {
                if (
                    previousType != HistoryReceiptAdapter.ViewHolderType.EXTENDED_TAX &&
                    previousType != HistoryReceiptAdapter.ViewHolderType.SUBTOTAL
                ) {
                    drawDividerAbove(canvas, view, offset = -rowGap)
                }
            }

            HistoryReceiptAdapter.ViewHolderType.STANDARD_TAX -> Unit

            HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE,
            HistoryReceiptAdapter.ViewHolderType.TOTAL,
            -> {
                drawDividerAbove(canvas, view, offset = -rowGap)
            }

            HistoryReceiptAdapter.ViewHolderType.FOOTER -> {
                if (previousType != HistoryReceiptAdapter.ViewHolderType.TAX_WITH_REDUCE_RATE) {
                    drawDividerAbove(canvas, view, offset = -rowGap)
                }
            }

            HistoryReceiptAdapter.ViewHolderType.DINING_OPTION -> {
                // Drawn right at the view's bottom edge; getItemOffsets reserves no space for
                // DINING_OPTION.
                drawDividerBelow(canvas, view)
            }

            HistoryReceiptAdapter.ViewHolderType.COMMENT -> {
                drawDividerBelow(canvas, view, offset = sectionGap)
            }

            HistoryReceiptAdapter.ViewHolderType.PAYMENT,
            HistoryReceiptAdapter.ViewHolderType.TIPS,
            HistoryReceiptAdapter.ViewHolderType.PAYMENT_TRANSACTION_INFO,
            -> Unit
        }
    }

    /**
     * offset moves the line down from view.bottom; with 0 the line starts exactly at the bottom
     * edge. The line spans the view's full width.
     */
    private fun drawDividerBelow(canvas: Canvas, view: View, offset: Int = 0) {
        val top = view.bottom + offset
        val bottom = top + dividerHeight
        canvas.drawRect(
            view.left.toFloat(),
            top.toFloat(),
            view.right.toFloat(),
            bottom.toFloat(),
            dividerPaint,
        )
    }

    /**
     * Callers pass negative offsets to lift the line above view.top. For example, -rowGap puts it
     * rowGap above the row, inside the row's top offset.
     */
    private fun drawDividerAbove(canvas: Canvas, view: View, offset: Int) {
        val top = view.top + offset
        val bottom = top + dividerHeight
        canvas.drawRect(
            view.left.toFloat(),
            top.toFloat(),
            view.right.toFloat(),
            bottom.toFloat(),
            dividerPaint,
        )
    }

    companion object
}
