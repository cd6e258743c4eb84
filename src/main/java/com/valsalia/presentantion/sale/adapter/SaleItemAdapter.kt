/*
 * Feeds the sale screen's RecyclerView from a list of ItemSource values. Each value is wrapped
 * with a disabled flag and an optional highlight list, and the list is diffed by AsyncListDiffer.
 * The BaseSaleItemAdapter overrides read items, highlights and discount state by position from the
 * differ's current list. Holders are built for list or grid according to displayingType, and
 * product holders also depend on whether selection is shown. In the diff, rows match by source
 * kind plus its id, while any change to the wrapper counts as changed content.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import bindings.PaymentFeatureKey
import bindings.ProductEntity
import bindings.ProductGridItemBinding
import bindings.ProductListItemBinding
import bindings.ProductGridSelectableItemBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valsalia.domain.ItemSource
import com.valsalia.domain.TabItem
import com.valsalia.domain.service.MoneyFormatter
import domain.LabelFormatter

class SaleItemAdapter(
    context: Context,
    private var displayingType: DisplayingType = DisplayingType.LIST,
    onItemClick: (ItemSource) -> Unit,
    formatter: MoneyFormatter,
    formatHelper: LabelFormatter,
    onItemLongClick: (ItemSource) -> Unit
) : BaseSaleItemAdapter(context, formatter, formatHelper, onItemClick, onItemLongClick) {

    /**
     * The differ sends change notifications to this adapter itself once a diff is computed, so the
     * list should change only through submitItems.
     */
    private val asyncListDiffer = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * Empty until the first submitted list is committed.
     */
    private val items: List<SaleItemWrapper> get() = asyncListDiffer.currentList

    override fun getItemCount() = items.size

    /**
     * Every element is a sale-grid item (a main-tab tile, a search result or a category row). An
     * item is disabled when disabledItems contains it. Its highlight list is null when the map has
     * no key for it. onListSubmitted runs once the differ commits the new list.
     */
    fun submitItems(
        items: List<ItemSource>,
        highlightedNames: Map<ItemSource, List<String>>,
        disabledItems: List<ItemSource>,
        onListSubmitted: () -> Unit
    ) = asyncListDiffer.submitList(
        items.map { SaleItemWrapper(it, disabledItems.contains(it), highlightedNames[it]) }
    ) { onListSubmitted() }

    /**
     * Matches by equality on the wrapped item and returns -1 when nothing matches.
     */
    override fun resolvePosition(item: ItemSource) =
        items.indexOfFirst { it.item == item }

    override fun getItem(position: Int) = items[position].item

    /**
     * A null highlight list, which comes from a missing map key, becomes an empty list.
     */
    override fun getSubItems(position: Int) = items[position].nameHighlighting ?: listOf()

    /**
     * True exactly when the item was absent from disabledItems at submission.
     */
    override fun isDiscountApplied(position: Int) = !items[position].isDisabled

    override fun createDiscountHolder(parent: ViewGroup): DiscountRowViewHolder {
        // LIST uses the ProductEntity binding and GRID uses the PaymentFeatureKey binding;
        // ignoreItem is passed as a callback that does nothing.
        val binding = if (displayingType == DisplayingType.LIST) {
            ProductEntity.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            PaymentFeatureKey.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return DiscountRowViewHolder(
            binding,
            onItemClick,
            ::onRemoveClick,
            ::ignoreItem,
            formatHelper
        )
    }

    override fun createProductHolder(parent: ViewGroup, withSelection: Boolean): ProductViewHolder {
        val isList = displayingType == DisplayingType.LIST
        val root: ViewGroup
        val name: TextView
        val image: ImageView
        val description: TextView?
        val icon: ImageView?
        if (isList) {
            val binding = ProductListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The layout also holds the item editor's variant fields (VariantsAdapter): the sale's row shows its own views only.
            binding.root.children.forEach { it.isVisible = it == binding.name || it == binding.image || it == binding.description }
            root = binding.root
            name = binding.name
            image = binding.image
            description = binding.description
            icon = null
        } else {
            if (withSelection) {
                val binding = ProductGridSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                root = binding.root
                icon = binding.iconLayout.icon
                name = binding.name
                image = binding.image
            } else {
                val binding = ProductGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                root = binding.root
                icon = binding.iconLayout.icon
                name = binding.name
                image = binding.image
            }
            description = null
        }
        // Only GRID holders receive layoutHelper. With selection, images are circle-cropped in
        // lists and given 4-pixel rounded corners in grids; without selection, no transformation
        // is applied.
        return ProductViewHolder(
            root,
            description,
            name,
            image,
            icon,
            onItemClick,
            ::onRemoveClick,
            onItemLongClick,
            formatter,
            background,
            if (displayingType == DisplayingType.GRID) layoutHelper else null,
            if (withSelection) {
                if (isList) {
                    CircleCrop()
                } else {
                    RoundedCorners(4)
                }
            } else {
                null
            }
        )
    }

    private fun ignoreItem(item: ItemSource) {}

    fun getDisplayingType(): DisplayingType = displayingType

    /**
     * Existing holders keep the layout they were built with, because nothing here triggers a
     * rebind; only holders created afterwards follow the new type.
     */
    fun setDisplayingType(displayingType: DisplayingType) {
        this.displayingType = displayingType
    }

    enum class DisplayingType { LIST, GRID }

    /**
     * Data-class equality covers the item, its disabled flag and its highlight list, and this
     * equality drives areContentsTheSame.
     */
    private data class SaleItemWrapper(
        val item: ItemSource,
        val isDisabled: Boolean,
        val nameHighlighting: List<String>?
    )

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SaleItemWrapper>() {

            override fun areContentsTheSame(oldItem: SaleItemWrapper, newItem: SaleItemWrapper) =
                oldItem == newItem

            // Entities of different runtime classes never match, and neither does any kind missing
            // from the branches below; matching kinds compare their ids. For example, the same
            // product.id with a new disabled flag counts as the same item with changed contents,
            // so the row is rebound rather than replaced.
            override fun areItemsTheSame(oldItem: SaleItemWrapper, newItem: SaleItemWrapper): Boolean {
                val oldEntity = oldItem.item
                val newEntity = newItem.item
                return oldEntity::class == newEntity::class && when {
                    oldEntity is TabItem && newEntity is TabItem -> oldEntity.id == newEntity.id
                    oldEntity is ItemSource.ProductSource && newEntity is ItemSource.ProductSource -> oldEntity.product.id == newEntity.product.id
                    oldEntity is ItemSource.CategorySource && newEntity is ItemSource.CategorySource -> oldEntity.category.id == newEntity.category.id
                    oldEntity is ItemSource.DiscountSource && newEntity is ItemSource.DiscountSource -> oldEntity.discount.id == newEntity.discount.id
                    else -> false
                }
            }

        }
    }
}
