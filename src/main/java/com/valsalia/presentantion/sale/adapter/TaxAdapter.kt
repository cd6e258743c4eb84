/*
 * Lists receipt taxes with a name, percentage and item coverage, plus a remove button that can be
 * shown or hidden for all rows together. setTaxes diffs the old list against the new one, stores
 * the new flag and list, then dispatches the updates. The diff callback also learns whether the
 * flag changed, so toggling it rebinds every row that still matches. The remove listener is read
 * at bind time, so a new one takes effect on the next bind.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.TaxItemBinding
import com.valsalia.domain.interactor.sale.ItemsAmount
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.ViewUtils
import resources2.PluralRes
import resources2.ResourceIds2
import app.providers.ReceiptTaxModel

class TaxAdapter(
    private val formatterParser: MoneyFormatter
) : RecyclerView.Adapter<TaxAdapter.TaxViewHolder>() {

    /**
     * One flag for every row, changed only through setTaxes so the diff can see the change.
     */
    private var showRemove = false
    private val taxes = mutableListOf<ReceiptTaxModel>()

    private var onRemoveClickListener: ((ReceiptTaxModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return taxes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxViewHolder {
        val binding = TaxItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TaxViewHolder(binding, formatterParser)
    }

    override fun onBindViewHolder(holder: TaxViewHolder, position: Int) {
        holder.bind(showRemove, taxes[position], onRemoveClickListener ?: {})
    }

    fun setOnRemoveClickListener(listener: ((ReceiptTaxModel) -> Unit)?) {
        this.onRemoveClickListener = listener
    }

    fun setTaxes(showRemove: Boolean, taxes: List<ReceiptTaxModel>) {
        // The first argument is true when the flag is unchanged. Example: flag false to true with
        // the same taxes [T1, T2] gives items that match but contents that differ, so both rows
        // are rebound to update the button visibility.
        val callback = TaxDiffCallback(this.showRemove == showRemove, this.taxes, taxes)

        // Computed before the fields are overwritten, because the callback reads this.taxes itself
        // as the old list.
        val diffResult = DiffUtil.calculateDiff(callback, false)

        this.showRemove = showRemove
        this.taxes.clear()
        this.taxes.addAll(taxes)

        diffResult.dispatchUpdatesTo(this)
    }

    class TaxDiffCallback(
        private val showRemoveChecking: Boolean,
        private var old: List<ReceiptTaxModel>,
        private var new: List<ReceiptTaxModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return old.size
        }

        override fun getNewListSize(): Int {
            return new.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Returns false for every pair when showRemove changed, which forces a rebind even for
            // equal taxes.
            return showRemoveChecking && old[oldItemPosition] == new[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is whole-model equality, so a tax whose value changes appears as a removal
            // plus an insertion, not as an in-place change.
            return old[oldItemPosition] == new[newItemPosition]
        }
    }

    class TaxViewHolder(
        private val binding: TaxItemBinding,
        private val formatterParser: MoneyFormatter
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(showRemove: Boolean, taxModel: ReceiptTaxModel, onRemoveButtonClickListener: ((ReceiptTaxModel) -> Unit)) {
            binding.name.text = taxModel.name
            binding.amount.text = formatterParser.formatTaxPercentage(taxModel.value)

            binding.quantity.text = when (taxModel.itemsAmount) {
                is ItemsAmount.Limited -> {
                    itemView.resources.getQuantityString(
                        PluralRes.plural_items,
                        taxModel.itemsAmount.count,
                        taxModel.itemsAmount.count
                    )
                }
                ItemsAmount.Unlimited -> {
                    itemView.resources.getString(ResourceIds2.all_items)
                }
            }

            binding.remove.visibility = ViewUtils.toVisibility(showRemove)
            (binding.remove.parent as android.view.View).visibility = binding.remove.visibility // with its word
            // Set again on each bind so the lambda captures this bind's taxModel and a recycled
            // holder removes the tax it now shows.
            binding.remove.setOnClickListener { onRemoveButtonClickListener.invoke(taxModel) }
        }
    }
}
