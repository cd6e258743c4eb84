/*
 * Builds the rows of a sectioned open-receipt list and binds them to views. submitItems turns the
 * caller's tickets, predefined tickets and current MoveState into a flat row list of headers,
 * ticket rows, predefined rows or a collapsed placeholder. It stores the rows in items and the
 * state in selectedMerge, then hands the old and new rows to updateWithDiff. getItemViewType maps
 * each row to one of four view types, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts it back and fills it, deriving each check mark from selectedMerge. User
 * checks go out through the two selection callbacks, and the placeholder's tap goes through the
 * listener set by setOnOtherTicketsClick.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentation.databinding.ItemMergeReceiptBinding
import com.valsalia.presentation.databinding.ItemMoveReceiptBinding
import com.valsalia.presentation.databinding.ItemOpenReceiptHeaderBinding
import app.ui.binding.ItemOtherTicketsPlaceholderBinding
import app.providers.OpenReceiptListModel as ReceiptListModel
import resources.ResourceIds
import resources.ReportStrings

class OpenReceiptsAdapter2(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val onReceiptSelectionChanged: (Long) -> Unit,
    private val onPredefinedSelectionChanged: (Long) -> Unit
) : RecyclerView.Adapter<OpenReceiptsAdapter2.OpenReceiptViewHolder>() {

    /**
     * Rows shown by the adapter; the three header objects also carry HeaderRow so the diff can
     * treat them as one kind.
     */
    sealed interface OpenReceiptRow {
        data object MyTicketHeader : OpenReceiptRow, HeaderRow
        data object PredefinedTicketHeader : OpenReceiptRow, HeaderRow
        data object OtherTicketHeader : OpenReceiptRow, HeaderRow
        object OtherTicketsPlaceholder : OpenReceiptRow
        data class TicketRow(val ticket: ReceiptListModel) : OpenReceiptRow
        data class PredefinedTicketRow(val predefinedTicket: PredefinedTicket) : OpenReceiptRow
    }

    /**
     * Marker for section headers: in the diff, a header is the same item only as an equal header,
     * and its contents count as changed only when the MoveState changed.
     */
    sealed interface HeaderRow

    companion object

    /**
     * Current rows, replaced whole in submitItems; empty until the first submit, so the list shows
     * nothing before then.
     */
    private var items: List<OpenReceiptRow> = emptyList()
    /**
     * Selection used when binding check marks; while it is null no receipt or predefined row is
     * drawn checked, because a null selection never equals RECEIPT or PREDEFINED.
     */
    private var selectedMerge: ProcessingOpenReceiptsStateHolder.MoveState? = null
    /**
     * Read at tap time, so setting it after the placeholder is bound still takes effect; null
     * makes the tap do nothing.
     */
    private var onOtherTicketsClick: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder and the binding casts in
     * onBindViewHolder; all three headers share type 0 and one header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OpenReceiptRow.MyTicketHeader,
            is OpenReceiptRow.PredefinedTicketHeader,
            is OpenReceiptRow.OtherTicketHeader -> 0
            is OpenReceiptRow.TicketRow -> 1
            is OpenReceiptRow.PredefinedTicketRow -> 2
            is OpenReceiptRow.OtherTicketsPlaceholder -> 3
        }
    }

    override fun onBindViewHolder(holder: OpenReceiptViewHolder, position: Int) {
        when (val item = items[position]) {
            is OpenReceiptRow.MyTicketHeader -> {
                val binding = holder.viewBinding as ItemOpenReceiptHeaderBinding
                binding.captionText.text = context.getText(ResourceIds.my_tickets)
            }
            is OpenReceiptRow.PredefinedTicketHeader -> {
                val binding = holder.viewBinding as ItemOpenReceiptHeaderBinding
                binding.captionText.text = context.getText(ResourceIds.predefined_tickets)
            }
            is OpenReceiptRow.OtherTicketHeader -> {
                val binding = holder.viewBinding as ItemOpenReceiptHeaderBinding
                binding.captionText.text = context.getText(ResourceIds.other_tickets)
            }
            is OpenReceiptRow.TicketRow -> {
                val ticket = item.ticket
                // Elapsed time since the receipt was saved; for example, currentTime 180000 and
                // tsSaved 60000 give 120000 ms for formatDuration.
                val differenceInMillis = ticket.currentTime - ticket.tsSaved
                val receiptBinding = holder.viewBinding as ItemMoveReceiptBinding
                // The old listener is cleared first so that setting isChecked for this ticket does
                // not fire a listener left from the row's previous binding and report a selection
                // the user never made.
                receiptBinding.receiptCheck.setOnCheckedChangeListener(null)
                receiptBinding.receiptCheck.isChecked =
                    selectedMerge?.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.RECEIPT &&
                            selectedMerge?.id == ticket.syncId
                // Only a check is reported; unchecking calls nothing, so the caller hears only of
                // new selections.
                receiptBinding.receiptCheck.setOnCheckedChangeListener { checkBox, isChecked ->
                    if (isChecked) onReceiptSelectionChanged(ticket.syncId)
                }
                // Tapping anywhere on the row checks the box, which fires the listener above;
                // tapping a row that is already checked does nothing.
                holder.itemView.setOnClickListener {
                    toggleReceiptCheck(receiptBinding)
                }

                receiptBinding.receiptName.text = ticket.name
                
                // Falls back to a placeholder text when the merchant name is blank
                receiptBinding.merchantName.text = if (ticket.merchantName.isNullOrBlank()) {
                    holder.itemView.context.getText(ReportStrings.emptyValuePlaceholder)
                } else {
                    ticket.merchantName
                }
                
                receiptBinding.elapsedTime.text =
                    OpenReceiptsAdapter.formatDuration(holder.itemView.context, differenceInMillis)
                receiptBinding.receiptAmount.text = formatterParser.formatMoneyAmount(ticket.finalAmount, false, false)
            }
            is OpenReceiptRow.PredefinedTicketRow -> {
                val itemBinding = holder.viewBinding as ItemMergeReceiptBinding
                // Same order as for receipts: drop the listener, set the state from selectedMerge,
                // then attach the listener that reports checks to onPredefinedSelectionChanged.
                itemBinding.radio.setOnCheckedChangeListener(null)
                itemBinding.radio.isChecked =
                    selectedMerge?.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.PREDEFINED &&
                            selectedMerge?.id == item.predefinedTicket.id
                itemBinding.radio.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) onPredefinedSelectionChanged(item.predefinedTicket.id)
                }
                holder.itemView.setOnClickListener { 
                    togglePredefinedCheck(itemBinding)
                }
                itemBinding.label.text = item.predefinedTicket.name
            }
            is OpenReceiptRow.OtherTicketsPlaceholder -> {
                holder.itemView.setOnClickListener {
                    onOtherTicketsClick?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenReceiptViewHolder {
        // An unknown type throws; getItemViewType only returns 0 to 3.
        val binding = when (viewType) {
            0 -> ItemOpenReceiptHeaderBinding
                .inflate(LayoutInflater.from(context), parent, false)
            1 -> ItemMoveReceiptBinding
                .inflate(LayoutInflater.from(context), parent, false)
            2 -> ItemMergeReceiptBinding.inflate(LayoutInflater.from(context), parent, false)
            3 -> ItemOtherTicketsPlaceholderBinding.inflate(LayoutInflater.from(context), parent, false)
            else -> throw IllegalArgumentException("Unhandled view type")
        }

        return OpenReceiptViewHolder(binding)
    }

    fun setOnOtherTicketsClick(listener: (() -> Unit)?) {
        onOtherTicketsClick = listener
    }

    /**
     * Sections always appear in the order my tickets, predefined, other tickets, and an empty list
     * adds no header. When other tickets are collapsed, one placeholder row stands for all of
     * them. For example, 2 my tickets, no predefined and 3 collapsed others give MyTicketHeader,
     * two TicketRows and OtherTicketsPlaceholder, which is 4 rows.
     */
    fun submitItems(
        merge: ProcessingOpenReceiptsStateHolder.MoveState,
        myTicket: List<ReceiptListModel>,
        otherTicket: List<ReceiptListModel>,
        predefinedTickets: List<PredefinedTicket>,
        isOtherExpanded: Boolean
    ) {
        // Kept before it is overwritten so that areContentsTheSame can tell whether the MoveState
        // changed on this submit.
        val oldMerge = selectedMerge
        selectedMerge = merge
        val newItems = mutableListOf<OpenReceiptRow>()
        if (myTicket.isNotEmpty()) {
            newItems.add(OpenReceiptRow.MyTicketHeader)
            newItems += myTicket.map { ticket -> OpenReceiptRow.TicketRow(ticket) }
        }
        if (predefinedTickets.isNotEmpty()) {
            newItems.add(OpenReceiptRow.PredefinedTicketHeader)
            newItems += predefinedTickets.map { OpenReceiptRow.PredefinedTicketRow(it) }
        }
        if (otherTicket.isNotEmpty()) {
            if (!isOtherExpanded) {
                newItems.add(OpenReceiptRow.OtherTicketsPlaceholder)
            } else {
                newItems.add(OpenReceiptRow.OtherTicketHeader)
                newItems += otherTicket.map { ticket -> OpenReceiptRow.TicketRow(ticket) }
            }
        }

        // The rows are swapped before updateWithDiff, so getItemCount and onBindViewHolder
        // read the new rows during the diff.
        val oldItems = items
        items = newItems
        
        updateWithDiff(
            oldList = oldItems,
            newList = newItems,
            update = {
                this.selectedMerge = merge
            },
            areItemsTheSame = { old, new ->
                when {
                    // A header matches only the same section's header. The placeholder falls
                    // through to else and never matches, even another placeholder.
                    old is HeaderRow -> old == new
                    // Checked before the casts below so they cannot fail; a ticket row and a
                    // predefined row are never the same item.
                    old.javaClass != new.javaClass -> false
                    // Receipt rows are matched by syncId, so a ticket whose fields changed is
                    // still the same item and is reported as a change, not as a removal and an
                    // insertion.
                    old is OpenReceiptRow.TicketRow -> (new as OpenReceiptRow.TicketRow).ticket.syncId == old.ticket.syncId
                    old is OpenReceiptRow.PredefinedTicketRow -> (new as OpenReceiptRow.PredefinedTicketRow).predefinedTicket.id == old.predefinedTicket.id
                    else -> false
                }
            },
            areContentsTheSame = { old, new ->
                oldMerge == merge && when {
                    // When oldMerge differs from merge, the && above fails first, so every row,
                    // headers included, reports changed contents and is rebound.
                    old is HeaderRow -> true
                    old.javaClass != new.javaClass -> false
                    // Contents match only for the unchanged row the new merge selects. Every other
                    // receipt or predefined row reports a change on each submit and is rebound,
                    // which re-derives its checkbox from selectedMerge.
                    old is OpenReceiptRow.TicketRow -> {
                        val newRow = new as OpenReceiptRow.TicketRow
                        newRow.ticket == old.ticket &&
                                merge.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.RECEIPT &&
                                merge.id == old.ticket.syncId &&
                                merge.id == newRow.ticket.syncId
                    }
                    old is OpenReceiptRow.PredefinedTicketRow -> {
                        val newRow = new as OpenReceiptRow.PredefinedTicketRow
                        newRow.predefinedTicket.id == old.predefinedTicket.id &&
                                merge.selection == ProcessingOpenReceiptsStateHolder.MoveSelection.PREDEFINED &&
                                merge.id == old.predefinedTicket.id &&
                                merge.id == newRow.predefinedTicket.id
                    }
                    else -> true
                }
            }
        )
    }

    /**
     * Only ever checks the box and never unchecks it, so a row tap can set a selection but not
     * clear one; the change goes out through the listener set in onBindViewHolder.
     */
    private fun toggleReceiptCheck(binding: ItemMoveReceiptBinding) {
        with(binding.receiptCheck) {
            if (!isChecked) {
                isChecked = true
            }
        }
    }

    /**
     * Same one-way check for the predefined radio button.
     */
    private fun togglePredefinedCheck(binding: ItemMergeReceiptBinding) {
        with(binding.radio) {
            if (!isChecked) {
                isChecked = true
            }
        }
    }

    /**
     * Holds the binding as the general ViewBinding type; onBindViewHolder casts it to the concrete
     * class chosen by the view type.
     */
    class OpenReceiptViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
