/*
 * Shows a list of selectable products with checkboxes. Each row shows a loaded image or a tinted
 * shape, the highlighted match text, and the product's category name. setProducts diffs the new
 * list against the current one and then swaps in both the products and the category map. View
 * holders read category names through productCategoryNameProvider, which reads the current map
 * each time. A user's checkbox change goes to onProductToggled, which updates the selection in the
 * adapter's list, reports the product id and new state to productSelectionChangedListener, and
 * rebinds that row.
 */
package app.product.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.e_2
import androidx.recyclerview.widget.RecyclerView
import app.merchants.ui.BooleanFlag
import app.resources.DrawableIds
import app.ui.binding.RelativeCheckBoxBinding
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationShape
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.applyBoldSpansFromPair
import com.valsalia.presentantion.core.isDarkMode
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateSelection
import com.valsalia.presentantion.core.updateWithDiff

class ProductSelectionAdapter(
    private val context: Context,
    private val productSelectionChangedListener: (Long, Boolean) -> Unit,
) : RecyclerView.Adapter<ProductSelectionAdapter.ProductViewHolder>() {

    /**
     * Loaded once and passed to every view holder for its image requests.
     */
    private val noPhotoDrawable = e_2.b().c(context, DrawableIds.noPhoto)

    private var products: List<SelectableEntity<MarkedEntity<Product>>> = emptyList()
    private var productCategories: Map<Long, ProductCategory> = emptyMap()

    /**
     * Gives an empty string when the id is null or has no entry in the current map.
     */
    private val productCategoryNameProvider: (Long?) -> String = { productCategoryId ->
        productCategories[productCategoryId]?.name ?: ""
    }

    private val onSelectionChangedListener: (SelectableEntity<MarkedEntity<Product>>, Boolean) -> Unit =
        this::onProductToggled

    init {
        // Stable ids come from product ids in getItemId, so each product id must appear at most
        // once in the list.
        setHasStableIds(true)
    }

    /**
     * Returns the product's category id, not the product id; areContentsTheSame uses it to look up
     * categories in both maps.
     */
    private fun getProductId(it: SelectableEntity<MarkedEntity<Product>>) = it.entity.entity.productCategoryId

    private fun onProductToggled(product: SelectableEntity<MarkedEntity<Product>>, selected: Boolean) {
        // The selection is updated in the adapter's own list first, so a later rebind of the row
        // shows the new state.
        products = products.updateSelection(selected) { isSameProduct(product, it) }
        val productIndex = products.indexOfFirst { it.entity.entity.id == product.entity.entity.id }
        // If no row has this product id after the update, nothing is reported and no row is
        // refreshed.
        if (productIndex < 0) return
        productSelectionChangedListener.invoke(product.entity.entity.id, selected)
        notifyItemChanged(productIndex)
    }

    /**
     * The predicate receives the inner MarkedEntity, so only product ids are compared and the
     * selection wrapper is ignored.
     */
    private fun isSameProduct(product: SelectableEntity<MarkedEntity<Product>>, it: MarkedEntity<Product>) =
        it.entity.id == product.entity.entity.id

    /**
     * Passed to updateWithDiff as setNewList. The old list it receives is not used. Products and
     * categories are replaced together, so category lookups always match the list being shown.
     */
    private fun updateList(
        newList: List<SelectableEntity<MarkedEntity<Product>>>,
        newProductCategories: Map<Long, ProductCategory>,
        @Suppress("UNUSED_PARAMETER")
        oldList: List<SelectableEntity<MarkedEntity<Product>>>,
    ) {
        products = newList
        productCategories = newProductCategories
    }

    override fun getItemCount(): Int = products.size

    override fun getItemId(position: Int) = products[position].entity.entity.id

    fun setProducts(
        resultProducts: List<SelectableEntity<MarkedEntity<Product>>>,
        mapProductCategories: Map<Long, ProductCategory>,
    ) {
        // Rows are matched by product id. A row counts as unchanged only if the wrapper is equal
        // and its category entry is equal in both maps. So renaming a category rebinds its
        // products even when the products themselves are unchanged.
        updateWithDiff(
            oldList = products,
            newList = resultProducts,
            setNewList = { updateList(resultProducts, mapProductCategories, it) },
            areItemsTheSame = { o, n ->
                o.entity.entity.id == n.entity.entity.id
            },
            // The old item's category is looked up in the current map, the new one in the incoming map
            areContentsTheSame = { o, n ->
                o == n &&
                    productCategories[getProductId(o)] ==
                    mapProductCategories[getProductId(n)]
            },
        )
    }

    /**
     * Every holder shares the same placeholder drawable, category name provider and selection
     * listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductViewHolder =
        ProductViewHolder(
            viewBinding = RelativeCheckBoxBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            noPhotoDrawable = noPhotoDrawable,
            productCategoryNameProvider = productCategoryNameProvider,
            onProductSelectedStateChangeListener = onSelectionChangedListener
        )

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int,
    ) = holder.bind(products[position])

    class ProductViewHolder(
        private val viewBinding: RelativeCheckBoxBinding,
        private val noPhotoDrawable: Drawable,
        private val productCategoryNameProvider: (Long?) -> String,
        onProductSelectedStateChangeListener: (SelectableEntity<MarkedEntity<Product>>, Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        // Null until the first bind, so checkbox changes before then are not reported.
        private var selectedProduct: SelectableEntity<MarkedEntity<Product>>? = null

        // Set while binding so that programmatic check changes are not reported
        private val bindingGuard = BooleanFlag()

        init {
            // A click anywhere on the row toggles the checkbox, which then reports through the
            // checked-change listener below.
            itemView.setOnClickListener(this::onRowClicked)
            viewBinding.checkBox.setOnCheckedChangeListener { _, selected ->
                if (bindingGuard.isSet.not())
                    selectedProduct?.let { onProductSelectedStateChangeListener.invoke(it, selected) }
            }
        }

        private fun onRowClicked(@Suppress("UNUSED_PARAMETER") view: View) {
            viewBinding.checkBox.toggle()
        }

        fun bind(selectableProduct: SelectableEntity<MarkedEntity<Product>>) {
            // Set before anything else, so that assigning isChecked below is not reported back as
            // a user toggle.
            bindingGuard.isSet = true
            selectedProduct = selectableProduct
            itemView.isSelected = selectableProduct.selected
            val image = viewBinding.image
            when (val representation = selectableProduct.entity.entity.representation) {
                is Product.Representation.Image -> {
                    // Holders are reused, so the scale type, background and any color filter left
                    // from a shape row are reset before the image loads.
                    with(image) {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        clearColorFilter()

                        Glide.with(context).load(representation.src).m(noPhotoDrawable)
                            .k(noPhotoDrawable)
                            .d()
                            .into(this)
                    }
                }

                is Product.Representation.ColorAndShape -> {
                    with(image) {
                        // Cancels any Glide load still pending for this view, so a late image
                        // cannot replace the shape in a reused row.
                        Glide.with(context).clear(this)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null

                        FS.Resources_setImageResource(
                            image, when (representation.shape) {
                                RepresentationShape.ROUNDED_SQUARE -> DrawableIds.shapeRoundedSquare
                                RepresentationShape.CIRCLE -> DrawableIds.shapeCircle
                                RepresentationShape.SUN -> DrawableIds.shapeSun
                                RepresentationShape.OCTAGON -> DrawableIds.shapeOctagon
                            }
                        )
                        // The tint depends on whether the context is in dark mode.
                        setColorFilter(representation.colorValue(context.isDarkMode()))
                    }
                }
            }

            viewBinding.subtitle.text = selectableProduct.entity.markedString.applyBoldSpansFromPair()
            viewBinding.checkBox.isChecked = selectableProduct.selected

            viewBinding.checkBox.isChecked = selectableProduct.selected

            // Title visibility follows whether the product has a category id. If the id has no
            // entry in the map, the title stays visible but empty.
            selectableProduct.entity.entity.productCategoryId.also {
                viewBinding.title.text = productCategoryNameProvider.invoke(it)
                viewBinding.title.visibility = (it != null).toVisibility()
            }

            // Cleared last, so later checkbox changes by the user are reported again.
            bindingGuard.isSet = false
        }
    }
}
