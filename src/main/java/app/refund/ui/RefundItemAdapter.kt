/*
 * Renders each refund line, either a receipt product or the tips entry, as a row that shows what
 * was bought, what has already been refunded and what is currently picked for refund. setItems
 * hands a new list to updateWithDiff, whose update callback replaces items, and onBindViewHolder
 * then reads that list by position. Each bind decides, per kind, whether the row is enabled and
 * greys out its texts to match. Every tap on a row goes to onItemClicked with the bound item. Both
 * branches set visibility on the shared views because holders are recycled between the two kinds.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRefundBinding
import com.valsalia.domain.interactor.refund.RefundMainState.RefundItem
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.toVisibility
import resources2.ResourceIds2

class RefundItemAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onItemClicked: (RefundItem) -> Unit
) : RecyclerView.Adapter<RefundItemAdapter.RefundItemViewHolder>() {

    /**
     * Written only through the update callback in setItems; bind reads it by adapter position, so
     * it must match what RecyclerView was told about.
     */
    private var items: List<RefundItem> = emptyList()

    class RefundItemViewHolder(val binding: ItemRefundBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RefundItemViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is RefundItem.Product -> {
                // A line stays enabled while units remain to refund: quantity 3 with 1 refunded is
                // enabled, and quantity 3 with 3 refunded is greyed out.
                val isEnabled = item.receiptItem.quantity > item.quantityRefunded

                binding.nameText.apply {
                    text = item.receiptItem.name
                    this.isEnabled = isEnabled
                }
                binding.quantityText.apply {
                    text = context.getString(
                        ResourceIds2.quantityFormat,
                        formatterParser.formatQuantity(item.receiptItem.quantity, false)
                    )
                    this.isEnabled = isEnabled
                }
                binding.priceText.apply {
                    text =
                        formatterParser.formatMoneyAmount(item.receiptItem.price, false, false)
                    this.isEnabled = isEnabled
                }
                binding.optionsText.apply {
                    // Both variations and values may be null; comparing with true turns a missing
                    // list into false.
                    val hasOptions = item.receiptItem.variations?.values?.isNotEmpty() ==  true
                    visibility = (hasOptions).toVisibility()
                    text = item.receiptItem.variations?.values?.joinToString(" / ") ?: ""
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.apply {
                    visibility = (item.receiptItem.options.isNotEmpty()).toVisibility()
                    // Modifier names are joined with joinToString's default comma-and-space
                    // separator, so two options print as "Cheese, Bacon".
                    text = item.receiptItem.options.map { it.value.name }.joinToString()
                    this.isEnabled = isEnabled
                }

                binding.refundedText.apply {
                    visibility = (item.quantityRefunded > 0L).toVisibility()
                    text = context.getString(
                        ResourceIds2.refundedQuantityFormat,
                        formatterParser.formatQuantity(item.quantityRefunded, false)
                    )
                }

                binding.selectedText.apply {
                    // The text is set only when a selection exists; with no selection the view is
                    // hidden, so text left over from a recycled row is never visible.
                    visibility = (item.receiptItemToRefund != null).toVisibility()
                    item.receiptItemToRefund?.let { exchangeItem ->
                        text = context.getString(
                            ResourceIds2.selectedQuantityFormat,
                            formatterParser.formatQuantity(exchangeItem.quantity, false)
                        )
                    }
                }

                binding.marker.visibility = (item.receiptItem.hasPercentDiscount()).toVisibility()
            }

            is RefundItem.Tips -> {
                // Tips use the same test on amounts: 500 tipped with 500 refunded disables the
                // row.
                val isEnabled = item.tips > item.tipsRefunded
                binding.nameText.apply {
                    setText(ResourceIds2.adHocItemName)
                    this.isEnabled = isEnabled
                }
                // Cleared because a recycled holder may still hold a product's quantity text.
                binding.quantityText.text = ""
                binding.priceText.apply {
                    text = formatterParser.formatMoneyAmount(item.tips, false, false)
                    this.isEnabled = isEnabled
                }
                // Hidden outright, since a holder last bound to a product may have had these
                // shown; the product branch sets them back on each bind.
                binding.modifiersText.visibility = View.GONE
                binding.optionsText.visibility = View.GONE
                binding.marker.visibility = View.GONE
                binding.refundedText.apply {
                    visibility = (item.tipsRefunded > 0L).toVisibility()
                    text = context.getString(
                        ResourceIds2.refundedAmountFormat,
                        formatterParser.formatMoneyAmount(item.tipsRefunded, false, false)
                    )
                }
                binding.selectedText.apply {
                    visibility = (item.tipsToRefund > 0L).toVisibility()
                    text = context.getString(
                        ResourceIds2.selectedAmountFormat,
                        formatterParser.formatMoneyAmount(item.tipsToRefund, false, false)
                    )
                }
            }
        }
        // Computed with the same per-kind rule as the isEnabled locals above, applied to the row
        // itself.
        holder.itemView.isEnabled = when(item) {
            is RefundItem.Product -> item.receiptItem.quantity > item.quantityRefunded
            is RefundItem.Tips -> item.tips > item.tipsRefunded
        }
        // A new listener is set on each bind so it captures the item at this position, not one
        // from the holder's earlier use.
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself; viewType
        // is ignored because both kinds share one layout.
        val binding = ItemRefundBinding.inflate(inflater, parent, false)
        return RefundItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Swaps in the new list and lets updateWithDiff work out the row changes; isSameItem decides which
     * old and new lines are the same row.
     */
    fun setItems(listItems: List<RefundItem>) {
        updateWithDiff(
            oldList = items,
            newList = listItems,
            update = { items = it },
            areItemsTheSame = { o, n -> o.isSameItem(n) }
        )
    }
}
