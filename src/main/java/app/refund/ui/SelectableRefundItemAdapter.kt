/*
 * Binds the refund lines as checkable rows. Each receipt product or tips entry shows a check box
 * for whether it is picked, alongside its original, refunded and selected figures. The check state
 * is derived from the item on each bind, and taps on the row are passed to onItemClicked with that
 * item. setItems diffs with both an identity check and an equality check, and its update callback
 * replaces items. Rows whose quantity or tips are fully refunded are disabled, together with their
 * check box and texts.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemRefundSelectableBinding
import com.valsalia.domain.interactor.refund.RefundMainState.RefundItem
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.toVisibility
import resources2.DimenRes
import resources2.ResourceIds2

class SelectableRefundItemAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val onItemClicked: (RefundItem) -> Unit
) : RecyclerView.Adapter<SelectableRefundItemAdapter.SelectableRefundItemViewHolder>() {

    /**
     * Replaced only through setItems; bind indexes it by position.
     */
    private var items: List<RefundItem> = emptyList()
    private var maxNameHeight: Int = 0

    class SelectableRefundItemViewHolder(val binding: ItemRefundSelectableBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: SelectableRefundItemViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is RefundItem.Product -> {
                // Quantity 2 with 2 already refunded yields false, which disables the box, the
                // texts and the row.
                val isEnabled = item.receiptItem.quantity > item.quantityRefunded
                binding.checkBox.apply {
                    // A receipt line counts as selected exactly when it has an item to refund.
                    isChecked = item.receiptItemToRefund != null
                    this.isEnabled = isEnabled
                }
                binding.nameText.apply {
                    text = item.receiptItem.name
                    this.isEnabled = isEnabled
                }
                binding.priceText.apply {
                    text =
                        formatterParser.formatMoneyAmount(item.receiptItem.price, false, false)
                    this.isEnabled = isEnabled
                }
                binding.optionsText.apply {
                    // Both variations and values may be null; comparing with true treats a missing
                    // list as no options.
                    val hasOptions = item.receiptItem.variations?.values?.isNotEmpty() ==  true
                    visibility = (hasOptions).toVisibility()
                    text = item.receiptItem.variations?.values?.joinToString(" / ") ?: ""
                    this.isEnabled = isEnabled
                }
                binding.modifiersText.apply {
                    visibility = (item.receiptItem.options.isNotEmpty()).toVisibility()
                    // Joins option value names with the default ", " separator.
                    text = item.receiptItem.options.map { it.value.name }.joinToString()
                    this.isEnabled = isEnabled
                }

                binding.refundedText.apply {
                    // Visible only after some refund: with 1 of 4 refunded, the text shows the
                    // formatted 1.
                    visibility = (item.quantityRefunded > 0L).toVisibility()
                    text = context.getString(
                        ResourceIds2.refundedQuantityFormat,
                        formatterParser.formatQuantity(item.quantityRefunded, false)
                    )
                }

                binding.selectedText.apply {
                    // The text is set only when a selection exists; while the view is hidden, any
                    // stale text from a recycled row stays out of sight.
                    visibility = (item.receiptItemToRefund != null).toVisibility()
                    item.receiptItemToRefund?.let { exchangeItem ->
                        text = context.getString(
                            ResourceIds2.selectedQuantityFormat,
                            formatterParser.formatQuantity(exchangeItem.quantity, false)
                        )
                    }
                }

                // The marker shows only for lines with a percent discount; the tips branch always
                // hides it.
                binding.marker.visibility = (item.receiptItem.hasPercentDiscount()).toVisibility()

                val nameView = binding.nameText
                val quantityView = binding.quantityText
                val priceView = binding.priceText
                binding.quantityText.apply {
                    text = context.getString(
                        ResourceIds2.quantityFormat,
                        formatterParser.formatQuantity(item.receiptItem.quantity, false)
                    )
                }
                // Measure with unspecified size specs
                nameView.measure(0, 0)
                quantityView.measure(0, 0)
                priceView.measure(0, 0)
                if (item.receiptItem.discounts.isNotEmpty()) {
                    maxNameHeight = context.resources.getDimensionPixelSize(DimenRes.rowHeightWithLines)
                }
                // Forced visible and refilled on each product bind so the row shows the line's
                // full quantity, for example 4 rather than the selected 1.
                quantityView.apply {
                    visibility = View.VISIBLE
                    text = context.getString(
                        ResourceIds2.quantityFormat,
                        formatterParser.formatQuantity(item.receiptItem.quantity, false)
                    )
                    this.isEnabled = isEnabled
                }
            }
            is RefundItem.Tips -> {
                val isEnabled = item.tips > item.tipsRefunded
                binding.checkBox.apply {
                    // Tips count as picked when any positive amount is selected; 0 leaves the box
                    // clear.
                    isChecked = item.tipsToRefund > 0L
                    this.isEnabled = isEnabled
                }
                binding.nameText.apply {
                    setText(ResourceIds2.adHocItemName)
                    this.isEnabled = isEnabled
                }
                // Tips have no count, so any quantity text a recycled product row left behind is
                // cleared.
                binding.quantityText.text = ""

                binding.priceText.apply {
                    text = formatterParser.formatMoneyAmount(item.tips, false, false)
                    this.isEnabled = isEnabled
                }
                // Hidden for tips because the product branch may have shown them on this holder
                // earlier.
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
                    // Formats the picked tips amount: with 300 of 800 selected, this shows the
                    // formatted 300.
                    text = context.getString(
                        ResourceIds2.selectedAmountFormat,
                        formatterParser.formatMoneyAmount(item.tipsToRefund, false, false)
                    )
                }
            }
        }
        holder.itemView.apply {
            // Applies the same enabled rule as the per-kind isEnabled locals to the whole row.
            this.isEnabled = when(item) {
                is RefundItem.Product -> item.receiptItem.quantity > item.quantityRefunded
                is RefundItem.Tips -> item.tips > item.tipsRefunded
            }
            // Re-set on every bind so the listener reports the item now at this position.
            setOnClickListener { onItemClicked(item) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableRefundItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches rows itself; one layout serves both
        // kinds, so viewType is unused.
        val binding = ItemRefundSelectableBinding.inflate(inflater, parent, false)
        return SelectableRefundItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows that isSameItem pairs are also compared with ==, using RefundItem's equals; when that
     * reports a difference, the pair is treated as the same row with changed contents.
     */
    fun setItems(listItems: List<RefundItem>) {
        // Row identity comes from isSameItem, and the stored list is replaced through update.
        updateWithDiff(
            oldList = items,
            newList = listItems,
            update = { items = it },
            areItemsTheSame = { o, n -> o.isSameItem(n) },
            areContentsTheSame = { o, n -> o == n }
        )
    }
}
