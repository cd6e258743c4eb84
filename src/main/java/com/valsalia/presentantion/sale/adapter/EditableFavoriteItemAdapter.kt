/*
 * Shows a list of favourite products that the user can remove, as either a list or a grid, using
 * the same ProductViewHolder type for both. submitItems replaces the whole list and lets DiffUtil
 * dispatch the changes, and stable ids come from Product.id. The view type encodes both the
 * product's representation and the current displayingType, and onCreateViewHolder picks the
 * layout, image transformation and text colouring from displayingType. Plain clicks and long
 * clicks do nothing; only the remove button reaches the caller through onItemRemoveButtonClick.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.GridFavoriteItemBinding
import bindings.ListFavoriteItemBinding
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.ItemSource
import com.valsalia.domain.service.MoneyFormatter
import resources.DrawableRes

class EditableFavoriteItemAdapter(
    private val context: Context,
    var displayingType: DisplayingType = DisplayingType.LIST,
    private var onItemRemoveButtonClick: (ItemSource) -> Unit,
    private val formatter: MoneyFormatter,
) : RecyclerView.Adapter<ProductViewHolder>() {

    private companion object {
        const val VIEW_TYPE_PRODUCT_IMAGE = 1
        const val VIEW_TYPE_PRODUCT_TEXT = 2
    }

    /**
     * The getter fetches the drawable again on every access, so each created holder gets the
     * result of its own lookup.
     */
    private val background: Drawable?
        get() = AppCompatDrawableManager.get().getDrawable(context, DrawableRes.itemBackground)
    /**
     * Created on first use, which happens only when a GRID holder is built.
     */
    private val layoutHelper by lazy { ColorMapper(context) }
    private var items: List<Product> = emptyList()

    init {
        // Stable ids come from Product.id, so products that share an id would confuse item
        // animations and holder reuse.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Every bound product is shown as removable and with no sub-items.
        holder.bind(MainTabItem.ProductItem(items[position]), emptyList(), true, context)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = if (item.representation is Product.Representation.Image)
            VIEW_TYPE_PRODUCT_IMAGE else VIEW_TYPE_PRODUCT_TEXT
        // The ordinal is multiplied by 2 so the two layouts never share a type. For example, LIST
        // (ordinal 0) gives 1 for an image product and 2 for a text one, while GRID (ordinal 1)
        // gives 3 and 4.
        return type + displayingType.ordinal * VIEW_TYPE_PRODUCT_TEXT
    }

    /**
     * viewType is not read here; the layout comes from the current displayingType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding: ViewBinding
        val titleView: TextView
        val priceView: TextView?
        val imageView: ImageView
        val indicatorView: ImageView

        val inflater = LayoutInflater.from(context)

        // The layout follows displayingType at creation time. The view type also encodes
        // displayingType, so holders created before it changes are not reused for the new layout.
        if (displayingType == DisplayingType.LIST) {
            binding = ListFavoriteItemBinding.inflate(inflater, parent, false)
            indicatorView = binding.indicator
            priceView = binding.price
            imageView = binding.image
            titleView = binding.title
        } else {
            binding = GridFavoriteItemBinding.inflate(inflater, parent, false)
            indicatorView = binding.indicator
            imageView = binding.image
            titleView = binding.title
            // The grid layout has no price view, so the holder receives null for it.
            priceView = null
        }

        return ProductViewHolder(
            binding.root, priceView, titleView, imageView, indicatorView,
            onClick = { },
            onRemoveClick = onItemRemoveButtonClick,
            onItemLongClick = { },
            formatter = formatter,
            defaultDrawable = background,
            textColorProvider = if (displayingType == DisplayingType.GRID) layoutHelper else null,
            transformation = if (displayingType == DisplayingType.LIST) CircleCrop() else RoundedCorners(4)
        )
    }

    /**
     * Items are swapped before the diff is dispatched, so any bind triggered by the update reads
     * the new list. The true argument asks DiffUtil to also detect moved items.
     */
    fun submitItems(newItems: List<Product>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(FavoriteItemDiffCallback(oldItems, newItems), true).dispatchUpdatesTo(this)
    }

    enum class DisplayingType {
        LIST, GRID
    }

    class FavoriteItemDiffCallback(
        private val oldList: List<Product>,
        private val newList: List<Product>,
    ) : DiffUtil.Callback() {

        /**
         * Compares whole products with Product's equals, so any changed field causes a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        /**
         * Two rows count as the same item when their ids match, in line with the stable ids above.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }
}
