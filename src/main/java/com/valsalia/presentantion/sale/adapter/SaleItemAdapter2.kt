/*
 * Renders a fixed grid of 20 sale slots, each holding either a tab item placed by its 1-based
 * position or a blank placeholder. setItems rebuilds the padded item list and the parallel
 * disabledFlags list together and dispatches a diff. moveItems permutes both lists with the same
 * moves and notifies each move, so the two stay index-aligned. Blank slots get their own view type
 * and a holder wired to onBlankItemClick, and each holder passed to onHolderCreated gets a touch
 * listener that starts a drag while dragEnabled is set.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.ItemSource
import com.valsalia.domain.TabItem
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.sale.sales.product.customtab.ReorderCalculator
import com.valsalia.presentantion.sale.sales.product.customtab.applyMoves
import kotlin.properties.Delegates
import domain.LabelFormatter

class SaleItemAdapter2(
    context: Context,
    private val dragListener: (RecyclerView.ViewHolder) -> Unit,
    onItemLongClick: (ItemSource) -> Unit,
    onItemClick: (ItemSource) -> Unit,
    private var onItemRemoveButtonClick: (ItemSource) -> Unit,
    private var onBlankItemClick: (Int) -> Unit,
    formatter: FormatterParser,
    formatHelper: LabelFormatter,
) : BaseSaleItemAdapter(context, formatter, formatHelper, onItemClick, onItemLongClick) {

    /**
     * Starts as all blanks, so the grid has ITEM_COUNT slots before any data arrives.
     */
    private var items: List<ItemSource> = BLANK_ITEMS
    /**
     * Entry i marks whether the item in slot i is disabled; it must keep the same length and order
     * as items.
     */
    private var disabledFlags = List(ITEM_COUNT) { false }
    var dragEnabled = false
    /**
     * Any change rebinds every row, because the remove control depends on it through isRemovable.
     */
    var isRemoveButtonVisible: Boolean by Delegates.observable(false) { _, _, _ ->
        notifyDataSetChanged()
    }

    fun getItems() = items

    fun setItems(items: List<TabItem>, disabledItems: List<TabItem>) {
        val list = toBlankPaddedList(items)
        // The previous disabled set is rebuilt from the flags, which are its only record.
        val oldDisabledItems = this.items.filterIndexed { index, _ -> disabledFlags[index] }

        val diffResult = DiffUtil.calculateDiff(
            SaleItemDiffCallback(
                old = this.items,
                new = list,
                oldHighlightedNames = emptyMap(),
                newHighlightedNames = emptyMap(),
                oldDisabledItems = oldDisabledItems,
                newDisabledItems = disabledItems,
            )
        )
        this.items = list
        // Membership uses equality; blank slots and items absent from disabledItems get false.
        this.disabledFlags = list.map { it is TabItem && it in disabledItems }
        diffResult.dispatchUpdatesTo(this)
    }

    fun moveItems(changed: List<TabItem>) {
        // An empty change list leaves both lists and the view untouched.
        if (changed.isEmpty()) return
        val reorder = ReorderCalculator.computeReorder(items, changed)
        val disabledMoves = disabledFlags.toMutableList()
        // The flags are permuted with the same moves as the items, so each flag follows its item.
        applyMoves(reorder.moves, disabledMoves)
        items = reorder.result.map { it as ItemSource }
        disabledFlags = disabledMoves
        reorder.moves.forEach { move ->
            notifyItemMoved(move.from, move.to)
        }

    }

    // Places each item at its 1-based position among the blank slots
    private fun toBlankPaddedList(list: List<TabItem>): List<ItemSource> {
        // Throws IllegalArgumentException if any item is not an ItemSource.
        require(list.all { it is ItemSource }) {
            "Can render only SaleItem"
        }
        val paddedList: MutableList<ItemSource> = BLANK_ITEMS.toMutableList()
        // Position 1 goes to index 0 and position 20 to index 19; positions such as 0 or 21 are
        // dropped silently, and when two items share a position the later one wins.
        list.forEach { item ->
            val positionIndex = item.position - 1
            if (positionIndex in (0 until ITEM_COUNT)) {
                paddedList[positionIndex] = item as ItemSource
            }
        }
        return paddedList
    }

    fun attachDragListener(holder: RecyclerView.ViewHolder) {
        // Returning false leaves the touch to normal click handling, so starting a drag and
        // clicking both still work.
        holder.itemView.setOnTouchListener { _, event ->
            if (dragEnabled && event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragListener(holder)
            }
            false
        }
    }

    /**
     * Matches by equality and returns -1 when the item is not in the grid.
     */
    override fun resolvePosition(item: ItemSource): Int = items.indexOfFirst { it == item }

    override fun getItem(position: Int): ItemSource = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * A slot counts as discount-applied unless it is flagged disabled, so blank slots count as
     * applied.
     */
    override fun isDiscountApplied(position: Int): Boolean = !disabledFlags[position]

    override fun getViewType(item: ItemSource): Int {
        return if (item is BlankItem) BLANK_TYPE else super.getViewType(item)
    }

    override fun bindUnsupportedHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClickableViewHolder) {
            // The cast expects a BlankItem at this position.
            val blank = items[position] as BlankItem
            holder.setItem(blank)
        } else {
            super.bindUnsupportedHolder(holder, position)
        }
    }

    override fun createUnknownViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == BLANK_TYPE) {
            // Blank slots use a plain empty View that reports through onBlankItemClick.
            ClickableViewHolder(
                itemView = View(context),
                onItemClick = onBlankItemClick,
                onItemLongClick = onItemLongClick,
            )
        } else super.createUnknownViewHolder(parent, viewType)
    }

    override fun isRemovable(): Boolean = isRemoveButtonVisible

    override fun onHolderCreated(holder: RecyclerView.ViewHolder) {
        attachDragListener(holder)
    }

    override fun onRemoveClick(item: ItemSource) {
        onItemRemoveButtonClick(item)
    }

    private class SaleItemDiffCallback(
        private var old: List<ItemSource>,
        private var new: List<ItemSource>,
        private val oldHighlightedNames: Map<ItemSource, String?>,
        private val newHighlightedNames: Map<ItemSource, String?>,
        private val oldDisabledItems: List<ItemSource>,
        private val newDisabledItems: List<Any>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is decided by itemKey, so an item that changes slot can be matched as the
            // same item.
            return old[oldItemPosition].itemKey() == new[newItemPosition].itemKey()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oi = old[oldItemPosition]
            val ni = new[newItemPosition]
            // A change in disabled state also counts as changed content, so toggling it rebinds
            // the row; setItems passes empty highlight maps, so that comparison is null against
            // null.
            return oi == ni &&
                    oldHighlightedNames[oi] == newHighlightedNames[ni] &&
                    oi in oldDisabledItems == ni in newDisabledItems
        }
    }

    companion object {
        private const val BLANK_TYPE = 3
        private const val ITEM_COUNT = 20
        /**
         * Each placeholder is built with its own slot index.
         */
        private val BLANK_ITEMS = List(ITEM_COUNT) { BlankItem(it) }
    }
}
