/*
 * Holds one selectable row. The colors for both states are resolved once per holder from the item
 * view's theme. Clicks report the adapter position to the given listener, and bind sets the text
 * and the background for the selection state.
 */
package com.valsalia.presentantion.core

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.SelectableItemBinding
import resources2.ColorRes

class SelectableItemViewHolder(
    private val viewBinding : SelectableItemBinding,
    onClickListener : (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    private val label: TextView = viewBinding.valueText

    private val selectedColor = ResourcesCompat.getColor(
        itemView.context.resources,
        ColorRes.item_selected,
        itemView.context.theme
    )

    private val unselectedColor = ResourcesCompat.getColor(
        itemView.context.resources,
        ColorRes.item_unselected,
        itemView.context.theme
    )

    init {
        itemView.setOnClickListener {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and such a click is ignored.
            val position = this.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onClickListener(position)
            }
        }
    }

    /**
     * Only the background changes with selection; the text color stays as the layout defines it.
     */
    fun bind(value: String, isSelected: Boolean) {
        viewBinding.valueText.text = value
        val color = if (isSelected) {
            selectedColor
        } else {
            unselectedColor
        }
        itemView.setBackgroundColor(color)
    }
}
