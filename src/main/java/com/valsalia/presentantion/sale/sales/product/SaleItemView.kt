/*
 * Shows sale items in a RecyclerView that switches between a grid and a list. The sale item
 * adapter always sits first in a ConcatAdapter, and callers can append further adapters after it.
 * setItemListeners builds both adapters, so it has to run before any method that reads them. Each
 * setDisplayMode call swaps the layout manager, the padding and the set of item decorations to
 * match the chosen mode.
 */
package com.valsalia.presentantion.sale.sales.product

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.decor.ListBackgroundDecoration
import app.recycler.decor.TrailingDividerDecoration
import com.valsalia.domain.ItemSource
import com.valsalia.domain.service.FormatterParser
import domain.LabelFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.core.addItemDecorationIfAbsent
import com.valsalia.presentantion.core.getConcatItemViewType
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter
import com.valsalia.presentantion.sale.sales.view.BaseSaleItemView

class SaleItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseSaleItemView(context, attrs, defStyleAttr) {

    enum class DisplayingMode {
        GRID, LIST
    }

    /**
     * Both adapters are created in setItemListeners, so touching them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var saleItemAdapter: SaleItemAdapter
    private lateinit var mainAdapter: ConcatAdapter
    /**
     * Read only by setDisplayMode(LIST): true attaches narrowSpacingDecoration, false attaches
     * wideSpacingDecoration, so a change shows after the next LIST call.
     */
    var wideRowSpacing = false
    /**
     * Filled by the injection in init and handed to the SaleItemAdapter created in
     * setItemListeners.
     */
    override lateinit var formatter: FormatterParser
    override lateinit var formatHelper: LabelFormatter

    private val linearLayoutManager = LinearLayoutManager(context)
    private val wideSpacingDecoration = TrailingDividerDecoration(context)
    private val narrowSpacingDecoration = TrailingDividerDecoration(context, 2)
    private var listDecoration: ListBackgroundDecoration? = null

    init {
        // The view starts in list layout until setDisplayMode picks another one.
        recyclerView.layoutManager = linearLayoutManager
        (context.applicationContext as ViewInjectorProvider).appComponent
            .inject(this)
    }

    /**
     * Removing the adapter and re-adding it at index 0 makes the ConcatAdapter rebind its items
     * under the new view type while keeping it ahead of the extra adapters; the guard skips this
     * rebind when the type is unchanged.
     */
    private fun setDisplayingType(type: SaleItemAdapter.DisplayingType) {
        if (saleItemAdapter.getDisplayingType() != type) {
            saleItemAdapter.setDisplayingType(type)
            mainAdapter.run {
                removeAdapter(saleItemAdapter)
                addAdapter(0, saleItemAdapter)
            }
        }
    }

    /**
     * An adapter that is already present is not added twice, and new ones land after the sale
     * items.
     */
    fun addAdapter(adapter: RecyclerView.Adapter<*>) {
        if (!mainAdapter.adapters.contains(adapter)) mainAdapter.addAdapter(adapter)
    }

    /**
     * Counts sale items only, not items from the extra adapters.
     */
    fun getItemCount() = saleItemAdapter.itemCount

    /**
     * GridLayoutManager is a LinearLayoutManager, so this covers both modes. It falls back to the
     * default ListScrollPosition when nothing is visible, and uses offset 0 when the first view isn't
     * laid out.
     */
    fun currentScrollPosition() =
        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            // If item 5 is the first visible one and its top sits 30px above the list edge, the
            // result is ListScrollPosition(5, -30).
            findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }?.run {
                ListScrollPosition(this, findViewByPosition(this)?.top ?: 0)
            } ?: ListScrollPosition()
        } ?: ListScrollPosition()

    fun removeAdapter(adapter: RecyclerView.Adapter<*>) {
        mainAdapter.removeAdapter(adapter)
    }

    /**
     * Both layout managers this view uses are LinearLayoutManagers, so the cast succeeds in either
     * mode.
     */
    fun restoreScrollPosition(scrollPosition: ListScrollPosition) {
        (recyclerView.layoutManager as? LinearLayoutManager)
            ?.run { scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset) }
    }

    fun setItemListeners(
        onItemClick: (ItemSource) -> Unit,
        onItemLongClick: (ItemSource) -> Unit,
    ) {
        // Clicks call emitItemView before the caller's callback, and long clicks go straight to
        // the caller; calling this again builds a fresh ConcatAdapter that holds only the sale
        // adapter.
        saleItemAdapter = SaleItemAdapter(
            context = context,
            onItemClick = { emitItemView(it); onItemClick(it) },
            formatter = formatter,
            formatHelper = formatHelper,
            onItemLongClick = onItemLongClick
        )
        mainAdapter = ConcatAdapter(saleItemAdapter)
        mainAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Keeps the list scrolled to the top when the first item is moved while visible
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                (recyclerView.findViewHolderForAdapterPosition(0) != null).run {
                    if (fromPosition == 0 && this) recyclerView.scrollToPosition(0)
                }
            }
        })
        recyclerView.adapter = mainAdapter
    }

    fun setDisplayMode(mode: DisplayingMode, isScrollable: Boolean = true) {
        when (mode) {
            DisplayingMode.GRID -> {
                // Half the grid gap as padding, combined with offsetGridDecoration, spaces the
                // cells.
                setAllPaddings(gridSpace / 2)
                setDisplayingType(SaleItemAdapter.DisplayingType.GRID)
                if (recyclerView.layoutManager !== gridLayoutManager) {
                    recyclerView.layoutManager = gridLayoutManager
                }
                // Auto-measure is enabled only when the grid should scroll.
                gridLayoutManager.setAutoMeasure(isScrollable)
                // Positions where getConcatItemViewType gives a value take one span, and all
                // others fill the row; with spanCount 3, an item from an extra adapter takes all
                // 3.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        mainAdapter.getConcatItemViewType(saleItemAdapter, position)
                            ?.let { 1 } ?: gridLayoutManager.spanCount
                }
                addItemDecorationIfAbsent(recyclerView, offsetGridDecoration)
                recyclerView.removeItemDecoration(wideSpacingDecoration)
                recyclerView.removeItemDecoration(narrowSpacingDecoration)
                // The decorations used only by the list are removed so the grid draws just its
                // cell offsets.
                listDecoration?.let(recyclerView::removeItemDecoration)
            }

            DisplayingMode.LIST -> {
                setAllPaddings(0)
                setDisplayingType(SaleItemAdapter.DisplayingType.LIST)
                if (recyclerView.layoutManager !== linearLayoutManager) {
                    recyclerView.layoutManager = linearLayoutManager
                }
                recyclerView.removeItemDecoration(offsetGridDecoration)
                // A background set by setListBackgroundColor is attached only here.
                listDecoration?.let { addItemDecorationIfAbsent(recyclerView, it) }
                // Only one spacing decoration is attached at a time; the other is removed first.
                if (wideRowSpacing) {
                    recyclerView.removeItemDecoration(wideSpacingDecoration)
                    addItemDecorationIfAbsent(recyclerView, narrowSpacingDecoration)
                } else {
                    recyclerView.removeItemDecoration(narrowSpacingDecoration)
                    addItemDecorationIfAbsent(recyclerView, wideSpacingDecoration)
                }
            }
        }
    }

    /**
     * The previous background is removed at once; the new one takes effect on the next
     * setDisplayMode(LIST).
     */
    fun setListBackgroundColor(color: Int?) {
        // The old decoration is removed at once, before the reference is replaced.
        listDecoration?.let(recyclerView::removeItemDecoration)
        // A null color leaves no background decoration at all.
        listDecoration = color?.let(::ListBackgroundDecoration)
    }

    fun submitItems(
        items: List<ItemSource>,
        highlightedNames: Map<ItemSource, List<String>> = emptyMap(),
        disabledItems: List<ItemSource> = emptyList(),
        onSubmitted: () -> Unit = {}
    ) {
        // The highlight and disabled lists are passed to the adapter with onSubmitted unchanged.
        saleItemAdapter.submitItems(items, highlightedNames, disabledItems, onSubmitted)
    }

}
