/*
 * Lists products for a sale and greys out those whose ids are marked: their image, name and
 * quantity views are disabled, and taps on them never reach onItemClick. updateProducts takes a
 * new search result together with the set of marked ids, diffs both against the current state with
 * SaleProductDiffCallback and dispatches only the changes. The view type (1 for image products, 2
 * for the rest) decides whether a holder gets a Glide transformation.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.e_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.ui.binding.RelativeRowBinding
import com.bumptech.glide.load.resource.bitmap.l_2
import com.valsalia.domain.FuzzySearch
import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.ListItem
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.service.FormatterParser

class SaleProductAdapter(
    private val context: Context,
    private val formatter: FormatterParser,
    private val onItemClick: (Product) -> Unit
) : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * Ids of marked products. This same set object is passed to the diff callback as the old
     * marked state, which is why updateProducts changes it only after the diff has been
     * calculated.
     */
    private val markedProductIds = mutableSetOf<Long>()

    private var productsResult = FuzzySearch.emptySearchResultCopy(emptyList())
    private val placeholder = e_2.b().c(context, DrawableIds.noPhoto)

    private companion object

    private fun Product.toItemModel() = ListItem.ProductItem(this)
    private fun Long.isSelectable() = markedProductIds.contains(this).not()

    /**
     * Checks the marked set at tap time, so a product marked after its row was bound still can't
     * be picked.
     */
    private fun handleItemClick(itemAccessors: ItemAccessors) {
        val holder = itemAccessors as ItemAccessors.ProductHolder
        if (markedProductIds.contains(holder.product.id).not()) {
            onItemClick(holder.product)
        }
    }

    /**
     * Price and quantity taps are given these do-nothing functions, so only taps on the whole row
     * have an effect.
     */
    private fun ignoreFirstClick(itemAccessors: ItemAccessors) {}
    private fun ignoreSecondClick(itemAccessors: ItemAccessors) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val viewBinding = RelativeRowBinding.inflate(LayoutInflater.from(context), parent, false)

        // Image products get a bitmap transformation
        val glideTransformation = if (viewType == 1) l_2() else null

        return ProductViewHolder(
            itemView = viewBinding.root,
            titleTextView = viewBinding.titleText,
            subtitleTextView = viewBinding.subtitleText,
            leadingImageView = viewBinding.iconImage,
            tagTextView = null,
            itemClickListener = ::handleItemClick,
            priceClickListener = ::ignoreFirstClick,
            quantityClickListener = ::ignoreSecondClick,
            formatter = formatter,
            defaultColor = placeholder,
            extraInfoFormatter = null,
            glideTransformation = glideTransformation
        )
    }

    /**
     * The diff must be calculated before productsResult and markedProductIds are replaced. The
     * callback reads the old list, the old spans and the live marked set, and clearing the set
     * first would make old and new marked state look equal. Example: product 7 becoming marked
     * keeps its position but fails areContentsTheSame, so only that row is rebound and disabled.
     */
    fun updateProducts(resultProducts: ProductCategories, setMarkedProducts: Set<Long>) {
        val diffCallback = SaleProductDiffCallback(
            productsResult.products,
            resultProducts.products,
            markedProductIds,
            setMarkedProducts,
            productsResult.spans,
            resultProducts.spans,
        )
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Update the product list and notify the adapter of the new data
        productsResult = resultProducts
        markedProductIds.clear()
        markedProductIds.addAll(setMarkedProducts)
        // Dispatched after the new state is stored, so the rebinds it triggers read the new list
        // and marks.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = productsResult.products.size
    override fun getItemViewType(position: Int): Int {
        val product = productsResult.products[position]
        return if (product.representation is Product.Representation.Image) 1 else 2
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = productsResult.products[position]
        val item = product.toItemModel()
        // Spans are keyed by product id here; products with no entry show titles without
        // highlights.
        val spans = productsResult.spans[product.id].orEmpty()
        holder.bind(item, spans, false, context)
        // The enabled state is set on every bind because a recycled holder may still carry the
        // disabled state of a previous product.
        val isEnabled = product.id.isSelectable()
        holder.imageView.isEnabled = isEnabled
        holder.nameView.isEnabled = isEnabled
        holder.quantityView?.isEnabled = isEnabled
    }
}
