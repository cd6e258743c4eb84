/*
 * Binds one discount row of a sale catalog list in either of two row layouts and forwards clicks,
 * long clicks and remove clicks to the callbacks given at construction. The constructor picks the
 * views from the binding once. The image-text layout supplies a remove button and a price tag, the
 * plain layout supplies a subtitle and an icon, and any other binding is rejected. The listeners
 * act only on the item stored by the last bind.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valsalia.domain.CatalogItem.DiscountHolder
import com.valsalia.domain.Discount
import com.valsalia.presentantion.core.applyBoldSpans
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.custom.PriceTagView
import com.valsalia.presentantion.sale.custom.PriceTagViewOnlySW480Landscape
import app.ui.binding.ImageTextFrameBinding
import app.ui.binding.PlainRowBinding
import domain.LabelFormatter
import app.resources.DrawableIds

class DiscountViewHolder(
    viewBinding: ViewBinding,
    onClick: (DiscountHolder) -> Unit,
    onRemoveClick: (DiscountHolder) -> Unit,
    onItemLongClick: (DiscountHolder) -> Unit,
    private val formatHelper: LabelFormatter
) : RecyclerView.ViewHolder(viewBinding.root), AnchorProvider {

    /**
     * Set by bind; each listener skips its callback while this is still null, for example on a
     * click before the first bind.
     */
    private var item: DiscountHolder? = null
    private val nameView: TextView
    private val subtitleView: TextView?
    private val iconView: ImageView?
    private val priceTagView: View?
    private val removeButton: View?

    override val anchorView: View?

    init {
        // Only one of these flags is true for an accepted binding, and the views the other layout
        // lacks stay null, so bind updates them through safe calls.
        val isImageText = viewBinding is ImageTextFrameBinding
        val isPlain = viewBinding is PlainRowBinding

        removeButton = if (isImageText) (viewBinding as ImageTextFrameBinding).includedRow.checkBox else null
        subtitleView = if (isPlain) (viewBinding as PlainRowBinding).subtitleText else null
        iconView = if (isPlain) (viewBinding as PlainRowBinding).iconView else null
        priceTagView = if (isImageText) (viewBinding as ImageTextFrameBinding).dividerView else null

        nameView = when {
            isImageText -> (viewBinding as ImageTextFrameBinding).nameText
            isPlain -> (viewBinding as PlainRowBinding).nameText
            else -> throw IllegalArgumentException("Illegal row parsing found")
        }

        // The anchor is the price tag for the image-text layout and the icon for the plain layout.
        anchorView = priceTagView ?: iconView

        itemView.setOnClickListener {
            item?.let { onClick(it) }
        }
        itemView.setOnLongClickListener {
            item?.let { onItemLongClick(it) }
            // Returning true consumes the long click, so the ordinary click listener does not also
            // fire for it.
            true
        }
        removeButton?.setOnClickListener {
            item?.let { onRemoveClick(it) }
        }
    }

    fun bind(
        item: DiscountHolder,
        nameHighlighting: List<String>,
        showRemoveButton: Boolean,
        enabled: Boolean
    ) {
        this.item = item
        itemView.isEnabled = enabled
        nameView.isEnabled = enabled
        val discount = item.discount
        with(nameView) {
            text = applyBoldSpans(discount.name, nameHighlighting)
        }
        subtitleView?.text = formatHelper.discountLabel(discount)
        subtitleView?.isEnabled = enabled
        if (enabled) {
            iconView?.setImageResource(DrawableIds.discountIcon)
        } else {
            iconView?.setImageResource(DrawableIds.discountIconDisabled)
        }
        iconView?.isEnabled = enabled
        iconView?.setBackgroundResource(DrawableIds.iconBackground)
        (priceTagView as? PriceTagViewOnlySW480Landscape)?.let {
            it.isEnabled = enabled
            it.text = when {
                discount.type == Discount.Type.OPENED && discount.calculationType == Discount.CalculationType.PERCENT -> "%"
                discount.type == Discount.Type.OPENED && discount.calculationType == Discount.CalculationType.AMOUNT -> "∑"
                discount.type == Discount.Type.FIXED -> formatHelper.discountLabel(discount)
                else -> throw IllegalArgumentException("Unhandled state $discount")
            }
        }
        (priceTagView as? PriceTagView)?.let {
            it.isEnabled = enabled
            it.text = when {
                discount.type == Discount.Type.OPENED && discount.calculationType == Discount.CalculationType.PERCENT -> "%"
                discount.type == Discount.Type.OPENED && discount.calculationType == Discount.CalculationType.AMOUNT -> "∑"
                discount.type == Discount.Type.FIXED -> formatHelper.discountLabel(discount)
                else -> throw IllegalArgumentException("Unhandled state $discount")
            }
        }
        // Only the image-text layout has a remove button, so for plain rows this does nothing.
        removeButton?.visibility =
            toVisibility(showRemoveButton)
    }
}
