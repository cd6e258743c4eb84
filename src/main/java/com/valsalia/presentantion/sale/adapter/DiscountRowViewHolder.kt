/*
 * Binds a discount into one of two row layouts, chosen by the binding type passed in. Taps, long
 * presses and remove presses go to callbacks together with the discount currently bound. The
 * constructor picks out the views each layout has and leaves the others null, so bindItem updates
 * only what exists. Clicks are ignored until bindItem has stored an item. The price tag text
 * depends on the discount's type and calculation type.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.PaymentFeatureKey
import bindings.ProductEntity
import com.valsalia.domain.Discount
import com.valsalia.domain.ItemSource
import com.valsalia.presentantion.core.highlightName
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.custom.PriceTagView
import com.valsalia.presentantion.sale.custom.PriceTagViewOnlySW480Landscape
import domain.LabelFormatter
import resources2.DrawableRes2

/**
 * This ViewHolder supports two row layouts:
 *  - a payment discount row with name, price tag and a remove button;
 *  - a discount list row with icon, name and discount value.
 */
class DiscountRowViewHolder(
    viewBinding: ViewBinding,
    onClick: (ItemSource.DiscountSource) -> Unit,
    onRemoveClick: (ItemSource.DiscountSource) -> Unit,
    onItemLongClick: (ItemSource.DiscountSource) -> Unit,
    private val formatHelper: LabelFormatter,
) : SaleItemViewHolder,
    RecyclerView.ViewHolder(viewBinding.root) {

    private var item : ItemSource.DiscountSource? = null

    /**
     * Views found only in the payment layout come from PaymentFeatureKey, and views found only in
     * the list layout come from ProductEntity. The rest stay null.
     */
    private val removeButton: View? = (viewBinding as? PaymentFeatureKey)?.actions?.removeButton
    private val discountValue: TextView? = (viewBinding as? ProductEntity)?.discountValue
    private val icon: ImageView? = (viewBinding as? ProductEntity)?.icon
    private val priceTag: View? = (viewBinding as? PaymentFeatureKey)?.priceTag
    /**
     * Any binding other than these two fails while the holder is being built.
     */
    private val nameView = when (viewBinding) {
        is PaymentFeatureKey -> viewBinding.nameView
        is ProductEntity -> viewBinding.nameView
        else -> throw IllegalArgumentException("Illegal row parsing found")
    }
    /**
     * This is the price tag on a payment row and the icon on a list row, and callers reach it
     * through getView.
     */
    private val clickTarget: View? = priceTag ?: icon

    override fun getView(): View? = clickTarget

    init {
        itemView.setOnClickListener {
            this.item?.let { onClick.invoke(it) }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener {
            this.item?.let { onItemLongClick.invoke(it) }
            true
        }
        removeButton?.setOnClickListener {
            this.item?.let { onRemoveClick.invoke(it) }
        }
    }

    fun bindItem(
        item: ItemSource.DiscountSource,
        nameHighlighting: List<String>,
        showRemove: Boolean,
        enabled: Boolean,
    ) {
        // The item is stored first so the listeners set in init report this discount.
        this.item = item

        val discount = item.discount
        itemView.isEnabled = enabled
        nameView.isEnabled = enabled
        nameView.text = highlightName(discount.name, nameHighlighting)
        discountValue?.text = formatHelper.discountLabel(discount)
        discountValue?.isEnabled = enabled
        // The enabled and disabled states use separate icon drawables as well as the enabled flag.
        if (enabled) {
            icon?.setImageResource(DrawableRes2.iconEnabled)
        } else {
            icon?.setImageResource(DrawableRes2.iconDisabled)
        }
        icon?.isEnabled = enabled
        icon?.setBackgroundResource(DrawableRes2.iconBackground)
        (priceTag as? PriceTagViewOnlySW480Landscape)?.apply {
            isEnabled = enabled
            val text = when {
                discount.type == Discount.Type.OPENED &&
                        discount.calculationType == Discount.CalculationType.PERCENT -> "%"

                discount.type == Discount.Type.OPENED &&
                        discount.calculationType == Discount.CalculationType.AMOUNT -> "\u2211"

                discount.type == Discount.Type.FIXED -> formatHelper.discountLabel(discount)
                else -> throw IllegalArgumentException("Unhandled state $discount")
            }
            this.text = text
        }
        (priceTag as? PriceTagView)?.apply {
            isEnabled = enabled
            val text = when {
                discount.type == Discount.Type.OPENED &&
                        discount.calculationType == Discount.CalculationType.PERCENT -> "%"

                discount.type == Discount.Type.OPENED &&
                        discount.calculationType == Discount.CalculationType.AMOUNT -> "\u2211"

                discount.type == Discount.Type.FIXED -> formatHelper.discountLabel(discount)
                else -> throw IllegalArgumentException("Unhandled state $discount")
            }
            this.text = text
        }
        // List rows have no remove button, so this line changes nothing on them.
        removeButton?.visibility = showRemove.toVisibility()
    }
}
