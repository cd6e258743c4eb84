package app.productselection

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.e_2
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductRowBinding
import com.bumptech.glide.b_2
import com.fullstory.FS
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationShape
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.themeColor
import com.valsalia.presentantion.core.toDisplayText
import com.valsalia.presentantion.core.updateItems
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.core.withItemSelected
import resources.DrawableRes
import util.FlagGuard

class ProductSelectionAdapter(
    private val context: Context,
    private val selectionChangedListener: (Long, Boolean) -> Unit
) : RecyclerView.Adapter<ProductSelectionAdapter.ProductViewHolder>() {

    private val noPhotoDrawable = e_2.b().c(context, DrawableRes.NO_PHOTO)

    private var products: List<SelectableEntity<MarkedEntity<Product>>> = listOf()
    private var productCategories: Map<Long?, ProductCategory> = mapOf()

    init {
        // Row ids come from product ids, so each product id must appear at most once in the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = products[position].v.entity.id

    override fun getItemCount(): Int = products.size

    private fun categoryIdOf(it: SelectableEntity<MarkedEntity<Product>>): Long? = it.v.entity.categoryId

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
     * A null category id or one missing from the map gives an empty name.
     */
    private fun Long?.categoryName() = productCategories[this]?.name ?: ""

    /**
     * Rebuilds the list with the selection flag changed, then reports the change and redraws the
     * row from the new list.
     */
    private fun toggleProductSelection(product: SelectableEntity<MarkedEntity<Product>>, selection: Boolean) {
        products = products.withItemSelected(selection) { it.entity.id == product.v.entity.id }
        val itemPosition = products.indexOfFirst { it.v.entity.id == product.v.entity.id }
        selectionChangedListener(product.v.entity.id, selection)
        // The rebind runs under the holder's guard, so setting the checkbox here is not reported a
        // second time.
        notifyItemChanged(itemPosition)
    }

    /**
     * Products and category map are passed to updateItems together because each row shows both.
     */
    fun updateProducts(resultProducts: List<SelectableEntity<MarkedEntity<Product>>>, mapProductCategories: Map<Long?, ProductCategory>) {
        updateItems(
            current = products,
            new = resultProducts,
            updateData = {
                products = resultProducts
                productCategories = mapProductCategories
            },
            areItemsTheSame = { old, new -> old.v.entity.id == new.v.entity.id },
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
            // A tap anywhere on the row goes through the checkbox listener, giving one path for
            // selection changes.
            itemView.setOnClickListener { binding.selectionCheckBox.toggle() }
            binding.selectionCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (!updateGuard.isActive()) {
                    // Before the first bind there is no product, so changes are dropped.
                    currentProduct?.let { onProductSelectedStateChangeListener(it, isChecked) }
                }
            }
        }

        fun bind(selectableProduct: SelectableEntity<MarkedEntity<Product>>) {
            // Set before touching the checkbox, so its listener ignores changes made here.
            updateGuard.setActive(true)

            currentProduct = selectableProduct

            itemView.isSelected = selectableProduct.selected

            val productImage = binding.productImage
            when (val representation = selectableProduct.v.entity.representation) {
                is Product.Representation.ImageRepresentation -> {
                    productImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Recycled rows may still carry a shape's background or tint, which would
                    // color the loaded photo.
                    productImage.background = null
                    productImage.clearColorFilter()
                    b_2.t(productImage.context)
                        .r(representation.url)
                        .m(noPhotoDrawable)
                        .k(noPhotoDrawable)
                        .d()
                        .A0(productImage)
                }
                is Product.Representation.ColorAndShape -> {
                    with(productImage) {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // Cleared for the same reason in the other branch: the view may have last
                        // shown another product.
                        background = null
                        FS.Resources_setImageResource(
                            this,
                            when (representation.shape) {
                                RepresentationShape.ROUNDED_SQUARE -> DrawableRes.ROUNDED_SQUARE_SHAPE
                                RepresentationShape.CIRCLE -> DrawableRes.CIRCLE_SHAPE
                                RepresentationShape.SUN -> DrawableRes.SUN_SHAPE
                                RepresentationShape.OCTAGON -> DrawableRes.OCTAGON_SHAPE
                            }
                        )
                        // The shape drawable is tinted with the product color, worked out against
                        // the theme color.
                        setColorFilter(representation.toColorFilter(themeColor(productImage.context)))
                    }
                }
            }

            binding.nameView.text = selectableProduct.v.markedString.toDisplayText()
            binding.selectionCheckBox.isChecked = selectableProduct.selected
            binding.selectionCheckBox.isChecked = selectableProduct.selected

            val categoryId = selectableProduct.v.entity.categoryId
            binding.categoryView.text = productCategoryNameProvider(categoryId)
            // Hidden when there is no category; the text is then empty anyway.
            binding.categoryView.visibility = (categoryId != null).visibilityOf()

            // Released only at the end, so every change made during binding is ignored.
            updateGuard.setActive(false)
        }
    }
}
