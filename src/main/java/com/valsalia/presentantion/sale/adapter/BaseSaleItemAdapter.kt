/*
 * Shows sale items (products, discounts and categories) in a RecyclerView, leaving subclasses to
 * supply the items, the item count and the discount state. Each item is mapped to a view type by
 * getViewType, onCreateViewHolder builds the matching holder, and onBindViewHolder picks the bind
 * call from the holder's class and casts the item at the same position to the type that holder
 * expects. Subclasses can add their own view types through createUnknownViewHolder and
 * bindUnsupportedHolder. They can change removal through isRemovable and onRemoveClick, and touch
 * new holders through onHolderCreated.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFrameBinding
import bindings.ProductEntity
import bindings.ProductLargeBinding
import bindings.ProductSmallBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.valsalia.domain.Product
import com.valsalia.domain.ItemSource
import com.valsalia.domain.service.MoneyFormatter
import resources.DrawableRes
import domain.LabelFormatter

/**
 * Item clicks and long clicks go straight to the constructor callbacks, while remove clicks pass
 * through onRemoveClick so a subclass can handle them.
 */
abstract class BaseSaleItemAdapter(
    protected val context: Context,
    protected val formatter: MoneyFormatter,
    protected val formatHelper: LabelFormatter,
    protected val onItemClick: (ItemSource) -> Unit,
    protected val onItemLongClick: (ItemSource) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SaleItemPositionResolver {

    companion object {
        // View types handled by this adapter; other values go to createUnknownViewHolder
        private const val VIEW_TYPE_PRODUCT_IMAGE = 1
        private const val VIEW_TYPE_PRODUCT_TEXT = 2
        private const val VIEW_TYPE_CATEGORY = 4
        private const val VIEW_TYPE_DISCOUNT = 5
    }

    /**
     * Runs only for the four built-in view types; holders from createUnknownViewHolder return
     * before this hook is reached.
     */
    protected open fun onHolderCreated(holder: RecyclerView.ViewHolder) {}

    protected abstract fun getItem(position: Int): ItemSource
    protected abstract fun isDiscountApplied(position: Int): Boolean

    /**
     * One ColorMapper is shared as the text colour source by every product and category holder
     * this adapter creates.
     */
    protected val layoutHelper = ColorMapper(context)

    /**
     * Loaded once at construction and handed to each product holder as its default drawable; it is
     * null if the resource lookup gives nothing.
     */
    protected val background: Drawable? = AppCompatDrawableManager.get().getDrawable(context, DrawableRes.itemBackground)

    /**
     * The view type comes from the item at this position. getItem must return the same item
     * here and in onBindViewHolder, because the casts there rely on it.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewType(getItem(position))
    }

    /**
     * Returns no sub-items by default; the list is passed to both product and discount binds.
     */
    protected open fun getSubItems(position: Int): List<String> {
        return emptyList()
    }

    /**
     * For example, a ProductSource with an Image representation gives 1 and any other
     * representation gives 2, a DiscountSource gives 5 and a CategorySource gives 4. Any other
     * ItemSource makes error() throw an IllegalStateException, so a subclass with extra item kinds
     * must override this.
     */
    protected open fun getViewType(item: ItemSource): Int {
        return when (item) {
            is ItemSource.ProductSource -> {
                if (item.product.representation is Product.Representation.Image)
                    VIEW_TYPE_PRODUCT_IMAGE else VIEW_TYPE_PRODUCT_TEXT
            }
            is ItemSource.DiscountSource -> VIEW_TYPE_DISCOUNT
            is ItemSource.CategorySource -> VIEW_TYPE_CATEGORY
            else -> {
                error("Unsupported SaleItem in BaseSaleItemAdapter: $item")
            }
        }
    }

    /**
     * Reached for any holder that is not a product, discount or category holder; the default
     * throws an IllegalStateException.
     */
    protected open fun bindUnsupportedHolder(holder: RecyclerView.ViewHolder, position: Int) {
        error("Unsupported ViewHolder in BaseSaleItemAdapter: $holder")
    }

    protected open fun createCategoryHolder(parent: ViewGroup): CategoryViewHolder {
        return CategoryViewHolder(
            ImageFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick = { onItemClick(it as ItemSource) },
            onRemoveClick = { onRemoveClick(it as ItemSource) },
            onItemLongClick = { onItemLongClick(it as ItemSource) },
            textColorHandler = layoutHelper
        )
    }

    /**
     * Final so that the item type a holder receives always matches the holder class. If getItem
     * returned a different item than it did in getItemViewType, the cast here would throw a
     * ClassCastException.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                holder.bind(getItem(position) as ItemSource.ProductSource, getSubItems(position), isRemovable(), context)
            }
            is DiscountRowViewHolder -> {
                holder.bindItem(getItem(position) as ItemSource.DiscountSource, getSubItems(position), isRemovable(), isDiscountApplied(position))
            }
            is CategoryViewHolder -> {
                holder.bind(getItem(position) as ItemSource.CategorySource, isRemovable())
            }
            else -> {
                bindUnsupportedHolder(holder, position)
            }
        }
    }

    /**
     * Unknown view types return straight from the else branch, so they skip onHolderCreated.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VIEW_TYPE_PRODUCT_IMAGE -> {
                createProductHolder(parent, hasImage = true)
            }
            VIEW_TYPE_PRODUCT_TEXT -> {
                createProductHolder(parent, hasImage = false)
            }
            VIEW_TYPE_DISCOUNT -> {
                createDiscountHolder(parent)
            }
            VIEW_TYPE_CATEGORY -> {
                createCategoryHolder(parent)
            }
            else -> return createUnknownViewHolder(parent, viewType)
        }
        onHolderCreated(holder)
        return holder
    }

    /**
     * Discount rows use the ProductEntity layout, and their remove clicks are routed through
     * onRemoveClick.
     */
    protected open fun createDiscountHolder(parent: ViewGroup): DiscountRowViewHolder {
        val binding = ProductEntity.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscountRowViewHolder(
            binding,
            onClick = onItemClick,
            onRemoveClick = { onRemoveClick(it) },
            onItemLongClick = onItemLongClick,
            formatHelper = formatHelper
        )
    }

    /**
     * The default rejects any view type that getViewType does not produce.
     */
    protected open fun createUnknownViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw IllegalArgumentException("Can not create view holder for view type $viewType")
    }

    /**
     * Both layouts pass null for the price view. Only the image layout gets RoundedCorners(4); the
     * text layout draws without a transformation.
     */
    protected open fun createProductHolder(parent: ViewGroup, hasImage: Boolean): ProductViewHolder {
        return if (hasImage) {
            val binding = ProductLargeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProductViewHolder(
                binding.root, null, binding.title, binding.imageview, binding.layoutButton,
                onClick = onItemClick,
                onRemoveClick = { onRemoveClick(it) },
                onItemLongClick = onItemLongClick,
                formatter = formatter, defaultDrawable = background, textColorProvider = layoutHelper, transformation = RoundedCorners(4)
            )
        } else {
            val binding = ProductSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProductViewHolder(
                binding.root, null, binding.title, binding.imageview, binding.layoutButton,
                onClick = onItemClick,
                onRemoveClick = { onRemoveClick(it) },
                onItemLongClick = onItemLongClick,
                formatter = formatter, defaultDrawable = background, textColorProvider = layoutHelper, transformation = null
            )
        }
    }

    /**
     * Does nothing by default, so remove buttons have no effect unless a subclass overrides this.
     */
    protected open fun onRemoveClick(item: ItemSource) = Unit

    /**
     * False by default; the value is passed into every product, discount and category bind.
     */
    protected open fun isRemovable(): Boolean = false
}
