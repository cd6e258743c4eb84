/*
 * Shows open receipts in a RecyclerView as one flat list of section headers, checkable receipt
 * rows and an optional "see all" button, and tracks which receipts are selected. Callers fill it
 * through submitReceipts, and AsyncListDiffer works out the row changes. Selection lives only in
 * the isSelected flags of the current list: each toggle, selectAll or deselectAll submits a new
 * list. A list listener compares the selected syncId sets before and after each commit and reports
 * only real changes. The companion formats how long a receipt has been open.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.service.FormatterParser
import app.providers.OpenReceiptListModel
import app.ui.binding.CaptionBinding2
import app.ui.binding.CheckableItemBinding
import java.util.concurrent.TimeUnit
import app.resources.LayoutIds2
import app.resources.PluralsRes
import app.resources.ResourceIds2
import resources.ResourceIds as ReportStrings

/**
 * onSelectedChangedListener receives this adapter and the full new set of selected syncIds, not a
 * delta; onItemClickListener fires when a receipt row is tapped, apart from its checkbox.
 */
class OpenReceiptsAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val onSelectedChangedListener: (OpenReceiptsAdapter, Set<Long>) -> Unit,
    private val onItemClickListener: (OpenReceiptListModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row models for the flat list; getItemViewType maps each subtype to the int that
     * onCreateViewHolder switches on.
     */
    sealed interface Data {
        data class OpenReceipt(
            val openReceipt: OpenReceiptListModel,
            val isSelected: Boolean,
        ) : Data

        data class Header(
            val type: Type,
        ) : Data {
            enum class Type {
                MY_TICKETS, AVALIABLE_TICKETS, OTHERS_TICKETS
            }
        }

        data object SeeAllOpenReceiptButton : Data
    }

    private class DiffCallback : DiffUtil.ItemCallback<Data>() {
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
            return if (oldItem is Data.OpenReceipt && newItem is Data.OpenReceipt) {
                // Receipts keep their identity through syncId, so a receipt whose selection or
                // amount changed is updated in place rather than removed and re-inserted.
                newItem.openReceipt.syncId == oldItem.openReceipt.syncId
            } else {
                // Headers are data classes and the button is a data object, so two headers of the
                // same Type, or the two button entries, count as the same item.
                oldItem == newItem
            }
        }

        /**
         * Whole-value equality includes isSelected, so toggling a selection makes the differ
         * rebind that row.
         */
        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem == newItem
    }

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var onSeeAllClickListener: (() -> Unit)? = null
    private val currentList: List<Data> get() = differ.currentList
    /**
     * The list listener runs after the differ commits each new list, including lists built by
     * submitReceipts, so restoring selection from selectedItemIds can also trigger the callback.
     */
    private val differ = AsyncListDiffer(this, DiffCallback()).apply {
        // Notify only when the set of selected receipt ids actually changes
        addListListener { previousList, currentList ->
            val oldIds = run {
                previousList.filterIsInstance<Data.OpenReceipt>().filter { it.isSelected }.map { it.openReceipt.syncId }.toSet()
            }
            val newIds = run {
                currentList.filterIsInstance<Data.OpenReceipt>().filter { it.isSelected }.map { it.openReceipt.syncId }.toSet()
            }
            if (oldIds != newIds) {
                onSelectedChangedListener(this@OpenReceiptsAdapter, newIds)
            }
        }
    }

    /**
     * Copies only the matching receipt with the new flag; all other entries are reused as they
     * are, so the diff touches a single row.
     */
    private fun onItemSelectChangeListener(receipt: OpenReceiptListModel, check: Boolean) {
        differ.submitList(
            currentList.map { e ->
                if (e is Data.OpenReceipt && e.openReceipt.syncId == receipt.syncId) e.copy(isSelected = check) else e
            }
        )
    }

    fun isAllSelected(): Boolean {
        // Returns false when there are no receipt rows, so an empty list never counts as fully
        // selected.
        return currentList.filterIsInstance<Data.OpenReceipt>().let { it.isNotEmpty() && it.all { it.isSelected } }
    }

    fun selectAll() {
        differ.submitList(currentList.map { if (it is Data.OpenReceipt) it.copy(isSelected = true) else it })
    }

    fun deselectAll() {
        differ.submitList(currentList.map { if (it is Data.OpenReceipt) it.copy(isSelected = false) else it })
    }

    /**
     * Derived fresh from the committed list on each read; nothing is cached.
     */
    val selectedIds: Set<Long>
        get() = currentList.filterIsInstance<Data.OpenReceipt>().filter { it.isSelected }.map { it.openReceipt.syncId }.toSet()

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(
        position: Int,
    ): Int {
        // These ints must stay in step with the when branches in onCreateViewHolder.
        return when (currentList[position]) {
            is Data.Header -> 0
            is Data.OpenReceipt -> 1
            Data.SeeAllOpenReceiptButton -> 2
        }
    }

    fun setOnSeeAllClickListener(listener: () -> Unit) {
        onSeeAllClickListener = listener
    }

    /**
     * Builds the list in this fixed order: my header, my receipts, others header, other receipts,
     * then the button. A section with no receipts gets no header. For example, 2 own receipts,
     * none from others and showSeeAllButton true give [Header(MY_TICKETS), receipt, receipt,
     * SeeAllOpenReceiptButton]. Each receipt starts selected only if its syncId is in
     * selectedItemIds.
     */
    fun submitReceipts(
        currentMerchantReceipts: List<OpenReceiptListModel>,
        other: List<OpenReceiptListModel>,
        selectedItemIds: Set<Long>,
        showSeeAllButton: Boolean,
    ) {
        differ.submitList(
            buildList {
                if (currentMerchantReceipts.isNotEmpty()) {
                    add(Data.Header(type = Data.Header.Type.MY_TICKETS))
                    addAll(currentMerchantReceipts.map { Data.OpenReceipt(it, selectedItemIds.contains(it.syncId)) })
                }
                if (other.isNotEmpty()) {
                    add(Data.Header(type = Data.Header.Type.OTHERS_TICKETS))
                    addAll(other.map { Data.OpenReceipt(it, selectedItemIds.contains(it.syncId)) })
                }
                if (showSeeAllButton) {
                    add(Data.SeeAllOpenReceiptButton)
                }
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val data = currentList[position] as Data.Header
                holder.bind(data)
            }

            is OpenReceiptViewHolder -> {
                val data = currentList[position] as Data.OpenReceipt
                // The checked state comes from the committed list, so a row shows what the adapter
                // holds even after it is recycled.
                holder.bind(
                    data,
                    isAllSelected() || data.openReceipt.syncId in selectedIds
                )
            }

            is ButtonViewHolder -> {
                with(holder.itemView) {
                    // The listener field is read at click time, so a listener set after this row
                    // was bound is still used.
                    setOnClickListener {
                        onSeeAllClickListener?.invoke()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HeaderViewHolder(CaptionBinding2.inflate(layoutInflater, parent, false))
            }

            1 -> {
                // The selection callback is this adapter's own method, so a checkbox tap submits a
                // new list instead of changing the view alone.
                OpenReceiptViewHolder(
                    CheckableItemBinding.inflate(layoutInflater, parent, false),
                    formatterParser,
                    onItemClickListener,
                    ::onItemSelectChangeListener,
                )
            }

            else -> {
                ButtonViewHolder(layoutInflater.inflate(LayoutIds2.seeAllButton, parent, false))
            }
        }
    }

    class OpenReceiptViewHolder(
        private val viewBinding: CheckableItemBinding,
        private val formatterParser: FormatterParser,
        private val onItemClickListener: (OpenReceiptListModel) -> Unit,
        private val onItemSelectChangeListener: (OpenReceiptListModel, Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(data: Data.OpenReceipt, selected: Boolean) {
            val openReceipt = data.openReceipt
            // Time since the receipt was saved, in the same unit as the two timestamps;
            // formatDuration treats it as milliseconds.
            val inProgressTime = openReceipt.currentTime - openReceipt.tsSaved
            with(viewBinding.actionRow) {
                visibility = View.VISIBLE
            }
            with(viewBinding) {
                // A null or blank merchant name falls back to a fixed string resource.
                primaryText.text = openReceipt.merchantName?.takeIf { it.isNotBlank() } ?: itemView.context.getText(ReportStrings.noMerchantName)
                checkBox.isChecked = selected
                secondaryText.text = openReceipt.name
                detailText.text = formatDuration(itemView.context, inProgressTime)
                titleText.text = formatterParser.formatMoneyAmount(openReceipt.finalAmount, false, false)
                container.setOnClickListener {
                    onItemClickListener(openReceipt)
                }
                // A click listener fires only on user taps, so setting isChecked during bind does
                // not start a new submit. When it fires, isChecked already holds the toggled
                // value.
                checkBox.setOnClickListener {
                    onItemSelectChangeListener(openReceipt, checkBox.isChecked)
                }
            }
        }
    }

    class HeaderViewHolder(private val viewBinding: CaptionBinding2) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(data: Data.Header) {
            viewBinding.contentLayout.visibility = View.VISIBLE
            viewBinding.captionText.text = when (data.type) {
                Data.Header.Type.MY_TICKETS -> itemView.context.resources.getString(ResourceIds2.myTickets)
                Data.Header.Type.AVALIABLE_TICKETS -> itemView.context.resources.getString(ResourceIds2.availableTickets)
                Data.Header.Type.OTHERS_TICKETS->itemView.context.resources.getString(ResourceIds2.othersTickets)
            }
        }
    }

    class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        // Builds "N days N hours N minutes" followed by a suffix, or a fallback text when under a minute
        fun formatDuration(context: Context, durationInMillis: Long): String {
            val minuteInMillis = TimeUnit.MINUTES.toMillis(1)
            val hourInMillis = TimeUnit.HOURS.toMillis(1)
            val dayInMillis = TimeUnit.DAYS.toMillis(1)
            var remaining = durationInMillis
            return buildString {
                // Example: 90,061,000 ms is more than one day (86,400,000), giving 1 day with
                // 3,661,000 left. That is more than an hour, giving 1 hour with 61,000 left, then
                // 1 minute. The leftover seconds are dropped, giving days, hours and minutes text
                // followed by the suffix.
                if (remaining > dayInMillis) {
                    val days = (remaining / dayInMillis).toInt()
                    append(context.resources.getQuantityString(PluralsRes.days, days, days))
                    append(" ")
                    remaining -= dayInMillis * days
                }
                if (remaining > hourInMillis) {
                    val hours = (remaining / hourInMillis).toInt()
                    append(context.resources.getQuantityString(PluralsRes.hours, hours, hours))
                    append(" ")
                    remaining -= hourInMillis * hours
                }
                // Remaining is not reduced here because no smaller unit follows.
                if (remaining > minuteInMillis) {
                    val minutes = (remaining / minuteInMillis).toInt()
                    append(context.resources.getQuantityString(PluralsRes.minutes, minutes, minutes))
                    append(" ")
                }
                // The builder is still empty only when no unit was added, so durations under a
                // minute get the stand-alone fallback text instead of the suffix.
                append(context.resources.getString(if (this.isEmpty()) ResourceIds2.lessThanMinute else ResourceIds2.durationSuffix))
            }
        }
    }
}
