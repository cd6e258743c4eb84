/*
 * Shows query-result products in a RecyclerView and greys out the products whose ids are in a
 * marked set. updateResults is the only way to change the data. It diffs the old snapshot against
 * the new one with ProductDiffCallback, stores the new results and marked ids, and then dispatches
 * minimal updates. Products with image representations get their own view type, whose holders
 * apply a circular crop. A tap reaches onItemClick only for unmarked products.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.SaleProductItemBinding
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valsalia.domain.ItemSource
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.toSearchResultCopy
import resources2.DrawableRes

class SaleProductsAdapter(
    private val context: Context,
    private val formatter: MoneyFormatter,
    private val onItemClick: (Product) -> Unit
) : RecyclerView.Adapter<ProductViewHolder>() {

    private val placeholderDrawable = AppCompatDrawableManager.get().getDrawable(
        context, DrawableRes.ic_nophoto_new
    )

    /**
     * Starts empty, so the first updateResults diff turns every result into an insertion.
     */
    private var products: ValsaliaQueryResult<Product> = emptyList<Product>().toSearchResultCopy()

    /**
     * This set is changed in place by updateResults, and both the bind logic and the click filter
     * read it.
     */
    private val markedProducts: MutableSet<Long> = LinkedHashSet()

    private fun Product.toSaleItem(): MainTabItem.ProductItem = MainTabItem.ProductItem(this)

    /**
     * This is true when no marked id equals this product's id. It uses a linear search over the
     * set.
     */
    private val Product.isUnmarked get() = markedProducts.find { it == id }==null

    fun bindItem(holder: ProductViewHolder, position: Int) {
        val product = products.results[position]
        val item = product.toSaleItem()
        val highlightParts = products.querySpans[product.id] ?: emptyList()
        // Spans are (start, length) pairs turned into substrings of the name. For example, (2, 3)
        // on "Espresso" gives "pre". A span that runs past the name's end throws.
        holder.bind(item, highlightParts.map { (start, length) -> product.name.substring(start, start + length) }, false, context)
        val isUnmarked = product.isUnmarked
        // Marked products are drawn disabled, while their rows stay in the list.
        holder.productName.isEnabled = isUnmarked
        holder.productImage.isEnabled = isUnmarked
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return SaleProductItemBinding.inflate(LayoutInflater.from(context), parent, false).let {
            // Only image products get CircleCrop. Because image and colour products use separate
            // view types, a holder built with one transformation never shows the other kind.
            val applyCircleClip = viewType == ITEM_WITH_IMAGE_REPRESENTATION
            val transformation = if (applyCircleClip) {
                CircleCrop()
            } else {
                null
            }
            ProductViewHolder(itemView = it.root,
                quantityView = null,
                productName = it.productName,
                productImage = it.productImage,
                selectionIndicator = null,
                onClick = { item ->
                    /* Prevent click on marked product */
                    if (!markedProducts.contains(item.product.id)) {
                        onItemClick(item.product)
                    }
                },
                onRemoveClick = {},
                onItemLongClick = {},
                formatter = formatter,
                defaultDrawable = placeholderDrawable,
                textColorProvider = null,
                transformation = transformation)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val product = products.results[position]
        return if (product.representation is Product.Representation.Image) {
            ITEM_WITH_IMAGE_REPRESENTATION
        } else {
            ITEM_WITH_COLOR_REPRESENTATION
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = products.results.size

    /**
     * The diff must be calculated before markedProducts is cleared and refilled. The callback
     * holds this same set instance as its old marked ids, so updating it first would make old and
     * new marked states always compare equal.
     */
    fun updateResults(resultProducts: ValsaliaQueryResult<Product>, setMarkedProducts: Set<Long>) {
        val diff = DiffUtil.calculateDiff(ProductDiffCallback(
            oldList = products.results,
            newList = resultProducts.results,
            oldMarkedProducts = markedProducts,
            newMarkedProducts = setMarkedProducts,
            oldSpans = products.querySpans,
            newSpans = resultProducts.querySpans
        ))
        // State is replaced before dispatching, so that binds triggered by the dispatched updates
        // read the new results and marked ids.
        products = resultProducts
        markedProducts.run {
            clear()
            addAll(setMarkedProducts)
        }
        diff.dispatchUpdatesTo(this)
    }
    /**
     * These values only separate the two view types, and nothing else uses them.
     */
    private companion object {
        const val ITEM_WITH_IMAGE_REPRESENTATION = 1
        const val ITEM_WITH_COLOR_REPRESENTATION = 2
    }
}
