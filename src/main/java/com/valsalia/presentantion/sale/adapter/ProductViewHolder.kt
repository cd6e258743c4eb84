/*
 * Binds one product row of a RecyclerView, showing a price or variant count, the name, and either
 * a loaded image or a tinted shape. The click, long-click and selection-indicator listeners are
 * set once in init and read currentItem, so they act on whichever item was last bound and do
 * nothing before the first bind. Image representations are loaded with Glide using center-crop
 * plus an optional extra transformation. Color-and-shape representations first clear any Glide
 * request on the image view and then draw a shape drawable tinted for the current theme.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fullstory.FS
import com.valsalia.core.utils.isTablet
import com.valsalia.domain.ItemSource
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.utils.withLeftToRightMark
import com.valsalia.presentantion.core.highlightName
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.toVisibility
import resources2.DrawableRes2
import resources2.PluralRes

class ProductViewHolder(
    itemView: View,
    val quantityView: TextView?,
    val productName: TextView,
    val productImage: ImageView,
    private val selectionIndicator: View?,
    private val onClick: (ItemSource.ProductSource) -> Unit,
    private val onRemoveClick: (ItemSource.ProductSource) -> Unit,
    private val onItemLongClick: (ItemSource.ProductSource) -> Unit,
    private val formatter: MoneyFormatter,
    private val defaultDrawable: Drawable?,
    private val textColorProvider: ColorMapper?,
    private val transformation: BitmapTransformation?
) : RecyclerView.ViewHolder(itemView), SaleItemViewHolder {

    private val imageAnchor = productImage
    /**
     * Stays null until bind runs, and every listener ignores events while it is null.
     */
    private var currentItem: ItemSource.ProductSource? = null

    init {
        itemView.setOnClickListener {
            currentItem?.let { onClick(it) }
        }
        itemView.setOnLongClickListener {
            currentItem?.let { onItemLongClick(it) }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            true
        }
        // A tap on the selection indicator removes the item instead of selecting it.
        selectionIndicator?.setOnClickListener {
            currentItem?.let { onRemoveClick(it) }
        }

        productImage.scaleType = ImageView.ScaleType.FIT_CENTER
        productImage.scaleY = 0.99f
        productImage.scaleX = 0.99f
    }

    fun bind(item: ItemSource.ProductSource, nameHighlighting: List<String>, selected: Boolean, context: Context) {
        // Set before binding the views so that any later click reports this item and not the one
        // previously shown in the recycled row.
        currentItem = item
        bindProduct(item, nameHighlighting, selected, context)
    }

    private fun bindProduct(item: ItemSource.ProductSource, nameHighlighting: List<String>, selected: Boolean, context: Context) {
        // Products with variants show how many variants are stocked instead of a price. For
        // example, 3 variants with 2 for sale gives the plural string for 2. Free-price items show a dash.
        quantityView?.text = when {
            item.product.variations?.isNotEmpty() == true -> {
                val count = item.product.variations!!.values.count { it.isAvailableForSale }
                context.resources.getQuantityString(PluralRes.quantityItems, count, count)
            }
            item.product.isFreePrice -> "\u2013"
            else -> formatter.formatMoneyAmount(item.product.salePrice, false, false).withLeftToRightMark()
        }
        productName.text = when {
            // Search-term highlighting is applied only on tablets; on other devices the name is
            // shown plain.
            itemView.context.isTablet -> highlightName(item.product.name, nameHighlighting)
            else -> item.product.name
        }
        (item.product.representation as? Product.Representation.Image)?.let { representationImage ->
            Glide.with(itemView)
                .load(representationImage.src)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                .let { r -> if (transformation != null) r.transform(CenterCrop(), transformation) else r.transform(CenterCrop()) }
                .into(productImage)
        }
        (item.product.representation as? Product.Representation.ColorAndShape)?.let { colorAndShape ->
            Glide.with(itemView).clear(productImage)
            // The clear just before this stops a slower image request from an earlier bind of this
            // recycled row from overwriting the shape.
            applyShape(productImage, colorAndShape)
            textColorProvider?.let {
                // The name colour comes from the same theme-dependent representation colour,
                // mapped through textColorProvider, and is left unchanged when there is no
                // provider.
                productName.setTextColor(it.getColor(colorAndShape.colorValue(context.isDarkTheme())))
            }
        }
        // Shows the indicator only for selected rows, using the selected flag passed to bind.
        selectionIndicator?.visibility = selected.toVisibility()
    }

    /**
     * The when covers all four RepresentationShape values, so each shape maps to exactly one
     * drawable before the tint is applied.
     */
    private fun applyShape(view: ImageView, colorAndShape: Product.Representation.ColorAndShape) {
        (when (colorAndShape.shape) {
            RepresentationShape.ROUNDED_SQUARE -> DrawableRes2.roundedSquare
            RepresentationShape.CIRCLE -> DrawableRes2.circle
            RepresentationShape.SUN -> DrawableRes2.sun
            RepresentationShape.OCTAGON -> DrawableRes2.octagon
        }).let { FS.Resources_setImageResource(view, it) }
        // Tints the shape drawable with the colour picked for a dark or light theme.
        view.setColorFilter(colorAndShape.colorValue(view.context.isDarkTheme()))
    }

    /**
     * Lets the caller change the indicator visibility without a full rebind.
     */
    fun setChecked(checked: Boolean) {
        selectionIndicator?.apply { visibility = checked.toVisibility() }
    }

    /**
     * Returns the product image rather than the whole row.
     */
    override fun getView(): View = imageAnchor
}
