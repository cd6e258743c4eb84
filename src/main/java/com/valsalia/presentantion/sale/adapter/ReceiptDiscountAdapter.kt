/*
 * Lists the discounts applied to a receipt, each with a remove button that reports the bound item.
 * setDiscounts computes a DiffUtil diff between the current and new lists without move detection,
 * then replaces the contents and dispatches the granular updates. Bonus items show a fixed bonus
 * title with a money amount, while receipt discounts show their own name, a percentage or money
 * amount, and how many items they cover. A null remove listener is replaced by a no-op when
 * holders are created.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ReceiptDiscountItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.sale.ItemsAmount
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.ListDiffCallback
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsViewModel
import resources2.PluralRes
import resources2.ResourceIds2

class ReceiptDiscountAdapter(
    private val formatterParser: MoneyFormatter,
    private val onRemoveClickListener: ((ReceiptDiscountsViewModel.DiscountItem) -> Unit)?
): RecyclerView.Adapter<ReceiptDiscountAdapter.ReceiptDiscountViewHolder>() {

    private val discounts = mutableListOf<ReceiptDiscountsViewModel.DiscountItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReceiptDiscountViewHolder {
        val binding = ReceiptDiscountItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ReceiptDiscountViewHolder(
            binding,
            formatterParser,
            onRemoveClickListener ?: {}
        )
    }

    override fun onBindViewHolder(holder: ReceiptDiscountViewHolder, position: Int) {
        holder.bind(discounts[position])
    }

    fun setDiscounts(discounts: List<ReceiptDiscountsViewModel.DiscountItem>) {
        val callback = ListDiffCallback(
            this.discounts,
            discounts
        )

        // The diff must run before the backing list is cleared, because the callback was given
        // this.discounts itself as the old list. With detectMoves false, a reordered item is
        // reported as removed and inserted.
        val diffResult = DiffUtil.calculateDiff(callback, false)

        this.discounts.clear()
        this.discounts.addAll(discounts)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return discounts.size
    }

    class ReceiptDiscountViewHolder(
        private val binding: ReceiptDiscountItemBinding,
        private val formatterParser: MoneyFormatter,
        private val onRemoveButtonClickListener: (ReceiptDiscountsViewModel.DiscountItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the currently bound item so the click handler set once in init removes the right
         * item after the holder is recycled.
         */
        private var model: ReceiptDiscountsViewModel.DiscountItem? = null

        init {
            // Clicks before the first bind do nothing, because model is still null.
            binding.remove.setOnClickListener { model?.let(onRemoveButtonClickListener::invoke) }
        }

        fun bind(discountModel: ReceiptDiscountsViewModel.DiscountItem) {
            model = discountModel

            when (discountModel) {
                is ReceiptDiscountsViewModel.DiscountItem.Bonus -> bindFixedAmount(discountModel)
                is ReceiptDiscountsViewModel.DiscountItem.Receipt -> bindPercentOrAmount(discountModel)
            }
        }

        private fun bindFixedAmount(item: ReceiptDiscountsViewModel.DiscountItem.Bonus) {
            // Bonus rows ignore any name and always use the same title and the "all items"
            // subtitle, with the value shown as money.
            binding.title.text = itemView.context.getString(ResourceIds2.amount_of_dollar_bonuses_to_write_off_from_the_customers_balance)

            binding.amount.text = formatterParser.formatMoneyAmount(item.value)

            binding.subtitle.text = itemView.resources.getString(ResourceIds2.all_items)
        }

        private fun bindPercentOrAmount(item: ReceiptDiscountsViewModel.DiscountItem.Receipt) {
            binding.title.text = item.name

            // Only PERCENT is formatted as a percentage; every other calculation type falls
            // through to the money format.
            binding.amount.text = when (item.calculationType) {
                Discount.CalculationType.PERCENT -> {
                    formatterParser.formatDiscountPercentage(item.value)
                }
                else -> {
                    formatterParser.formatMoneyAmount(item.value)
                }
            }
            binding.subtitle.text = when (item.itemsAmount) {
                is ItemsAmount.Limited -> {
                    // The count is passed twice: the first picks the plural form and the second
                    // fills the number into the text, so a count of 3 selects the form for 3 and
                    // shows 3.
                    itemView.resources.getQuantityString(
                        PluralRes.plural_items,
                        item.itemsAmount.count,
                        item.itemsAmount.count
                    )
                }
                ItemsAmount.Unlimited -> {
                    itemView.resources.getString(ResourceIds2.all_items)
                }
            }
        }
    }
}
