/*
 * Lists only what is picked for refund, with one row per selected receipt line or the tips entry,
 * showing the picked quantity or amount rather than the original. setItems filters the incoming
 * list, then diffs it against the current one through updateWithDiff, whose update callback
 * replaces items. onBindViewHolder fills each row according to its kind. Any tap on a row goes to
 * onItemClicked with its item.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRefundSummaryBinding
import com.valsalia.domain.interactor.refund.RefundMainState.RefundItem
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.toVisibility
import resources2.ResourceIds2

class RefundSummaryAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onItemClicked: (RefundItem) -> Unit
) : RecyclerView.Adapter<RefundSummaryAdapter.RefundSummaryViewHolder>() {

    /**
     * Holds only the filtered lines, so its positions differ from those of the full list passed to
     * setItems.
     */
    private var items: List<RefundItem> = emptyList()

    class RefundSummaryViewHolder(val binding: ItemRefundSummaryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RefundSummaryViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is RefundItem.Product -> {
                binding.nameText.apply {
                    text = item.receiptItem.name
                }
                // The filter in setItems keeps receipt lines only when they have an item to refund,
                // so this block always runs here. Quantity and price come from the selection, not
                // the original line: 2 picked out of 5 shows 2.
                item.receiptItemToRefund?.let { exchangeItem ->
                    binding.quantityText.apply {
                        text = context.getString(
                            ResourceIds2.quantityFormat,
                            formatterParser.formatQuantity(exchangeItem.quantity, false)
                        )
                    }
                    binding.priceText.apply {
                        text =
                            formatterParser.formatMoneyAmount(
                                exchangeItem.price,
                                false,
                                false
                            )
                    }
                }

                // This adapter sets no enabled state; only the percent-discount marker and the
                // option texts depend on the receipt line.
                binding.marker.visibility = (item.receiptItem.hasPercentDiscount()).toVisibility()
                binding.optionsText.apply {
                    val hasOptions = item.receiptItem.variations?.values?.isNotEmpty() == true
                    visibility = (hasOptions).toVisibility()
                    // Variation values are joined with " / ", so two values print as "Large /
                    // Red"; null variations give an empty text.
                    text = item.receiptItem.variations?.values?.joinToString(" / ") ?: ""
                }

                binding.modifiersText.apply {
                    visibility = (item.receiptItem.options.isNotEmpty()).toVisibility()
                    text = item.receiptItem.options.map { it.value.name }.joinToString()
                }
            }

            is RefundItem.Tips -> {
                binding.nameText.apply {
                    setText(ResourceIds2.adHocItemName)
                }
                binding.quantityText.apply {
                    // Tips have no quantity, so the text is blanked in case the holder showed a
                    // product before.
                    text = ""
                }
                binding.priceText.apply {
                    // Shows the amount picked, not the total tipped: tips of 1000 with 400
                    // selected print the formatted 400.
                    text = formatterParser.formatMoneyAmount(item.tipsToRefund, false, false)
                }
                // These three are switched off for tips because a recycled holder may have shown
                // them for a product.
                binding.marker.visibility = false.toVisibility()
                binding.optionsText.visibility = false.toVisibility()
                binding.modifiersText.visibility = false.toVisibility()
            }
        }

        // Set on every bind so the closure holds the item at this position.
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RefundSummaryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRefundSummaryBinding.inflate(inflater, parent, false)
        return RefundSummaryViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(listItems: List<RefundItem>) {
        // The current list is captured as the diff base before update replaces it.
        val old = items
        // Drops unselected lines. Receipt lines need an item to refund and tips a positive
        // selected amount, so an empty selection yields an empty summary.
        val new = listItems.filter {
            // The when has no else branch, so it compiles only while Product and Tips cover every
            // RefundItem.
            when (it) {
                is RefundItem.Product -> it.receiptItemToRefund != null
                is RefundItem.Tips -> it.tipsToRefund > 0L
            }
        }
        // Only the identity check is passed; how contents are compared is left to updateWithDiff.
        updateWithDiff(
            oldList = old,
            newList = new,
            update = { items = it },
            areItemsTheSame = { o, n -> o.isSameItem(n) }
        )
    }
}
