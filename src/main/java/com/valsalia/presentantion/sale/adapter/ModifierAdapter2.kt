/*
 * Shows product variation options as toggle buttons, each labeled with its option values and a
 * price. updateItems sorts the incoming list by virtualOrdering, diffs it against the current list
 * and dispatches only the changes. Each row captures the click listener when it is bound, so a
 * listener set later reaches only rows bound after that.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.providers.VariationViewModel
import app.resources.LayoutIds2
import app.resources.ResourceIds2
import com.valsalia.presentantion.core.ListDiffCallback
import com.valsalia.presentantion.sale.custom.ModifierToggleButton
import domain.LabelFormatter

class ModifierAdapter2(
    context: Context,
    private val formatHelper: LabelFormatter,
) : RecyclerView.Adapter<ModifierAdapter2.ModifierViewHolder>() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val items = mutableListOf<VariationViewModel>()
    private var clickListener: ((VariationViewModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierViewHolder {
        // The inflated root must be a ModifierToggleButton, because bind casts itemView to it.
        val view = inflater.inflate(LayoutIds2.item_modifier_toggle, parent, false)
        return ModifierViewHolder(view, formatHelper)
    }

    override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, clickListener)
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<VariationViewModel>) {
        val sortedItems = newItems.sortedWith(ModifierOrderComparator())
        // Move detection is off, so a reordered option arrives as a removal plus an insertion. The
        // diff finishes reading the old list here, before it is cleared and refilled.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, sortedItems), false)
        items.clear()
        items.addAll(sortedItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setClickListener(listener: ((VariationViewModel) -> Unit)?) {
        this.clickListener = listener
    }

    class ModifierViewHolder(
        itemView: View,
        private val formatHelper: LabelFormatter,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: VariationViewModel, clickListener: ((VariationViewModel) -> Unit)?) {
            val button = itemView as ModifierToggleButton
            // For example, option values Red and Large show as "Red / Large".
            button.setName(item.optionsValues.joinToString(" / "))
            // An unselected variable-price option shows a label instead of a formatted price
            val value = if (item.isFreePrice && !item.isSelected) {
                button.resources.getString(ResourceIds2.variable_price_label)
            } else {
                formatHelper.variationPriceText(item)
            }
            button.setValue(value)
            button.setChecked(item.isSelected)
            // Invokes the listener captured at bind time; when it was null, clicks do nothing.
            button.setOnClickListener { clickListener?.invoke(item) }
        }
    }

    private class ModifierOrderComparator : Comparator<VariationViewModel> {
        override fun compare(o1: VariationViewModel, o2: VariationViewModel): Int {
            // sortedWith is stable, so options with equal virtualOrdering keep their incoming
            // order.
            return compareValues(o1.virtualOrdering, o2.virtualOrdering)
        }
    }

    companion object

}
