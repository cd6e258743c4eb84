/*
 * Shows a single summary row for a split receipt, with its redeemed bonus, non-amount discounts,
 * added tax and final total, each formatted by the MoneyFormatter. The adapter holds at most one
 * SplitItem. setSplitReceipt stores it and tells RecyclerView whether the row was inserted or
 * changed, and onBindViewHolder passes it to the holder. The holder works out each value and hides
 * any row with nothing to show. All rows are greyed out once the split is done.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.SplitSummaryBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.Tax
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitItem
import com.valsalia.domain.service.MoneyFormatter

class SplitReceiptSummaryAdapter(
    private val formatterParser: MoneyFormatter
) : RecyclerView.Adapter<SplitReceiptSummaryAdapter.SummaryViewHolder>() {

    /**
     * Stays null until the first setSplitReceipt call, and while it is null the list has no rows.
     */
    private var splitReceipt: SplitItem? = null

    override fun getItemCount(): Int {
        return if (splitReceipt == null) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SummaryViewHolder {
        return SummaryViewHolder(
            SplitSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        splitReceipt?.also {
            holder.bindSplitReceipt(it, formatterParser)
        }
    }

    /**
     * The first call reports an insertion at position 0 because getItemCount goes from 0 to 1.
     * Every later call reports a change to that same row, so the notification always matches the
     * count.
     */
    fun setSplitReceipt(splitReceipt: SplitItem) {
        val oldSplitReceipt = this.splitReceipt
        this.splitReceipt = splitReceipt
        if (oldSplitReceipt != null) {
            notifyItemChanged(0)
        } else {
            notifyItemInserted(0)
        }
    }

    class SummaryViewHolder(private val binding: SplitSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A null value hides both the label and the value view and leaves their old text in place.
         * The enabled flag is applied either way.
         */
        private fun setRow(
            labelView: TextView,
            valueView: TextView,
            value: Long?,
            enabled: Boolean,
            formatterParser: MoneyFormatter
        ) {
            labelView.visibility = if (value != null) View.VISIBLE else View.GONE
            valueView.visibility = if (value == null) View.GONE else View.VISIBLE
            labelView.isEnabled = enabled
            valueView.isEnabled = enabled
            value?.also { valueView.text = formatterParser.formatPrice(it) }
        }

        fun bindSplitReceipt(
            splitReceipt: SplitItem,
            formatterParser: MoneyFormatter
        ) {
            val newReceipt = splitReceipt.newReceipt
            val calculation = newReceipt.calculation
            val enabled = !splitReceipt.isDone()
            // A bonus of zero or less becomes null, which hides the bonus row.
            val bonusValue = calculation.totalBonusRedeemed.let { if (it > 0) it else null }
            val discountsMap = calculation.totalDiscountAmountSums
                .filterKeys { it.calculationType != Discount.CalculationType.AMOUNT }
            val discountValue = discountsMap.values.let { if (it.isEmpty()) null else it.sum() }
            // If there is no ADDED entry the value is null and the tax row hides.
            val taxValue = calculation.totalTaxAmountSumsByType[Tax.Type.ADDED]
            val totalAmount = calculation.finalAmount.let {
                // The total hides only when the receipt has no items and a final amount of zero or
                // less. For example, no items and 0 hides the row, but one item with 0 still shows
                // 0.
                if (newReceipt.items.isEmpty() && it <= 0) null else it
            }
            binding.apply {
                setRow(
                    bonusLabel, this.bonusValue, value = bonusValue,
                    enabled = enabled, formatterParser = formatterParser
                )
                setRow(
                    labelView = discountLabel,
                    valueView = this.discountValue,
                    value = discountValue,
                    enabled = enabled,
                    formatterParser = formatterParser
                )
                setRow(
                    taxLabel, this.taxValue, value = taxValue,
                    enabled = enabled, formatterParser = formatterParser
                )
                setRow(
                    totalLabel, this.totalValue, value = totalAmount,
                    enabled = enabled, formatterParser = formatterParser
                )
            }
        }
    }
}
