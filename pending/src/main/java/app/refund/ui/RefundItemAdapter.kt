package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRefundBinding
import com.valsalia.domain.interactor.refund.RefundLineItems.RefundLineItem
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.dispatchDiff
import com.valsalia.presentantion.core.toVisibility
import resources2.ResourceIds2

/**
 * Lists refund lines, one row each. A row is enabled only while something on it is left to refund,
 * and it reports the bound line back through onItemClicked.
 */
class RefundItemAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onItemClicked: (RefundLineItem) -> Unit
) : RecyclerView.Adapter<RefundItemAdapter.RefundItemViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<RefundLineItem> = emptyList()

    class RefundItemViewHolder(val binding: ItemRefundBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RefundItemViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is RefundLineItem.ReceiptLine -> {
                // Enabled while units remain to refund. For example, quantity 3 with 2 refunded
                // stays enabled, but 3 with 3 refunded is disabled.
                val isEnabled = item.item.quantity > item.refundedQuantity

                binding.nameText.apply {
                    text = item.item.name
                    this.isEnabled = isEnabled
                }
                binding.quantityText.apply {
                    text = context.getString(
                        ResourceIds2.quantityFormat,
                        formatterParser.formatCurrency(item.item.quantity, item.item.scale)
                    )
                    this.isEnabled = isEnabled
                }
                binding.priceText.apply {
                    text =
                        formatterParser.formatMoneyAmount(item.item.pricing.amount, false, false)
                    this.isEnabled = isEnabled
                }
                binding.optionsText.apply {
                    // Both itemKey and options may be null; comparing with true turns a missing
                    // list into false.
                    val hasOptions = item.item.itemKey?.options?.isNotEmpty() ==  true
                    visibility = toVisibility(hasOptions)
                    // Falls back to an empty string so a recycled row never keeps the options of
                    // its previous line.
                    text = item.item.itemKey?.options?.joinToString(" / ") ?: ""
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.apply {
                    visibility = toVisibility(item.item.modifiers.isNotEmpty())
                    text = item.item.modifiers.map { it.value.name }.joinToString()
                    this.isEnabled = isEnabled
                }

                binding.refundedText.apply {
                    // The refunded text is always filled, but it only shows once at least one unit
                    // has been refunded.
                    visibility = toVisibility(item.refundedQuantity > 0L)
                    text = context.getString(
                        ResourceIds2.refundedQuantityFormat,
                        formatterParser.formatCurrency(item.refundedQuantity, item.item.scale)
                    )
                }

                binding.selectedText.apply {
                    visibility = toVisibility(item.exchangeItem != null)
                    // The text is only replaced when a selection exists; otherwise the view is
                    // hidden and its old text is never seen.
                    item.exchangeItem?.let { exchangeItem ->
                        text = context.getString(
                            ResourceIds2.selectedQuantityFormat,
                            formatterParser.formatCurrency(exchangeItem.quantity, item.item.scale)
                        )
                    }
                }

                binding.marker.visibility = toVisibility(item.item.isVisible)
            }

            is RefundLineItem.AdHoc -> {
                // Ad-hoc lines have no quantity, so the same rule compares money amounts. For
                // example, total 500 with 500 refunded is disabled.
                val isEnabled = item.total > item.refunded
                binding.nameText.apply {
                    setText(ResourceIds2.adHocItemName)
                    this.isEnabled = isEnabled
                }
                // Cleared because ad-hoc lines carry no quantity and the holder may have shown one
                // before.
                binding.quantityText.text = ""
                binding.priceText.apply {
                    text = formatterParser.formatMoneyAmount(item.total, false, false)
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.visibility = View.GONE
                binding.refundedText.apply {
                    visibility = toVisibility(item.refunded > 0L)
                    text = context.getString(
                        ResourceIds2.refundedAmountFormat,
                        formatterParser.formatMoneyAmount(item.refunded, false, false)
                    )
                }
                binding.selectedText.apply {
                    visibility = toVisibility(item.selected > 0L)
                    text = context.getString(
                        ResourceIds2.selectedAmountFormat,
                        formatterParser.formatMoneyAmount(item.selected, false, false)
                    )
                }
            }
        }
        // Applies the same per-kind rule used for the child views to the whole row.
        holder.itemView.isEnabled = when(item) {
            is RefundLineItem.ReceiptLine -> item.item.quantity > item.refundedQuantity
            is RefundLineItem.AdHoc -> item.total > item.refunded
        }
        // Replaced on every bind so a recycled holder reports its current line, not the one it
        // held before.
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRefundBinding.inflate(inflater, parent, false)
        return RefundItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Swaps in the new list and lets dispatchDiff work out the row changes; isSameAs decides which
     * old and new lines are the same row.
     */
    fun setItems(listItems: List<RefundLineItem>) {
        dispatchDiff(
            adapter = this,
            oldList = items,
            newList = listItems,
            updateItems = { items = it },
            isSameItem = { o, n -> o.isSameAs(n) }
        )
    }
}
