package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRefundBinding
import com.valsalia.domain.interactor.refund.RefundMainState.RefundItem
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
    private val onItemClicked: (RefundItem) -> Unit
) : RecyclerView.Adapter<RefundItemAdapter.RefundItemViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<RefundItem> = emptyList()

    class RefundItemViewHolder(val binding: ItemRefundBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RefundItemViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is RefundItem.Product -> {
                // Enabled while units remain to refund. For example, quantity 3 with 2 refunded
                // stays enabled, but 3 with 3 refunded is disabled.
                val isEnabled = item.receiptItem.quantity > item.quantityRefunded

                binding.nameText.apply {
                    text = item.receiptItem.name
                    this.isEnabled = isEnabled
                }
                binding.quantityText.apply {
                    text = context.getString(
                        ResourceIds2.quantityFormat,
                        formatterParser.formatCurrency(item.receiptItem.quantity, item.receiptItem.scale)
                    )
                    this.isEnabled = isEnabled
                }
                binding.priceText.apply {
                    text =
                        formatterParser.formatMoneyAmount(item.receiptItem.pricing.amount, false, false)
                    this.isEnabled = isEnabled
                }
                binding.optionsText.apply {
                    // Both itemKey and options may be null; comparing with true turns a missing
                    // list into false.
                    val hasOptions = item.receiptItem.itemKey?.options?.isNotEmpty() ==  true
                    visibility = toVisibility(hasOptions)
                    // Falls back to an empty string so a recycled row never keeps the options of
                    // its previous line.
                    text = item.receiptItem.itemKey?.options?.joinToString(" / ") ?: ""
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.apply {
                    visibility = toVisibility(item.receiptItem.modifiers.isNotEmpty())
                    text = item.receiptItem.modifiers.map { it.value.name }.joinToString()
                    this.isEnabled = isEnabled
                }

                binding.refundedText.apply {
                    // The refunded text is always filled, but it only shows once at least one unit
                    // has been refunded.
                    visibility = toVisibility(item.quantityRefunded > 0L)
                    text = context.getString(
                        ResourceIds2.refundedQuantityFormat,
                        formatterParser.formatCurrency(item.quantityRefunded, item.receiptItem.scale)
                    )
                }

                binding.selectedText.apply {
                    visibility = toVisibility(item.receiptItemToRefund != null)
                    // The text is only replaced when a selection exists; otherwise the view is
                    // hidden and its old text is never seen.
                    item.receiptItemToRefund?.let { exchangeItem ->
                        text = context.getString(
                            ResourceIds2.selectedQuantityFormat,
                            formatterParser.formatCurrency(exchangeItem.quantity, item.receiptItem.scale)
                        )
                    }
                }

                binding.marker.visibility = toVisibility(item.receiptItem.isVisible)
            }

            is RefundItem.Tips -> {
                // Ad-hoc lines have no quantity, so the same rule compares money amounts. For
                // example, total 500 with 500 refunded is disabled.
                val isEnabled = item.tips > item.tipsRefunded
                binding.nameText.apply {
                    setText(ResourceIds2.adHocItemName)
                    this.isEnabled = isEnabled
                }
                // Cleared because ad-hoc lines carry no quantity and the holder may have shown one
                // before.
                binding.quantityText.text = ""
                binding.priceText.apply {
                    text = formatterParser.formatMoneyAmount(item.tips, false, false)
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.visibility = View.GONE
                binding.refundedText.apply {
                    visibility = toVisibility(item.tipsRefunded > 0L)
                    text = context.getString(
                        ResourceIds2.refundedAmountFormat,
                        formatterParser.formatMoneyAmount(item.tipsRefunded, false, false)
                    )
                }
                binding.selectedText.apply {
                    visibility = toVisibility(item.tipsToRefund > 0L)
                    text = context.getString(
                        ResourceIds2.selectedAmountFormat,
                        formatterParser.formatMoneyAmount(item.tipsToRefund, false, false)
                    )
                }
            }
        }
        // Applies the same per-kind rule used for the child views to the whole row.
        holder.itemView.isEnabled = when(item) {
            is RefundItem.Product -> item.receiptItem.quantity > item.quantityRefunded
            is RefundItem.Tips -> item.tips > item.tipsRefunded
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
    fun setItems(listItems: List<RefundItem>) {
        dispatchDiff(
            adapter = this,
            oldList = items,
            newList = listItems,
            updateItems = { items = it },
            isSameItem = { o, n -> o.isSameAs(n) }
        )
    }
}
