/*
 * Shows a mixed list of sale search results (products, discounts and categories) in a
 * RecyclerView, with every row using the same image-and-two-texts layout. setResult swaps in the
 * whole result set, including the highlight spans stored per item. getItemViewType maps each
 * item's holder interface to a number, and onCreateViewHolder turns that number into the matching
 * holder. onBindViewHolder then passes the item and its spans to that holder's bindItem, and rows
 * report taps through one optional listener.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.PluralsRes
import app.ui.binding.RelativeImageTextBinding3
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleFilterItem
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleFilterItem.CategoryFilterItem
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleFilterItem.ProductFilterItem
import com.valsalia.domain.service.FormatterParser
import domain.LabelFormatter
import com.valsalia.presentantion.core.applyBoldSpans
import com.valsalia.presentantion.core.isDarkMode
import compat.DrawableCompatUtils

/**
 * The placeholder drawable and both formatters are created or received once here and shared by
 * every holder the adapter creates.
 */
class FilteredSaleItemsAdapter(
    context: Context, private val formatterParser: FormatterParser,
    private val formatHelper: LabelFormatter
) : RecyclerView.Adapter<FilteredSaleItemsAdapter.ItemViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setResult is called; spans are looked up by each
     * item's key().
     */
    private var result: ProductCategories = ProductCategories(emptyList(), emptyMap())

    private val inflater = context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var onItemClickListener: ((SaleFilterItem) -> Unit)? = null
    /**
     * Loaded once at construction; if the drawable can't be resolved, checkNotNull throws
     * IllegalStateException and the adapter is not created.
     */
    private val placeholder: Drawable = checkNotNull(
        DrawableCompatUtils.getDrawable(context, DrawableIds.noPhoto)
    ) { "Cannot get ic_nophoto_new drawable" }

    /**
     * Replaces the whole result and calls notifyDataSetChanged with no diffing, so every call
     * rebinds all visible rows.
     */
    fun setResult(result: ProductCategories) {
        this.result = result
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemBinding = RelativeImageTextBinding3.inflate(inflater, parent, false)

        // These numbers must match the ones getItemViewType returns (0 product, 1 discount, 2
        // category); any other value throws.
        return when (viewType) {
            0 -> ItemViewHolder.ProductViewHolder(itemBinding, placeholder, formatterParser)
            1 -> ItemViewHolder.DiscountViewHolder(itemBinding, formatterParser, formatHelper)
            2 -> ItemViewHolder.CategoryViewHolder(itemBinding)
            else -> throw IllegalArgumentException("Wrong type of view holder")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = result.products[position] as SaleFilterItem
        // Checked in the order product, discount, category, so an item implementing more than one
        // of these interfaces takes the first matching type.
        return when {
            item is ItemAccessors.ProductHolder -> 0
            item is ItemAccessors.DiscountHolder -> 1
            item is ItemAccessors.CategoryHolder -> 2
            else -> throw java.lang.IllegalArgumentException("Wrong type of ${result.products[position]}")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = result.products[position] as SaleFilterItem

        // Items with no entry in spans get an empty list, so their titles show no bold parts.
        val itemSpans = result.spans[item.key()].orEmpty()
        holder.bindItem(item, itemSpans)
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set or cleared later applies to rows already on screen; while it is null, taps
        // do nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = result.products.size

    fun setOnItemClickListener(listener: ((SaleFilterItem) -> Unit)?) {
        onItemClickListener = listener
    }

    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Takes Any and each subclass casts it, so this relies on onCreateViewHolder having built
         * the holder that matches the item's view type; a mismatched item would fail the cast with
         * ClassCastException.
         */
        abstract fun bindItem(item: Any, highlightParts: List<Any>)

        class ProductViewHolder(
            private val viewBinding: RelativeImageTextBinding3,
            private val defaultBackground: Drawable,
            private val formatterParser: FormatterParser,
        ) : ItemViewHolder(viewBinding.root) {

            override fun bindItem(item: Any, highlightParts: List<Any>) {
                bindProduct(item as ProductFilterItem, highlightParts)
            }

            private fun bindProduct(item: ProductFilterItem, highlightParts: List<Any>) {
                viewBinding.run {
                    // The sale price is formatted with no currency symbol and no spans.
                    subtitleText.text = formatterParser.formatMoney(item.product.salePrice, applyCurrency = false, applySpan = false)
                    setProductImage(viewBinding.imageView, item.product.representation)
                    titleText.text = item.product.name.applyBoldSpans(highlightParts)
                }
            }

            // Holders are recycled between products of both representations, so each branch undoes
            // what the other one sets: the background, the color filter and any Glide load.
            private fun setProductImage(view: ImageView, representation: Product.Representation) {
                when (representation) {
                    is Product.Representation.ColorAndShape -> {
                        // Cancels any image load still pending for this view, so a late image
                        // can't replace the color tile.
                        Glide.with(itemView).clear(view)
                        view.background = null
                        FS.Resources_setImageResource(view, DrawableIds.colorTile)
                        view.setColorFilter(representation.colorValue(view.context.isDarkMode))
                    }

                    is Product.Representation.Image -> {
                        // Removes the tint left by an earlier color-tile product before the image
                        // loads; the adapter's placeholder drawable, received as
                        // defaultBackground, is given to the request chain.
                        view.setBackgroundColor(Color.TRANSPARENT)
                        view.clearColorFilter()
                        Glide.with(itemView)
                            .load(representation.src)
                            .m(defaultBackground)
                            .k(defaultBackground)
                            .d()
                            .into(viewBinding.imageView)
                    }
                }

            }
        }

        class DiscountViewHolder(
            private val viewBinding: RelativeImageTextBinding3,
            private val formatterParser: FormatterParser,
            private val formatHelper: LabelFormatter,
        ) : ItemViewHolder(viewBinding.root) {

            /**
             * Every discount row shows the same tinted icon, so it is set once when the holder is
             * created; holders of this view type are bound only to discounts, so nothing replaces
             * it.
             */
            init {
                viewBinding.imageView.run {
                    scaleType = ImageView.ScaleType.CENTER

                    setBackgroundResource(DrawableIds.discountBackground)
                    setColorFilter(
                        ResourcesCompat.getColor(context.resources, ColorIds.discountIconTint, context.theme)
                    )
                    FS.Resources_setImageResource(this, DrawableIds.discountIcon)
                }
            }

            override fun bindItem(item: Any, highlightParts: List<Any>) {
                bindDiscount(item as SaleFilterItem.DiscountFilterItem, highlightParts)
            }


            private fun bindDiscount(item: SaleFilterItem.DiscountFilterItem, highlightParts: List<Any>) {
                viewBinding.titleText.text = item.discount.name.applyBoldSpans(highlightParts)
                viewBinding.subtitleText.text = formatHelper.discountLabel(item.discount)
            }


        }

        class CategoryViewHolder(
            private val viewBinding: RelativeImageTextBinding3,
        ) : ItemViewHolder(viewBinding.root) {

            override fun bindItem(item: Any, highlightParts: List<Any>) {
                bindCategory(item as CategoryFilterItem, highlightParts)
            }

            private fun bindCategory(item: CategoryFilterItem, highlightParts: List<Any>) {
                viewBinding.titleText.text = item.category.name.applyBoldSpans(highlightParts)
                // count both picks the plural form and fills the format argument; for example, a
                // count of 3 selects the resource's form for 3 and inserts 3 into it.
                viewBinding.subtitleText.text = itemView.context.resources.getQuantityString(
                    PluralsRes.itemsCount,
                    item.count, item.count
                )

                setCategoryImage(viewBinding.imageView, item.category.representation)
            }

            /**
             * Clears any background left from a previous binding, then tints the color tile with
             * the category's color for the current light or dark mode.
             */
            private fun setCategoryImage(view: ImageView, color: RepresentationColor) {
                view.background = null
                FS.Resources_setImageResource(view, DrawableIds.colorTile)
                view.setColorFilter(ProductCategory.Representation.toColorInt(color, view.context.isDarkMode))
            }
        }
    }

    companion object
}
