/*
 * Shows selectable products with checkboxes in a RecyclerView and tracks which ones are selected.
 * updateProducts swaps in a new product list and category map through a diff. Each row's holder
 * gets its category name from the adapter and reports checkbox changes back to it.
 * toggleProductSelection then rewrites the list, passes the product id and new state to the outer
 * listener, and redraws that row. Item ids are product ids, so rows keep their identity across
 * updates.
 */
package app.productselection

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductRowBinding
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationShape
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.toDisplayText
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.core.withItemSelected
import resources2.DrawableRes
import util.FlagGuard

class ProductSelectionAdapter(
    private val context: Context,
    private val selectionChangedListener: (Long, Boolean) -> Unit
) : RecyclerView.Adapter<ProductSelectionAdapter.ProductViewHolder>() {

    /**
     * Loaded once and shared by every holder as Glide's placeholder and error image.
     */
    private val noPhotoDrawable = AppCompatDrawableManager.get().getDrawable(context, DrawableRes.noPhoto)

    private var products: List<SelectableEntity<MarkedEntity<Product>>> = listOf()
    /**
     * Keyed by nullable category id, matching Product.productCategoryId, so lookups need no null
     * check.
     */
    private var productCategories: Map<Long?, ProductCategory> = mapOf()

    init {
        // Stable ids come from getItemId, which assumes each product id appears at most once in
        // the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = products[position].entity.entity.id

    override fun getItemCount(): Int = products.size

    private fun categoryIdOf(it: SelectableEntity<MarkedEntity<Product>>): Long? = it.entity.entity.productCategoryId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            binding = ProductRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            noPhotoDrawable = noPhotoDrawable,
            productCategoryNameProvider = { categoryId -> categoryId.categoryName() },
            onProductSelectedStateChangeListener = { product, selected ->
                toggleProductSelection(product, selected)
            }
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    /**
     * An id with no entry in the category map shows as an empty name rather than failing.
     */
    private fun Long?.categoryName() = productCategories[this]?.name ?: ""

    private fun toggleProductSelection(product: SelectableEntity<MarkedEntity<Product>>, selection: Boolean) {
        // The list is replaced before notifyItemChanged, so the rebound row reads the new
        // selection state instead of the old one.
        products = products.withItemSelected(selection) { it.entity.id == product.entity.entity.id }
        val itemPosition = products.indexOfFirst { it.entity.entity.id == product.entity.entity.id }
        // If the product has been removed by a later updateProducts, the toggle is dropped and the
        // listener is not called.
        if (itemPosition < 0) return
        selectionChangedListener(product.entity.entity.id, selection)
        notifyItemChanged(itemPosition)
    }

    fun updateProducts(resultProducts: List<SelectableEntity<MarkedEntity<Product>>>, mapProductCategories: Map<Long?, ProductCategory>) {
        updateWithDiff(
            oldList = products,
            newList = resultProducts,
            update = {
                products = resultProducts
                productCategories = mapProductCategories
            },
            areItemsTheSame = { old, new -> old.entity.entity.id == new.entity.entity.id },
            areContentsTheSame = { old, new ->
                old == new && productCategories[categoryIdOf(old)] == mapProductCategories[categoryIdOf(new)]
            }
        )
    }

    class ProductViewHolder(
        private val binding: ProductRowBinding,
        private val noPhotoDrawable: Drawable,
        private val productCategoryNameProvider: (Long?) -> String,
        onProductSelectedStateChangeListener: (SelectableEntity<MarkedEntity<Product>>, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        // Active while binding, so that programmatic checkbox changes are not reported
        private val updateGuard = FlagGuard()

        private var currentProduct: SelectableEntity<MarkedEntity<Product>>? = null

        init {
            // A tap anywhere on the row toggles the checkbox, which then reports through the
            // change listener below.
            itemView.setOnClickListener { binding.selectionCheckBox.toggle() }
            // The row's layout is shared with the tax's item list: the check box shows here instead of its switch.
            binding.productSwitch.visibility = View.GONE
            binding.selectionCheckBox.visibility = View.VISIBLE
            binding.selectionCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (!updateGuard.isActive()) {
                    currentProduct?.let { onProductSelectedStateChangeListener(it, isChecked) }
                }
            }
        }

        fun bind(selectableProduct: SelectableEntity<MarkedEntity<Product>>) {
            // The guard stays on until the end of bind, because setting isChecked below fires the
            // checkbox listener.
            updateGuard.setActive(true)

            currentProduct = selectableProduct

            itemView.isSelected = selectableProduct.isSelected

            val productImage = binding.productImage
            when (val representation = selectableProduct.entity.entity.representation) {
                is Product.Representation.Image -> {
                    // These resets undo the background and tint a recycled row may still carry
                    // from the shape branch.
                    productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    productImage.background = null
                    productImage.clearColorFilter()
                    Glide.with(productImage.context)
                        .load(representation.src)
                        .placeholder(noPhotoDrawable)
                        .error(noPhotoDrawable)
                        .centerCrop()
                        .into(productImage)
                }
                is Product.Representation.ColorAndShape -> {
                    with(productImage) {
                        // This cancels any image load still pending for a recycled row, so it
                        // cannot later overwrite the shape drawable.
                        Glide.with(context).clear(this)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        FS.Resources_setImageResource(
                            this,
                            when (representation.shape) {
                                RepresentationShape.ROUNDED_SQUARE -> DrawableRes.roundedSquare
                                RepresentationShape.CIRCLE -> DrawableRes.circle
                                RepresentationShape.SUN -> DrawableRes.sun
                                RepresentationShape.OCTAGON -> DrawableRes.octagon
                            }
                        )
                        // The tint colour depends on the current theme: colorValue receives true
                        // in dark theme.
                        setColorFilter(representation.colorValue(productImage.context.isDarkTheme()))
                    }
                }
            }

            binding.nameView.text = selectableProduct.entity.markedString.toDisplayText()
            binding.selectionCheckBox.isChecked = selectableProduct.isSelected
            binding.selectionCheckBox.isChecked = selectableProduct.isSelected

            val categoryId = selectableProduct.entity.entity.productCategoryId
            binding.categoryView.text = productCategoryNameProvider(categoryId)
            // The category label is hidden for products whose category id is null.
            binding.categoryView.visibility = (categoryId != null).visibilityOf()

            updateGuard.setActive(false)
        }
    }
}
