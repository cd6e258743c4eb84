package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ListItemBinding
import com.valsalia.domain.PredefinedTicket
import com.valsalia.presentantion.core.updateWithDiff

class ItemListAdapter(private val context: Context,
                      private val onItemClicked: (item: PredefinedTicket) -> Unit) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    private var items = emptyList<PredefinedTicket>()

    class ItemViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.run {
            // Re-attached on every bind so a recycled holder reports the ticket it currently
            // shows.
            itemView.setOnClickListener { onItemClicked(item) }
            binding.name.text = item.name
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ListItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    fun submitItems(listItems: List<PredefinedTicket>) {
        // Identity compares the id and content also compares the name, so a ticket that keeps its id
        // but changes its name is rebound. The new list is swapped in through the setter lambda.
        updateWithDiff(items, listItems, { items = it }, { oldItem, newItem -> oldItem.id == newItem.id }, { oldItem, newItem -> oldItem.id == newItem.id && oldItem.name == newItem.name })
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }


}
