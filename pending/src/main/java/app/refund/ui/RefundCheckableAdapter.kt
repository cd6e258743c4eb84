/*
 * Binds a list of refund rows, each either a receipt product or the tips entry, into a
 * RecyclerView of DetailFormBinding rows. submitItems swaps the list through updateListWithDiff,
 * and onBindViewHolder then calls the bindItem extension. bindItem fills every label, toggles
 * visibility and enables a row only while something is left to refund. Tapping a row hands its
 * item to the onItemClicked callback. Because holders are recycled, the tips branch resets the
 * labels the product branch fills.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.ResourceIds2
import app.ui.binding.DetailFormBinding
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateListWithDiff

/**
 * context resolves strings and dimensions, formatter renders amounts and quantities, and
 * onItemClicked receives the tapped item as it stands in items.
 */
class RefundCheckableAdapter(
    private val context: Context,
    private val formatter: FormatterParser,
    private val onItemClicked: (RefundMainState.RefundItem) -> Unit
) : RecyclerView.Adapter<RefundCheckableAdapter.RefundCheckableViewHolder>() {

    /**
     * Pixel size read from a dimension resource and kept across binds, so once an item with
     * discounts is bound, later items without discounts leave the value unchanged.
     */
    private var indicatorWidth = 0
    /**
     * Current rows, replaced only through the setter callback given to updateListWithDiff in
     * submitItems.
     */
    private var items = emptyList<RefundMainState.RefundItem>()

    /**
     * Written as an extension on the holder so it can read the adapter's items and formatter while
     * writing to the holder's binding; position must be a valid index into items.
     */
    private fun RefundCheckableViewHolder.bindItem(position: Int) {
        val item = items[position]
        val active: Boolean
        if (item is RefundMainState.RefundItem.Product) {
            // A product stays active while units remain: quantity 3 with 1 refunded is active, but
            // 3 with 3 refunded is not.
            active = item.receiptItem.quantity > item.quantityRefunded
            binding.apply {
                // Checked means a refund quantity has already been chosen for this product.
                checkBox.isChecked = item.receiptItemToRefund != null
                checkBox.isEnabled = active
                labelThree.text = item.receiptItem.name
                labelThree.isEnabled = active
                labelOne.text = formatter.format(value = item.receiptItem.calculation.price, isShort = false, isPositive = false)
                labelOne.isEnabled = active
                labelSeven.let { labelSeven ->
                    var description = ""
                    val variations = item.receiptItem.variations?.values
                    // Shown only for a non-null, non-empty variation map; values "L" and "Red"
                    // read "L / Red", and a null map leaves the text empty.
                    labelSeven.visibility = (variations?.isNotEmpty() == true).toVisibility()
                    variations?.let { description = it.joinToString(separator = " / ") }
                    labelSeven.text = description
                    labelSeven.isEnabled = active
                }
                val options = item.receiptItem.options
                labelTwo.visibility = options.isNotEmpty().toVisibility()
                // Option names are joined with joinToString's default comma-and-space separator.
                labelTwo.text = options.values.joinToString { it.name }
                labelTwo.isEnabled = active
                // The already-refunded line appears only once at least one unit has been refunded.
                labelSix.visibility = (item.quantityRefunded > 0).toVisibility()
                labelSix.text = context.getString(
                    ResourceIds2.refunded_quantity,
                    formatter.formatPrice(value = item.quantityRefunded, item.receiptItem.isFreePrice)
                )
                labelFive.visibility = (item.receiptItemToRefund != null).toVisibility()
                // Text is written only when a refund is chosen; otherwise the label is hidden and
                // may still hold an earlier row's text.
                item.receiptItemToRefund?.let { itemToRefund ->
                    labelFive.text = context.getString(
                        ResourceIds2.refund_quantity,
                        formatter.formatPrice(value = itemToRefund.quantity, item.receiptItem.isFreePrice)
                    )
                }
                avatarImage.visibility = item.receiptItem.hasPercentDiscount.toVisibility()
                labelFour.text = context.getString(
                    ResourceIds2.receipt_item_count,
                    formatter.formatPrice(value = item.receiptItem.quantity, item.receiptItem.isFreePrice)
                )
                labelThree.measure(0, 0)
                labelFour.measure(0, 0)
                labelOne.measure(0, 0)
                // Width is only updated for items that carry discounts
                if (item.receiptItem.discounts.isNotEmpty()) {
                    indicatorWidth = context.resources.getDimensionPixelSize(ColorIds.colorUpperD)
                }
                labelFour.visibility = View.VISIBLE
                labelFour.text = context.getString(
                    ResourceIds2.receipt_item_count,
                    formatter.formatPrice(value = item.receiptItem.quantity, item.receiptItem.isFreePrice)
                )
                labelFour.isEnabled = active
            }
        } else {
            // Any RefundItem other than Product or Tips makes binding fail with this exception.
            if (item !is RefundMainState.RefundItem.Tips) throw NoWhenBranchMatchedException()
            item.let { tipsItem ->
                active = tipsItem.tips > tipsItem.tipsRefunded
                binding.apply {
                    // Unlike products, tips count as selected when tipsToRefund is positive rather
                    // than when an object is present.
                    checkBox.isChecked = tipsItem.tipsToRefund > 0
                    checkBox.isEnabled = active
                    labelThree.setText(ResourceIds2.transaction_tips)
                    labelThree.isEnabled = active
                    // Cleared because a recycled holder may still show a product's item count.
                    labelFour.text = ""
                    labelOne.text = formatter.format(value = tipsItem.tips, isShort = false, isPositive = false)
                    labelOne.isEnabled = active
                    // Product-only views are hidden for the same recycling reason.
                    labelTwo.visibility = View.GONE
                    labelSeven.visibility = View.GONE
                    avatarImage.visibility = View.GONE
                    labelSix.visibility = (tipsItem.tipsRefunded > 0).toVisibility()
                    labelSix.text = context.getString(
                        ResourceIds2.refunded_tips,
                        formatter.format(value = tipsItem.tipsRefunded, isShort = false, isPositive = false)
                    )
                    labelFive.visibility = (tipsItem.tipsToRefund > 0).toVisibility()
                    labelFive.text = context.getString(
                        ResourceIds2.refund_tips,
                        formatter.format(value = tipsItem.tipsToRefund, isShort = false, isPositive = false)
                    )
                }
            }
        }
        // The row's enabled state follows active, and Android does not deliver taps to a disabled
        // view, so fully refunded rows do not reach onItemClicked.
        itemView.apply {
            isEnabled = active
            setOnClickListener { onItemClicked.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RefundCheckableViewHolder(
        DetailFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = items.size

    /**
     * Row identity for diffing is decided by isSameItem rather than by equality; the new list
     * becomes items through the setter lambda.
     */
    fun submitItems(listItems: List<RefundMainState.RefundItem>) {
        updateListWithDiff(
            items,
            listItems,
            { items = it },
            { old, new ->
                old.isSameItem(new)
            }
        )
    }

    override fun onBindViewHolder(holder: RefundCheckableViewHolder, position: Int) {
        holder.bindItem(position)
    }

    /**
     * Exposes the inflated binding so bindItem can reach every label.
     */
    class RefundCheckableViewHolder(val binding: DetailFormBinding) : RecyclerView.ViewHolder(binding.root)
}
