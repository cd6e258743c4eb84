/*
 * Shows SelectionEntry values as buttons in a RecyclerView and reports taps through
 * itemClickListener. submitItems swaps in a new list and sends DiffUtil updates. The framework's
 * create and bind callbacks hand off to createItemHolder and bindItem. A tap goes from the
 * holder's button through onItemViewClick to dispatchItemClick, which looks up the entry at the
 * holder's current position.
 */
package com.sdk.selection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.sdk.common.ListDiffCallback
import com.sdk.databinding.ItemSelectionBinding

class SelectionAdapter() : RecyclerView.Adapter<SelectionAdapter.ItemViewHolder>() {

    /**
     * Does nothing until a caller assigns a listener.
     */
    var itemClickListener: ((SelectionEntry) -> Unit) = { selection -> }

    private var items: List<SelectionEntry> = emptyList()

    class ItemViewHolder(val binding: ItemSelectionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectionEntry, position: Int) = with(binding) {
            binding.itemButton.run {
                text = item.label.resolve(itemView.context)
                // Position 2 gives the description "item_button2".
                contentDescription = "item_button${position}"
            }
        }
    }

    /**
     * The diff is computed against the old list with move detection turned on.
     */
    fun submitItems(newItems: List<SelectionEntry>) {
        // The new list is in place before the updates are dispatched
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, newItems), true)
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            .apply {
                // Each holder gets one listener when it is created, so it reads its position at
                // tap time rather than at bind time.
                binding.itemButton.setOnClickListener { onItemViewClick(this) }
            }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) = bindItem(holder, position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder = createItemHolder(parent, viewType)

    fun dispatchItemClick(position: Int) {
        itemClickListener(items[position])
    }

    fun bindItem(holder: ItemViewHolder, position: Int) =
        holder.bind(items[position], position)

    private fun onItemViewClick(holder: ItemViewHolder) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION is skipped, for example while the holder is being removed. This keeps items
        // from being indexed with -1.
        if (position != RecyclerView.NO_POSITION) dispatchItemClick(position)
    }
}
