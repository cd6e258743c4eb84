/*
 * Shows the items of a receipt being split as checkable rows and reports each checkbox change the
 * user makes through onSelectionChanged. setReceipt replaces the items, the selected ids and the
 * lock state together, and rows are diffed by item id. All binding happens in the payload overload
 * of onBindViewHolder, which uses the holder's flag to keep its own check updates from reaching
 * the callback.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt.OpenReceiptItem
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt.OpenReceiptItem.DiscountedReceiptItem
import com.valsalia.domain.service.ReceiptFormatter
import com.valsalia.presentantion.core.applyDiffedItems
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import app.ui.binding.CheckBoxRowBinding

class SplitReceiptAdapter(
    private val context: Context,
    private val formatterParser: ReceiptFormatter,
    private val onSelectionChanged: (ProcessingReceipt.OpenReceiptItem, Boolean) -> Unit
) : RecyclerView.Adapter<SplitReceiptAdapter.SplitItemViewHolder>() {

    private var items = emptyList<OpenReceiptItem>()
    private var selectedIds = emptySet<Long>()
    /**
     * False while the receipt is locked, which disables every view of each row.
     */
    private var enabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitItemViewHolder {
        return SplitItemViewHolder(
            CheckBoxRowBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: SplitItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        // This flag is raised before the checked state is restored from selectedIds and lowered at
        // the end. That way neither a listener left from an earlier bind of this holder nor the
        // new one reports that restore.
        holder.isEnabled = true

        holder.itemView.isEnabled = enabled
        holder.binding.checkBox.isEnabled = enabled
        holder.binding.quantityText.isEnabled = enabled
        holder.binding.titleText.isEnabled = enabled
        holder.binding.icon.isEnabled = enabled

        holder.binding.checkBox.isChecked = selectedIds.contains(item.id)
        holder.binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!holder.isEnabled) onSelectionChanged(item, isChecked)
        }
        holder.binding.quantityText.text = item.name
        with(holder.binding.totalText) {
            isEnabled = enabled
            // The total is shown only when both the price and the tax flag are present. For
            // example, a price formatted as "5.00" gives "x 5.00", or "5.00 x" in a right-to-left
            // layout.
            visibility = toVisibility(item.price != null && item.priceIncludesTax != null)
            item.price?.let {
                item.priceIncludesTax?.let { priceIncludesTax ->
                    val value = it
                    val list = listOf(
                        "x",
                        formatterParser.formatPrice(value, priceIncludesTax)
                    )
                        .let { if (isRtl(context)) it.reversed() else it }
                    text = list.joinToString(" ")
                }
            }
        }
        with(holder.binding.noteText) {
            visibility = toVisibility(item.variation != null)
            // Variation values are joined with " / "; with no variation the view is hidden and its
            // text is empty.
            text = item.variation?.values?.joinToString(" / ").orEmpty()
        }
        with(holder.binding.priceText) {
            gravity = if (isRtl(context)) Gravity.END else Gravity.START
            visibility =
                toVisibility(item.modifierOptions != null)
            val modifierList = item.modifierOptions
            // Modifier names are listed by ascending priority and separated by ", ".
            text = modifierList?.sortedWith(ItemComparator())?.joinToString(", ") { it.name }
                .orEmpty()
        }

        with(holder.binding.subtitleText) {
            visibility = toVisibility(item.comment.isNotBlank())
            text = item.comment
        }

        // The icon shows only for a discounted item with at least one percent discount; any other
        // item type hides it.
        holder.binding.icon.visibility =
            toVisibility(
                (item as? DiscountedReceiptItem)?.receiptItem?.discounts?.values
                    ?.any { it.calculationType == Discount.CalculationType.PERCENT } == true
            )

        holder.binding.titleText.text =
            formatterParser.formatReceiptAmount(item.amount, true)

        // Tapping the row toggles the checkbox, so the change goes through the same listener as a
        // direct tap.
        holder.itemView.setOnClickListener {
            holder.binding.checkBox.toggle()
        }
        holder.isEnabled = false
    }

    /**
     * This overload is required by RecyclerView.Adapter; RecyclerView calls the payload overload
     * above, which does all the binding.
     */
    override fun onBindViewHolder(holder: SplitItemViewHolder, position: Int) {

    }

    /**
     * Old and new items are matched by id. A row counts as changed only when its selection differs
     * between the current selectedIds and the receipt's, or when the lock state changes.
     */
    fun setReceipt(splitReceipt: ProcessingReceipt) {
        applyDiffedItems(
            items = items,
            newItems = splitReceipt.items,
            unsafeApply = {
                items = splitReceipt.items
                selectedIds = splitReceipt.selectedIds
                enabled = !splitReceipt.isLocked
            },
            areItemsTheSame = { old, new -> old.id == new.id },
            areContentsTheSame = { old, new ->
                old.id == new.id
                        && old.let { selectedIds.contains(it.id) } ==
                        splitReceipt.selectedIds.contains(new.id)
                        && enabled == !splitReceipt.isLocked
            }
        )
    }

    class SplitItemViewHolder(val binding: CheckBoxRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // True while binding, so programmatic check changes are not reported
        var isEnabled = false
    }

    /**
     * Sorts modifier options by ascending priority.
     */
    private class ItemComparator : Comparator<ModifierOption> {
        override fun compare(o1: ModifierOption, o2: ModifierOption): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }
}
