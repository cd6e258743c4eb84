/*
 * Feeds a RecyclerView with the places a receipt can be moved or merged into. The list has a
 * section of the user's own tickets, a section of predefined tickets, and then either one
 * placeholder row or a section of other tickets. submitTickets rebuilds the flat row list, stores
 * the new MoveState in currentMerge and hands the old and new lists to diffOf with item and
 * content callbacks. Binding reads currentMerge to decide which one select button is checked. A
 * new choice is reported through onReceiptSelectionChanged or onPredefinedSelectionChanged.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valsalia.presentation.databinding.ItemMergeReceiptBinding
import com.valsalia.presentation.databinding.ItemMoveReceiptBinding
import com.valsalia.presentation.databinding.ItemOpenReceiptHeaderBinding
import bindings.ItemPlaceholderBinding
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.diffOf
import labels.CodeLabelStrings
import resources2.ResourceIds2
import sale.Ticket

class MoveReceiptAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onReceiptSelectionChanged: (Long) -> Unit,
    private val onPredefinedSelectionChanged: (Long) -> Unit,
) : RecyclerView.Adapter<MoveReceiptAdapter.BindingViewHolder>() {

    /**
     * Flat row list whose indices are the adapter positions; it is replaced only in submitTickets.
     */
    private var items: List<RowItem> = emptyList()
    /**
     * Stays null until the first submitTickets call, and while it is null no row is bound as
     * checked.
     */
    private var currentMerge: ProcessingOpenReceiptsStateHolder.MoveState? = null
    /**
     * Despite its name, this is invoked only by the OtherTicketsPlaceholder row.
     */
    private var onHeaderClick: (() -> Unit)? = null

    /**
     * Each entry is one adapter row; the three headers also implement HeaderItem, so the diff
     * callbacks can handle them together.
     */
    sealed interface RowItem {
        data object MyTicketHeader : RowItem, HeaderItem
        object OtherTicketsPlaceholder : RowItem

        data object PredefinedTicketHeader : RowItem, HeaderItem
        data class PredefinedTicketRow(val predefinedTicket: PredefinedTicket) : RowItem

        data class TicketRow(val ticket: Ticket) : RowItem
        data object OtherTicketHeader : RowItem, HeaderItem
    }

    interface HeaderItem

    fun setOnHeaderClick(onClick: (() -> Unit)?) {
        onHeaderClick = onClick
    }

    fun submitTickets(
        merge: ProcessingOpenReceiptsStateHolder.MoveState,
        myTicket: List<Ticket>,
        otherTicket: List<Ticket>,
        predefinedTickets: List<PredefinedTicket>,
        isMerge: Boolean,
    ) {
        // The old list and old MoveState are captured before being overwritten, because the
        // content callback compares oldMerge with the new merge.
        val oldItems = items
        val oldMerge = currentMerge
        currentMerge = merge
        // Sections are appended in a fixed order and empty sections get no header. Example: 2 own,
        // 0 predefined and 3 other tickets with isMerge true give MyTicketHeader, two TicketRows,
        // OtherTicketHeader and three TicketRows, which is 7 rows.
        val newItems = mutableListOf<RowItem>()
        if (myTicket.isNotEmpty()) {
            newItems += RowItem.MyTicketHeader
            newItems += myTicket.map { RowItem.TicketRow(it) }
        }
        if (predefinedTickets.isNotEmpty()) {
            newItems += RowItem.PredefinedTicketHeader
            newItems += predefinedTickets.map { RowItem.PredefinedTicketRow(it) }
        }
        if (otherTicket.isNotEmpty()) {
            // When not merging, any number of other tickets collapses into a single placeholder
            // row. With the example above this gives 4 rows instead of 7.
            if (!isMerge) {
                newItems += RowItem.OtherTicketsPlaceholder
            } else {
                newItems += RowItem.OtherTicketHeader
                newItems += otherTicket.map { RowItem.TicketRow(it) }
            }
        }
        // items is replaced before diffOf runs, so any bind that follows reads the new list.
        items = newItems
        diffOf(
            this,
            oldItems,
            newItems,
            { updateMerge(merge) },
            { oldItem, newItem -> areItemsTheSame(oldItem, newItem) },
            { oldItem, newItem -> oldMerge == merge && areContentsTheSame(merge, oldItem, newItem) },
            true
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * These view type numbers must stay in step with the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        RowItem.MyTicketHeader, RowItem.PredefinedTicketHeader, RowItem.OtherTicketHeader -> 0
        is RowItem.TicketRow -> 1
        is RowItem.PredefinedTicketRow -> 2
        RowItem.OtherTicketsPlaceholder -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = when (viewType) {
            0 -> ItemOpenReceiptHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            1 -> ItemMoveReceiptBinding.inflate(LayoutInflater.from(context), parent, false)
            2 -> ItemMergeReceiptBinding.inflate(LayoutInflater.from(context), parent, false)
            3 -> ItemPlaceholderBinding.inflate(LayoutInflater.from(context), parent, false)
            else -> throw IllegalArgumentException("Unhandled view type")
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (val item = items[position]) {
            RowItem.MyTicketHeader -> {
                // The cast lets the compiler smart-cast the val binding for the rest of the
                // branch; it holds because view type 0 inflates this binding.
                holder.binding as ItemOpenReceiptHeaderBinding
                holder.binding.txtContent.setText(context.getText(ResourceIds2.myTicketsHeader))
            }

            RowItem.PredefinedTicketHeader -> {
                holder.binding as ItemOpenReceiptHeaderBinding
                holder.binding.txtContent.setText(context.getText(ResourceIds2.predefinedTicketsHeader))
            }

            RowItem.OtherTicketHeader -> {
                holder.binding as ItemOpenReceiptHeaderBinding
                holder.binding.txtContent.setText(context.getText(ResourceIds2.otherTicketsHeader))
            }

            is RowItem.TicketRow -> {
                val ticket = item.ticket
                // Elapsed value passed to formatDuration, taken as the difference of the ticket's
                // end and start times.
                val total = ticket.endTime - ticket.startTime
                val rowBinding = holder.binding as ItemMoveReceiptBinding
                // The old listener is removed first so that restoring the check state on a
                // recycled holder does not call onReceiptSelectionChanged with a previously bound
                // ticket's id.
                rowBinding.selectButton.setOnCheckedChangeListener(null)
                // The button is checked only when the selection kind is RECEIPT and the ids match.
                // Example: with a MoveState of RECEIPT and id 42, only ticket 42 is checked, and a
                // predefined ticket with id 42 stays unchecked.
                rowBinding.selectButton.setChecked(
                    (currentMerge?.selection
                        ?: null) == ProcessingOpenReceiptsStateHolder.MoveSelection.RECEIPT && currentMerge != null && ticket.id == currentMerge?.id
                )
                // Only a change to checked is reported; unchecking never calls back.
                rowBinding.selectButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) onReceiptSelectionChanged(ticket.id)
                }
                // Tapping the row can check the button but never uncheck it, so tapping an already
                // selected row does nothing.
                holder.itemView.setOnClickListener {
                    if (!rowBinding.selectButton.isChecked) {
                        rowBinding.selectButton.setChecked(true)
                    }
                }
                rowBinding.txtName.setText(ticket.name)
                // A null or blank comment shows the emptyComment label instead.
                if (ticket.comment.isNullOrBlank()) rowBinding.txtComment.setText(
                    holder.itemView.context.getText(
                        CodeLabelStrings.emptyComment
                    )
                ) else rowBinding.txtComment.setText(
                    ticket.comment
                )
                rowBinding.txtTime.text = OpenReceiptsAdapter.formatDuration(holder.itemView.context, total)
                rowBinding.txtAmount.setText(
                    formatterParser.formatMoneyAmount(
                        ticket.totalAmount, false, false
                    )
                )
            }

            is RowItem.PredefinedTicketRow -> {
                // Mirrors the ticket branch, but compares against the PREDEFINED selection kind
                // and reports through onPredefinedSelectionChanged.
                val rowBinding = holder.binding as ItemMergeReceiptBinding
                rowBinding.selectButton.setOnCheckedChangeListener(null)
                rowBinding.selectButton.setChecked(
                    (currentMerge?.selection ?: null) == ProcessingOpenReceiptsStateHolder.MoveSelection.PREDEFINED &&
                            currentMerge != null && item.predefinedTicket.id == currentMerge?.id
                )
                rowBinding.selectButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) onPredefinedSelectionChanged(item.predefinedTicket.id)
                }
                holder.itemView.setOnClickListener {
                    if (!rowBinding.selectButton.isChecked) {
                        rowBinding.selectButton.setChecked(true)
                    }
                }
                rowBinding.txtName.text = item.predefinedTicket.name
            }

            is RowItem.OtherTicketsPlaceholder -> {
                // The placeholder only forwards clicks to the handler set through
                // setOnHeaderClick.
                holder.itemView.setOnClickListener { onHeaderClick?.invoke() }
            }
        }
    }

    /**
     * Ticket and predefined rows match by id; rows of different kinds never match.
     */
    private fun areItemsTheSame(oldItem: RowItem, newItem: RowItem): Boolean {
        return when {
            oldItem is HeaderItem -> {
                // Headers match only the same header
                oldItem == newItem
            }

            // Both are TicketRow: compare by ticket id
            oldItem is RowItem.TicketRow && newItem is RowItem.TicketRow -> {
                newItem.ticket.id == oldItem.ticket.id
            }

            oldItem is RowItem.PredefinedTicketRow && newItem is RowItem.PredefinedTicketRow -> {
                newItem.predefinedTicket.id == oldItem.predefinedTicket.id
            }

            else -> false
        }
    }

    /**
     * For ticket and predefined rows, true is returned only for the currently selected row, so
     * every unselected row is reported as changed and rebound. Example: with RECEIPT and id 7, an
     * unchanged ticket 7 returns true and an unchanged ticket 8 returns false. Predefined rows
     * compare ids only, so a changed name alone does not count as a change.
     */
    private fun areContentsTheSame(
        merge: ProcessingOpenReceiptsStateHolder.MoveState,
        oldItem: RowItem,
        newItem: RowItem,
    ): Boolean {
        // Headers never change
        if (oldItem is HeaderItem) return true
        // The casts in the branches below depend on this check that both rows are of the same
        // class.
        if (oldItem.javaClass != newItem.javaClass) return false
        return when (oldItem) {
            is RowItem.TicketRow -> {
                val nt = newItem as RowItem.TicketRow
                nt.ticket == oldItem.ticket &&
                        merge.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.RECEIPT &&
                        merge.id == oldItem.ticket.id &&
                        merge.id == nt.ticket.id
            }

            is RowItem.PredefinedTicketRow -> {
                val np = newItem as RowItem.PredefinedTicketRow
                np.predefinedTicket.id == oldItem.predefinedTicket.id &&
                        merge.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.PREDEFINED &&
                        merge.id == oldItem.predefinedTicket.id &&
                        merge.id == np.predefinedTicket.id
            }

            // Other rows of the same class are treated as unchanged
            else -> true
        }
    }


    /**
     * Passed to diffOf as its update callback; it stores the same MoveState that submitTickets
     * already assigned to currentMerge.
     */
    private fun updateMerge(
        merge: ProcessingOpenReceiptsStateHolder.MoveState
    ) {
        currentMerge = merge
    }

    /**
     * Holds any binding type; onBindViewHolder casts it back according to the row's kind.
     */
    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
