/*
 * Shows taxes as rows with a toggle that is checked when the tax is in the selected list. setTaxes
 * replaces the whole list and redraws every row. updateSelection replaces the selection and
 * redraws only the rows whose state changed. User toggles go to a listener captured when a holder
 * is created, so setOnTaxChecked must be called before holders exist.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import domain.LabelFormatter
import bindings.ItemDiscountBinding
import com.valsalia.domain.Tax
import util.FlagGuard

class TaxAdapter2(private val context: Context,
                  private val formatHelper: LabelFormatter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val taxes = mutableListOf<Tax>()
    /**
     * Membership is tested with contains, so Tax equality decides which rows show as checked.
     */
    private val selectedTaxes = mutableListOf<Tax>()
    private var onTaxChecked: ((Tax, ck: Boolean) -> Unit)? = null

    class TaxViewHolder(private val binding: ItemDiscountBinding, private val onChecked: ((Tax, ck: Boolean) -> Unit)?, private val formatHelper: LabelFormatter) : RecyclerView.ViewHolder(binding.root) {

        private var tax: Tax? = null
        // Set while binding so that programmatic check changes are not reported
        private val suppressListener = FlagGuard()

        init {
            // Reuses the discount row layout, showing its toggle in place of its checkbox.
            binding.checkBox.visibility = View.GONE
            binding.toggle.visibility = View.VISIBLE
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                if (!suppressListener.isSet()) {
                    val tax = tax
                    if (tax != null && onChecked != null) {
                        onChecked(tax, isChecked)
                    }
                }
            }
        }

        fun bind(tax: Tax, isSelected: Boolean) {
            // The flag is raised before isChecked is assigned. Without it, rebinding a recycled
            // row would report a toggle the user never made.
            suppressListener.set(true)
            this.tax = tax
            binding.run {
                name.text = tax.name
                amount.text = formatHelper.taxRateText(tax)
                toggle.isChecked = isSelected
            }
            suppressListener.set(false)
        }
    }

    fun bindItem(holder: TaxViewHolder, position: Int) {
        val item = taxes[position]
        holder.apply {
            bind(item, selectedTaxes.contains(item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDiscountBinding.inflate(LayoutInflater.from(context), parent, false)
        return TaxViewHolder(binding, onTaxChecked, formatHelper)
    }

    fun setOnTaxChecked(listener: ((Tax, ck: Boolean) -> Unit)?) {
        onTaxChecked = listener
    }

    fun setTaxes(items: List<Tax>) {
        this.taxes.clear()
        this.taxes.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Example: the current selection is A and B and the new one is B and C. The union is A, B, C;
     * dropping B, which is in both, leaves A and C, so only those rows are redrawn.
     */
    fun updateSelection(items: List<Tax>) {
        val deltas = mutableSetOf<Tax>().apply {
            addAll(items)
            addAll(selectedTaxes)
        }.filterNot {
            items.contains(it) && selectedTaxes.contains(it)
        }
        // The selection is replaced before rows are notified, so the rebinds that follow read the
        // new state.
        selectedTaxes.clear()
        selectedTaxes.addAll(items)
        taxes.forEachIndexed { index, item ->
            if (deltas.contains(item)) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount() = taxes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This adapter creates only TaxViewHolder, so the cast always matches.
        bindItem(holder as TaxViewHolder, position)
    }
}
