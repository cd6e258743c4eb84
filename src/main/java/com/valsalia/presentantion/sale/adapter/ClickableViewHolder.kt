/*
 * Wraps a RecyclerView row: a tap reports its adapter position plus one, and a long press passes
 * on the BlankItem stored by setItem.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClickableViewHolder(itemView: View, onItemClick: (Int) -> Unit, onItemLongClick: (BlankItem) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    private var item: BlankItem? = null

    init {
        itemView.setOnClickListener { onItemClick(adapterPosition + 1) }

        itemView.setOnLongClickListener {
            // Before any setItem call, the long press is consumed without calling onItemLongClick.
            item?.let(onItemLongClick)
            true
        }
    }

    fun setItem(item: BlankItem) {
        this.item = item
    }
}
