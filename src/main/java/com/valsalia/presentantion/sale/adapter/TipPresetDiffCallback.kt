package com.valsalia.presentantion.sale.adapter

import androidx.recyclerview.widget.DiffUtil

/** Tip presets are the same item when their labels match; they are unchanged when the amount matches too. */
class TipPresetDiffCallback : DiffUtil.ItemCallback<Pair<String, String>?>() {
    override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) = oldItem.first == newItem.first

    override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) = oldItem == newItem
}
