/*
 * Hosts a RecyclerView grid inside a FrameLayout, first built in init with three columns and zero
 * spacing, then rebuilt by configureGrid, which applyAttributes calls with values read from styled
 * attributes. Each rebuild swaps in a new layout manager and spacing decoration and sets the list
 * padding to half the spacing. Subclasses supply the two formatters and call emitItemView to
 * publish the on-screen view of an item to collectors of itemAnimation. Nothing is emitted while
 * no one collects.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.ItemSource
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.sale.adapter.SaleItemViewHolder
import com.valsalia.presentantion.sale.adapter.SaleItemPositionResolver
import com.valsalia.presentantion.sale.custom.ProductGridLayoutManager
import decorations.GridSpacingItemDecoration
import domain.LabelFormatter
import resources2.Styleable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class BaseSaleItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays 0 until configureGrid runs, so the grid built in init has no spacing and no padding.
     */
    protected var gridSpace: Int = 0
        private set

    protected val recyclerView = RecyclerView(context).also { view ->
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // With clipToPadding off, rows scroll through the padding area instead of being cut at it.
        view.clipToPadding = false
        view.clipChildren = false
        view.itemAnimator = null
    }

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails or suspends. A slow
     * collector only sees the most recent view.
     */
    private val itemAnimationFlow = MutableSharedFlow<View>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val itemAnimation = itemAnimationFlow.asSharedFlow()

    /**
     * The current decoration is kept so configureGrid can remove it before adding the new one.
     */
    protected var offsetGridDecoration: GridSpacingItemDecoration
        private set

    protected var gridLayoutManager: ProductGridLayoutManager
        private set

    protected abstract val formatter: MoneyFormatter
    protected abstract val formatHelper: LabelFormatter

    init {
        addView(recyclerView)
        gridLayoutManager = ProductGridLayoutManager(context, 3, gridSpace, 0, false)
        offsetGridDecoration = GridSpacingItemDecoration(gridSpace)
        recyclerView.layoutManager = gridLayoutManager
        val paddingOffset = gridSpace / 2
        setAllPaddings(paddingOffset)
        ViewUtils.addDecoration(recyclerView, offsetGridDecoration)
    }

    fun configureGrid(
        columns: Int,
        gridSpace: Int,
        bottomPadding: Int = 0,
        isSquare: Boolean = false,
        scrollable: Boolean = true,
    ) {
        this.gridSpace = gridSpace
        // Without removing the old decoration, each call would stack another spacing decoration on
        // the list.
        recyclerView.removeItemDecoration(offsetGridDecoration)
        gridLayoutManager = ProductGridLayoutManager(context, columns, gridSpace, bottomPadding, isSquare).apply {
            setAutoMeasureEnabled(scrollable)
        }
        offsetGridDecoration = GridSpacingItemDecoration(gridSpace)
        recyclerView.layoutManager = gridLayoutManager
        // Integer halving: gridSpace 16 gives padding 8, and gridSpace 15 gives 7.
        val paddingOffset = gridSpace / 2
        setAllPaddings(paddingOffset)
        ViewUtils.addDecoration(recyclerView, offsetGridDecoration)
    }

    /**
     * Defaults when an attribute is absent are 3 columns, 0 spacing, 0 bottom padding, non-square
     * cells and auto-measure on. The `scrollable` flag is passed through as auto-measure.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            Styleable.ColorButtonsAttrs,
        ).run {
            try {
                configureGrid(
                    columns = getInteger(Styleable.ColorButtonsAttrs_tableSpan, 3),
                    gridSpace = getDimensionPixelSize(
                        Styleable.ColorButtonsAttrs_tableGridSpacing,
                        0,
                    ),
                    bottomPadding = getDimensionPixelSize(Styleable.ColorButtonsAttrs_tableBottomSpacing, 0),
                    isSquare = getBoolean(Styleable.ColorButtonsAttrs_tableIsSquareCell, false),
                    scrollable = getBoolean(Styleable.ColorButtonsAttrs_tableEnableAutoMeasure, true),
                )
            } finally {
                // Recycled in finally so the TypedArray is released even if configureGrid throws.
                recycle()
            }
        }
    }

    /**
     * Returns silently when no adapter resolves the item, or when the item has no laid-out holder
     * (for example, scrolled off screen). It also returns when the holder is not a
     * SaleItemViewHolder.
     */
    protected fun emitItemView(item: ItemSource) {
        if (itemAnimationFlow.subscriptionCount.value != 0) {
            val pos = findSaleAdapter(recyclerView.adapter)?.resolvePosition(item) ?: return
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(pos)
            val view = (viewHolder as? SaleItemViewHolder)?.view ?: return
            itemAnimationFlow.tryEmit(view)
        }
    }

    /**
     * For a ConcatAdapter only its direct children are checked, and the first one implementing the
     * resolver wins. Nested ConcatAdapters are not searched.
     */
    private fun findSaleAdapter(adapter: RecyclerView.Adapter<*>?): SaleItemPositionResolver? {
        return when (adapter) {
            is SaleItemPositionResolver -> adapter
            is ConcatAdapter -> adapter.adapters.firstNotNullOfOrNull { child ->
                child as? SaleItemPositionResolver
            }
            else -> null
        }
    }

    protected fun setAllPaddings(value: Int) {
        recyclerView.setPadding(value, value, value, value)
    }

    companion object {
        const val DEFAULT_GRID_SPACE = 8
    }
}
