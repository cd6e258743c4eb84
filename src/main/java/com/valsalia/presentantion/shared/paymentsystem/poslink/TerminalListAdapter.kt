/*
 * Shows PosLink terminals in a RecyclerView, one row per terminal with a checkbox for its
 * selection flag. New lists go through ListAdapter, which compares them with ItemDiffCallback and
 * rebinds only the rows that differ. Every view holder gets the same listener from the constructor
 * and passes it the terminal of the row that was clicked. The adapter never changes selection
 * itself, so the checkbox changes only after the caller submits a list with updated flags.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemPosLinkTerminalBinding
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.presentantion.core.SelectableEntity
import resources2.ResourceIds2

class TerminalListAdapter(
    private val onSelectedChangedListener: (PosLinkTerminal) -> Unit
) : ListAdapter<SelectableEntity<PosLinkTerminal>, TerminalListAdapter.TerminalViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TerminalViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemPosLinkTerminalBinding.inflate(layoutInflater, parent, false)

        // Every holder gets this same listener instance, so all rows report clicks to one
        // callback.
        return TerminalViewHolder(binding, onSelectedChangedListener)
    }

    override fun onBindViewHolder(holder: TerminalViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class TerminalViewHolder(
        private val binding: ItemPosLinkTerminalBinding,
        private val onItemClick: (PosLinkTerminal) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectableEntity<PosLinkTerminal>) {
            with(binding) {
                itemView.context.getString(ResourceIds2.posLinkTerminalTitle, item.entity.serialNumber)
                    .also { itemName.text = it }
                // The checkbox only shows the submitted flag, and a click does not toggle it here.
                isSelectedCheckbox.isChecked = item.isSelected
                // The listener is set again on each bind, so a recycled row reports its current
                // item, not the one it showed before.
                root.setOnClickListener {
                    onItemClick(item.entity)
                }
            }
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<SelectableEntity<PosLinkTerminal>>() {
        /**
         * Identity is the terminal id, so a renamed terminal
         * animates as a change, not a remove and insert.
         */
        override fun areItemsTheSame(oldItem: SelectableEntity<PosLinkTerminal>, newItem: SelectableEntity<PosLinkTerminal>): Boolean {
            val old = oldItem.entity
            val new = newItem.entity
            return old.terminalId == new.terminalId
        }

        override fun areContentsTheSame(
            oldItem: SelectableEntity<PosLinkTerminal>,
            newItem: SelectableEntity<PosLinkTerminal>
        ): Boolean {
            // When this returns false for rows with the same id, onBindViewHolder runs again for
            // that row.
            return oldItem == newItem
        }
    }
}
