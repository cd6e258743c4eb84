/*
 * Lays products out in a fixed-span grid where every child gets the same height, computed from the
 * window size and not from the RecyclerView's own measurement. onAttachedToWindow records the
 * usable window width and height. The first layout params request then derives the column width
 * and item height from them and caches both, and each generateLayoutParams path routes through
 * applyItemHeight. onAttachedToWindow therefore has to run before items are laid out for the
 * cached sizes to mean anything.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import com.valsalia.presentantion.core.ViewUtils
import insets.InsetTypes
import resources2.DimenRes
import kotlin.math.roundToInt

class ProductGridLayoutManager(
    private val context: Context,
    spanCount: Int,
    private val padding: Int,
    private val bottomPadding: Int,
    private val isSquare: Boolean
) : GridLayoutManager(context, spanCount) {

    private var cachedItemHeight = 0
    private var columnWidth = 0
    private var availableWidth: Int = 0
    private val rowCount = 4
    private fun getContentWidth(): Int {
        return getAvailableWidth().toInt() - paddingStart - paddingEnd
    }

    /**
     * On devices that are not phones, a side panel takes part of the width unless the grid is
     * square, so its dimension is subtracted.
     */
    private fun getAvailableWidth(): Float {
        if (!(ViewUtils.isPhone(context) || isSquare)) {
            val pivotWidth = context.resources.getDimension(DimenRes.sidePanelWidth)
            return (availableWidth - pivotWidth)
        }
        return (availableWidth).toFloat()
    }

    private var availableHeight: Int = 0
    private fun getAvailableHeight(): Int {
        return availableHeight - paddingBottom - paddingTop
    }

    private fun applyItemHeight(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        layoutParams.apply {
            // Both cached values are computed on first use and kept for the life of this manager,
            // since nothing here resets them. The division is integer before the float multiply:
            // content 1000, padding 10 and 4 spans give (1000 - 50) / 4 = 237.
            if (columnWidth == 0) {
                columnWidth = Math.round(
                    (getContentWidth() - padding * (spanCount + 1)) / spanCount * 1f
                )
            }
            if (cachedItemHeight == 0) {
                // Portrait or square grids use square items. Landscape splits the height into four
                // rows and charges bottomPadding instead of padding for the last gap: height 800,
                // padding 10 and bottomPadding 30 give (800 - 40 - 20) / 4 = 185.
                cachedItemHeight =
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || isSquare) {
                        columnWidth
                    } else {
                        ((getAvailableHeight() - padding * rowCount - (bottomPadding - padding)) /
                                (rowCount * 1f)).roundToInt()
                    }
            }
            if (height != cachedItemHeight) {
                height = cachedItemHeight
            }
        }
        return layoutParams
    }

    private var autoMeasureEnabled = true

    override fun isAutoMeasureEnabled(): Boolean {
        return autoMeasureEnabled
    }

    /**
     * Overrides what isAutoMeasureEnabled reports to RecyclerView; it is on by default.
     */
    fun setAutoMeasure(autoMeasureEnabled: Boolean) {
        this@ProductGridLayoutManager.autoMeasureEnabled = autoMeasureEnabled
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateDefaultLayoutParams())
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)

        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(
            requireNotNull(ViewUtils.getActivity(context))
        )
        val width = windowMetrics.bounds.width()
        val height = windowMetrics.bounds.height()

        // Throws if no activity can be found from the context or if the view has no root insets
        // yet.
        val insetsCompat = requireNotNull(ViewCompat.getRootWindowInsets(view))
        val insets = insetsCompat.getInsets(InsetTypes.contentTypes())
        val newWidth = width - (insets.left + insets.right)
        var newHeight = height - (insets.bottom + insets.top)

        // When the keyboard (ime) inset is visible, its bottom inset is added back to the height.
        if (insetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
            newHeight += insetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        }

        val actionBarHeight = context.resources.getDimensionPixelSize(DimenRes.actionBarHeight)
        val statusBarHeight = context.resources.getDimensionPixelSize(DimenRes.statusBarHeight)

        // Action bar and status bar heights come from dimension resources and are subtracted on
        // top of the window insets.
        val otherVerticalOffsets = newHeight - actionBarHeight - statusBarHeight
        availableWidth = newWidth
        availableHeight = otherVerticalOffsets
    }

    override fun generateLayoutParams(
        c: Context?,
        attrs: AttributeSet?
    ): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applyItemHeight(super.generateLayoutParams(lp))
    }
}
