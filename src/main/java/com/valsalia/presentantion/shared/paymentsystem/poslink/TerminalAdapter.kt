/*
 * A RecyclerView adapter that lists selectable PosLink stores, showing each store's name, address
 * and selection state, and reports a tap with the tapped store. ListAdapter compares submitted
 * lists using TerminalDiffCallback. Each holder keeps the item it last bound, so its one click
 * listener, set at creation, always reports the row's current store.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemPosLinkStoreBinding
import com.fullstory.FS
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.presentantion.core.SelectableEntity
import resources2.DimenRes
import resources2.DrawableRes2

class TerminalAdapter(
    private val onItemClick: (PosLinkStore) -> Unit
) : ListAdapter<SelectableEntity<PosLinkStore>, TerminalAdapter.TerminalViewHolder>(TerminalDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TerminalViewHolder =
        TerminalViewHolder(onItemClick, ItemPosLinkStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TerminalViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class TerminalViewHolder(
        private val onItemClick: (PosLinkStore) -> Unit,
        private val binding: ItemPosLinkStoreBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is null until the first bind, so a tap before any bind does nothing.
         */
        private var currentItem: SelectableEntity<PosLinkStore>? = null

        init {
            // currentItem is read at click time, so a recycled holder reports the store it shows
            // now, not the one it was created for.
            binding.root.setOnClickListener { currentItem?.entity?.let(onItemClick) }
            binding.icon.apply {
                // Icon padding, background and image are the same for every row, so they are set
                // once per holder rather than in bind.
                itemView.context.resources.getDimensionPixelSize(DimenRes.store_icon_padding).let { pad -> setPadding(pad, pad, pad, pad) }
                background = FS.Resources_getDrawable(itemView.context, DrawableRes2.bg_store_icon)
                setImageDrawable(FS.Resources_getDrawable(itemView.context, DrawableRes2.ic_store))
            }
        }

        fun bind(item: SelectableEntity<PosLinkStore>) {
            currentItem = item
            binding.title.text = item.entity.name
            binding.subtitle.text = item.entity.address
            // The checked state is overwritten on each bind, so a recycled row does not keep the
            // previous item's selection.
            binding.selectionButton.isChecked = item.isSelected
        }
    }
}
