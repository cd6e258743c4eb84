/*
 * Lists the results of a sale search in a RecyclerView, mixing products, discounts and categories
 * in the same SaleItem row layout. getItemViewType maps each result's class to a view-type
 * constant. onCreateViewHolder maps that constant to one of three holder classes. bindItem passes
 * each holder its item plus the highlight spans stored for that item's id. Assigning result
 * redraws every row, and taps go to onItemClickListener.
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
import bindings.SaleItemBinding
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.valsalia.domain.ItemSource
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleItem
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.highlightText
import com.valsalia.presentantion.core.ViewUtils
import domain.LabelFormatter
import resources2.ColorRes
import resources2.DrawableRes
import resources2.PluralRes

internal class SaleItemsByFilterAdapter (
    context: Context,
    private val formatterParser: MoneyFormatter,
    private val formatHelper: LabelFormatter
) : RecyclerView.Adapter<SaleItemsByFilterAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Replacing result triggers a full notifyDataSetChanged with no diffing. Results and their
     * spans always arrive together in one object.
     */
    var result: ValsaliaQueryResult<SaleItem> = ValsaliaQueryResult(emptyList(), emptyMap())
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The listener is read when a tap happens, so setting it after rows are bound still takes
     * effect. Null ignores taps.
     */
    var onItemClickListener: ((SaleItem) -> Unit)? = null

    sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item is typed Any, and each subclass casts it to its own SaleItem type. A view type
         * that does not match the item fails with ClassCastException.
         */
        abstract fun bind(item: Any, highlightParts: List<Pair<Int, Int>?>)

        class ProductItemViewHolder(
            private val binding: SaleItemBinding,
            private val defaultBackground: Drawable,
            private val formatterParser: MoneyFormatter
        ) : ItemViewHolder(binding.root) {
            fun bindProduct(item: SaleItem.Product, highlightParts: List<Pair<Int, Int>?>) {
                // The price is shown even when it is zero (emptyIfZero = false), and decimals are
                // not forced.
                binding.itemInfo.text = formatterParser.formatMoneyAmount(
                    value = item.product.salePrice,
                    emptyIfZero = false,
                    forceDecimals = false
                )
                binding.itemImage.bindProductImage(item.product.representation)
                binding.itemName.text = item.product.name.highlightText(highlightParts)
            }

            override fun bind(item: Any, highlightParts: List<Pair<Int, Int>?>) {
                bindProduct(item as SaleItem.Product, highlightParts)
            }

            private fun ImageView.bindProductImage(representation: Product.Representation) {
                // A recycled product holder can switch between the image branch and the colour
                // branch, so each branch undoes the state the other one sets.
                when (representation) {
                    is Product.Representation.Image -> {
                        // Removes the colour tile's tint so the loaded photo is not tinted.
                        setBackgroundColor(Color.TRANSPARENT)
                        clearColorFilter()

                        // The placeholder shows while the image loads and also stays in place if
                        // loading fails.
                        Glide.with(itemView)
                            .load(representation.src)
                            .placeholder(defaultBackground)
                            .error(defaultBackground)
                            .centerCrop()
                            .into(binding.itemImage)
                    }
                    is Product.Representation.ColorAndShape -> {
                        // A load still pending from an image product would replace the tile.
                        Glide.with(itemView).clear(this)
                        // Shows a white circle tinted with the product's colour for the current
                        // day or night theme.
                        background = null
                        FS.Resources_setImageResource(this, DrawableRes.white_circle_background)
                        val isNightMode = ViewUtils.isDarkTheme(context)
                        setColorFilter(representation.colorValue(isNightMode))
                    }
                }
            }
        }

        class DiscountViewHolder(
            private val binding: SaleItemBinding,
            private val formatterParser: MoneyFormatter,
            private val formatHelper: LabelFormatter
        ) : ItemViewHolder(binding.root) {
            fun bindDiscount(item: SaleItem.Discount, highlightParts: List<Pair<Int, Int>?>) {
                binding.itemName.text = item.discount.name.highlightText(highlightParts)
                binding.itemInfo.text = formatHelper.discountLabel(item.discount)
            }

            /**
             * Every discount row shows the same icon, so the image is set up once when the holder
             * is created, and bindDiscount only updates the text.
             */
            init {
                with(binding.itemImage) {
                    scaleType = ImageView.ScaleType.CENTER
                    setBackgroundResource(DrawableRes.circle_background)
                    setColorFilter(
                        ResourcesCompat.getColor(context.resources, ColorRes.cornflower_blue, context.theme)
                    )

                    FS.Resources_setImageResource(this, DrawableRes.discount)
                }
            }
            override fun bind(item: Any, highlightParts: List<Pair<Int, Int>?>) {
                bindDiscount(item as SaleItem.Discount, highlightParts)
            }
        }

        class CategoryViewHolder(private val binding: SaleItemBinding) : ItemViewHolder(binding.root) {
            fun bindCategory(item: SaleItem.CategoryWithProductsAmount, highlightParts: List<Pair<Int, Int>?>) {
                binding.itemName.text = item.category.name.highlightText(highlightParts)
                // productsAmount is passed twice, once to choose the plural form and once as the
                // format argument. For example, 1 gives the singular form and 5 gives the plural
                // form.
                binding.itemInfo.text = itemView.context.resources
                    .getQuantityString(PluralRes.quantity_products, item.productsAmount, item.productsAmount)

                binding.itemImage.bindCategoryImage(item.category.representation)
            }

            private fun ImageView.bindCategoryImage(representation: ProductCategory.Representation) {
                // Category rows only ever use a colour tile. Category holders are created only for
                // the category view type, so no image load or background needs clearing here.
                background = null
                FS.Resources_setImageResource(this, DrawableRes.white_circle_background)
                val isNightMode = ViewUtils.isDarkTheme(context)
                setColorFilter(
                    representation.colorInt(isNightMode))
            }

            override fun bind(item: Any, highlightParts: List<Pair<Int, Int>?>) {
                bindCategory(item as SaleItem.CategoryWithProductsAmount, highlightParts)
            }
        }
    }

    /**
     * viewType comes from getItemViewType. Any value other than the three constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        SaleItemBinding.inflate(inflater, parent, false)
            .let {
                when (viewType) {
                    PRODUCT -> ItemViewHolder.ProductItemViewHolder(it, placeholderDrawable, formatterParser)
                    DISCOUNT -> ItemViewHolder.DiscountViewHolder(it, formatterParser, formatHelper)
                    CATEGORY -> ItemViewHolder.CategoryViewHolder(it)
                    else -> throw IllegalArgumentException("Wrong type of view holder")
                }

            }

    /**
     * The view type is chosen by the class of the result. For example, an ItemSource.ProductSource
     * gives PRODUCT (0), which onCreateViewHolder turns into a ProductItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (result.results[position]) {
            is ItemSource.ProductSource -> PRODUCT
            is ItemSource.DiscountSource -> DISCOUNT
            is ItemSource.CategorySource -> CATEGORY
            else -> throw IllegalArgumentException("Wrong type of ${result.results[position]}")
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = result.results.size

    /**
     * The placeholder is resolved at construction, before any holder exists. If the drawable
     * cannot be loaded, the adapter cannot be created.
     */
    private val placeholderDrawable: Drawable = ViewUtils.getDrawable(context,
        DrawableRes.ic_nophoto_new)
        ?: throw IllegalStateException("Cannot get ic_nophoto_new drawable")

    /**
     * Spans are looked up by the item's id(). Items without spans get an empty list, which means
     * no highlighting.
     */
    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = result.results[position]
        val highlightRange = result.querySpans[item.id()]?: emptyList()
        holder.bind(item, highlightRange)
        // The listener is set again on each bind so that it captures the item currently at this
        // position, not the one the holder showed before.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
    }

    /**
     * These constants are the view types exchanged between getItemViewType and onCreateViewHolder.
     */
    companion object {
        const val PRODUCT = 0
        const val DISCOUNT = 1
        const val CATEGORY = 2
    }
}
