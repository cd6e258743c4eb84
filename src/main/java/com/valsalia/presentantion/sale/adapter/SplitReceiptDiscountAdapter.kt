/*
 * Lists a split receipt's entries as checkable rows and reports each check change made by the user
 * through onSelectionChanged, with the entry and its new state. setSplitReceipt gives
 * updateWithDiff the old and new entries along with key and content comparisons. Its update lambda
 * replaces the entries, the selected keys and the enabled flag from the SplitItem. Binding fills
 * in the name, quantity, modifiers, sorted options, comment, percent badge and price. A busy flag
 * on each holder stops checkbox changes made during binding from reaching the callback.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.DiscountItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitItem
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitItem.SplitEntry
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateWithDiff
import java.util.UUID

class SplitReceiptDiscountAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onSelectionChanged: (SplitItem.SplitEntry, Boolean) -> Unit
) : RecyclerView.Adapter<SplitReceiptDiscountAdapter.DiscountViewHolder>() {

    /**
     * These three fields are replaced together in updateFromSplitReceipt, and enabled is the
     * inverse of the receipt's done flag.
     */
    private var items: List<SplitEntry> = listOf()
    private var selectedIds: Set<UUID> = setOf()
    private var enabled: Boolean = true

    /**
     * This is left empty because the payloads overload below does all binding.
     */
    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        // Binding is done in the payloads overload
    }

    override fun onBindViewHolder(
        holder: DiscountViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = items[position]

        // Busy must be set before isChecked changes. Otherwise the listener left from an earlier
        // bind would report that change as a user selection.
        holder.setBusy(true)
        holder.itemView.isEnabled = enabled
        holder.binding.apply {
            this.checkBox.isEnabled = enabled
            nameView.isEnabled = enabled
            priceView.isEnabled = enabled
            badgeView.isEnabled = enabled

            this.checkBox.isChecked = item.key in selectedIds
            // Each bind sets a new listener that captures this item, and the listener ignores
            // changes while the holder is busy.
            this.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (holder.isBusy()) return@setOnCheckedChangeListener
                onSelectionChanged(item, isChecked)
            }

            nameView.text = item.title

            quantityView.isEnabled = enabled
            // Quantity shows only when both count and byWeight are present. In RTL the two-part
            // list is reversed, so the quantity comes before the "x" in the joined string.
            quantityView.visibility = (item.count != null && item.byWeight != null).toVisibility()
            item.count?.also { count ->
                item.byWeight?.also { byWeight ->
                    quantityView.text = listOf("x", formatterParser.formatQuantity(count, false, byWeight)).run {
                        if (context.isRtl()) reversed() else this
                    }.joinToString(" ")
                }
            }

            modifierView.visibility = (item.modifier != null).toVisibility()
            // Modifier values are joined with " / ", and a null modifier gives empty text.
            modifierView.text = item.modifier?.run { values.joinToString(" / ") }.orEmpty()

            optionsView.gravity = if (context.isRtl()) Gravity.END else Gravity.START
            optionsView.visibility = (item.children != null).toVisibility()
            // Options are sorted by ascending priority and joined with commas. A null children
            // list gives empty text.
            optionsView.text = item.children?.sortedWith(ValueComparator())?.map {
                it.name
            }?.joinToString(separator = ", ").orEmpty()

            commentView.visibility = item.label.isNotBlank().toVisibility()
            commentView.text = item.label

            // The badge shows only for receipt-item entries whose source item has at least one
            // percent discount. All other entries hide it.
            badgeView.visibility = ((item as? SplitEntry.ReceiptItemEntry)?.sourceReceiptItem?.discounts?.values?.any {
                it.calculationType == Discount.CalculationType.PERCENT
            } == true).toVisibility()
            priceView.text = formatterParser.formatMoneyAmount(item.value)
            // Tapping the row toggles the checkbox. Busy is already cleared by then, so the
            // listener reaches the callback.
            holder.itemView.setOnClickListener { checkBox.toggle() }
        }
        holder.setBusy(false)
    }

    class DiscountViewHolder(val binding: DiscountItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var isBusy: Boolean = false

        fun isBusy(): Boolean = isBusy

        fun setBusy(isBusy: Boolean) {
            this.isBusy = isBusy
        }
    }

    /**
     * compareValues puts null priorities before non-null ones.
     */
    class ValueComparator : Comparator<ModifierOption> {
        override fun compare(first: ModifierOption?, second: ModifierOption?): Int {
            return compareValues(first?.priority, second?.priority)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscountViewHolder = DiscountViewHolder(
        DiscountItemBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    /**
     * Entries count as the same item when their keys match.
     */
    fun setSplitReceipt(splitReceipt: SplitItem) {
        this.updateWithDiff(
            items,
            splitReceipt.listItems,
            update = {
                updateFromSplitReceipt(splitReceipt, items)
            },
            areItemsTheSame = ::isSameItem,
            areContentsTheSame = { old, new ->
                isSameContent(splitReceipt, old, new)
            }
        )
    }

    private fun updateFromSplitReceipt(
        splitReceipt: SplitItem,
        items: List<SplitItem.SplitEntry>
    ) {
        this.items = splitReceipt.listItems
        this.selectedIds = splitReceipt.setSelected
        this.enabled = !splitReceipt.done
    }

    private fun isSameItem(
        old: SplitItem.SplitEntry,
        new: SplitItem.SplitEntry
    ): Boolean = old.key == new.key

    /**
     * selectedIds and enabled are read as the old state and splitReceipt as the new state. So this
     * detects a change only while those fields still hold their values from before
     * updateFromSplitReceipt. A row counts as changed when its selection flips or the enabled
     * state flips, for example selected before and missing from the new setSelected.
     */
    private fun isSameContent(
        splitReceipt: SplitItem,
        old: SplitItem.SplitEntry,
        new: SplitItem.SplitEntry
    ): Boolean = old.key == new.key &&
            (old.key in selectedIds) == (new.key in splitReceipt.setSelected) &&
            enabled == !splitReceipt.done
}
