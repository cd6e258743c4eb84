/*
 * Shows discounts as checkable rows and reports the user's check changes to a listener. setItems
 * replaces the list and redraws everything, while setSelectedDiscounts redraws only rows whose
 * checked state flips. Each holder takes the listener when it is created, so setOnCheckListener
 * has to run before rows are first created; later calls do not reach existing holders. Rows are
 * matched to selected discounts by Discount equality.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import domain.LabelFormatter
import bindings.ItemDiscountBinding
import com.valsalia.domain.Discount
import util.FlagGuard

class DiscountAdapter(
    private val context: Context,
    private val formatHelper: LabelFormatter
) : RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder>() {

    private var checkListener: ((Discount, Boolean) -> Unit)? = null
    private val items = mutableListOf<Discount>()
    /**
     * Discounts currently shown as checked; compared by equality against items, not by position.
     */
    private val selectedDiscounts = mutableListOf<Discount>()

    fun setOnCheckListener(listener: ((Discount, Boolean) -> Unit)?) {
        this.checkListener = listener
    }

    fun setItems(items: List<Discount>) {
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    /**
     * Example: selected {A, B} replaced by {B, C} gives union {A, B, C}; B is in both and is
     * filtered out, so only the rows holding A and C are rebound.
     */
    fun setSelectedDiscounts(items: List<Discount>) {
        // Discounts whose selection state changes with this update
        val changedDiscounts = HashSet<Discount>()
            .apply {
                addAll(items)
                addAll(selectedDiscounts)
            }
            .filterNot { items.contains(it) && selectedDiscounts.contains(it) }

        // The selection is swapped only after changedDiscounts is computed, because that filter
        // reads the old selectedDiscounts.
        selectedDiscounts.clear()
        selectedDiscounts.addAll(items)

        // A discount listed in several rows gets each of those rows rebound. Selected discounts
        // that are not in items get no rebind.
        this.items.forEachIndexed { index, item ->
            if (item in changedDiscounts) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val binding = ItemDiscountBinding.inflate(
            LayoutInflater.from(context), parent, false
        )

        return DiscountViewHolder(binding, checkListener, formatHelper)
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        holder.bind(items[position], selectedDiscounts.contains(items[position]))
    }

    class DiscountViewHolder(
        private val binding: ItemDiscountBinding,
        private val checkListener: ((Discount, Boolean) -> Unit)?,
        private val formatHelper: LabelFormatter
    )
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the checkbox listener registered once in init reports whichever discount the
         * reused holder currently shows; null before the first bind, so nothing is reported then.
         */
        private var discount: Discount? = null

        private val checkedGuard = FlagGuard()

        init {
            binding.checkBox.setOnCheckedChangeListener { _, checked ->
                // Changes made while binding are not reported
                if (checkedGuard.isSet.not()) {
                    discount?.let { discount -> checkListener?.invoke(discount, checked) }
                }
            }
        }

        fun bind(discount: Discount, isChecked: Boolean) {
            // The guard has to cover the isChecked assignment below, or a recycled row's
            // programmatic check would reach checkListener as a user action.
            checkedGuard.set(true)
            this.discount = discount

            binding.name.text = discount.name
            binding.amount.text = formatHelper.discountLabel(discount)
            binding.checkBox.isChecked = isChecked

            checkedGuard.set(false)
        }
    }

}
