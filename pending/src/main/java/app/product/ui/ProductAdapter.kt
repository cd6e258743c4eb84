/*
 * Shows products in a RecyclerView list whose updates ListAdapter diffs with ProductDiffCallback.
 * Each product arrives wrapped twice: a SelectableEntity with the selection flag, around a
 * MarkedEntity with the marked name text. Callers push data through submitProducts, which records
 * the online flag before submitting the list, and any change in that flag rebinds every row. Each
 * ProductViewHolder keeps the wrapper it last bound, so its click handlers, set once at creation,
 * report that product's id. bind fills the icon, name, footer and a stock label taken from one of
 * three PriceLabel implementations.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.e_2
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.resources.PluralsRes
import app.resources.ResourceIds2
import app.resources.StringIds
import app.ui.binding.ReportItemBinding
import com.bumptech.glide.Glide
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.formatQuantity
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.applyMarkSpans
import com.valsalia.presentantion.core.isDarkMode
import com.valsalia.presentantion.core.toVisibility
import kotlin.properties.Delegates

/**
 * Both listeners receive the id of the product in the tapped row, not its adapter position.
 */
class ProductAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val productClickedListener: (productId: Long) -> Unit,
    private val productLongClickListener: (productId: Long) -> Unit,
) : ListAdapter<SelectableEntity<MarkedEntity<Product>>, ProductAdapter.ProductViewHolder>(ProductDiffCallback) {
    init {
        // Stable ids are product ids from getItemId, so each product id should appear at most once
        // in a submitted list.
        setHasStableIds(true)
    }

    companion object


    /**
     * Built once per adapter and shared by every row's image load as its placeholder.
     */
    private val placeholder = e_2.b().c(context, DrawableIds.productImagePlaceholder)
    /**
     * Every stock label's visibility follows this flag, so a real change with rows present rebinds
     * all of them; setting the same value again, or any value while the list is empty, sends no
     * notification.
     */
    private var online: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new && itemCount > 0) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun getItemId(position: Int) = getItem(position).entity.entity.id

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            viewBinding = ReportItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Setting online first means rows rebound by its observer and rows bound from the new list
     * both read the new flag.
     */
    fun submitProducts(products: List<SelectableEntity<MarkedEntity<Product>>>, isOnline: Boolean) {
        online = isOnline
        submitList(products)
    }

    inner class ProductViewHolder(viewBinding: ReportItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding
        /**
         * Null until the first bind, so a click before any bind reports nothing.
         */
        private var productWrapper: SelectableEntity<MarkedEntity<Product>>? = null

        init {
            itemView.setOnClickListener {
                productWrapper?.let {
                    productClickedListener.invoke(it.entity.entity.id)
                }
            }

            itemView.setOnLongClickListener {
                productWrapper?.let {
                    productLongClickListener.invoke(it.entity.entity.id)
                }
                // The long click is reported as consumed even when no product has been bound yet.
                true
            }
        }

        fun bind(productWrapper: SelectableEntity<MarkedEntity<Product>>) {
            this.productWrapper = productWrapper
            val product = productWrapper.entity.entity

            itemView.isSelected = productWrapper.isSelected

            with(binding.iconImage) {
                val rep = product.representation
                // Cancelling any pending Glide request first keeps an earlier load for this
                // recycled view from landing over the new icon or selection check.
                Glide.with(context).clear(this)
                when {
                    // Selection takes priority: a selected row shows the check icon whatever its
                    // image or shape.
                    productWrapper.isSelected -> {
                        scaleType = ImageView.ScaleType.CENTER
                        setImageResource(DrawableIds.selectedIcon)
                        setBackgroundResource(DrawableIds.selectedIconBackground)
                        setColorFilter(ResourcesCompat.getColor(resources, StringIds.selectedIconTint, context.theme))
                    }

                    rep is Product.Representation.Image -> {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // Background and tint left by a previous selected-state bind are reset,
                        // since the view may be recycled.
                        background = null
                        clearColorFilter()
                        Glide.with(context)
                            .load(rep.src)
                            .m(placeholder)
                            .k(placeholder)
                            .d()
                            .into(this)
                    }

                    rep is Product.Representation.ColorAndShape -> {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        // The when covers every RepresentationShape, so each shape maps to exactly
                        // one drawable.
                        val representationShape = when (rep.shape) {
                            RepresentationShape.ROUNDED_SQUARE -> DrawableIds.shapeRoundedSquare
                            RepresentationShape.SUN -> DrawableIds.shapeSun
                            RepresentationShape.OCTAGON -> DrawableIds.shapeOctagon
                            RepresentationShape.CIRCLE -> DrawableIds.shapeCircle
                        }
                        setImageResource(representationShape)
                        // The tint comes from the representation itself and varies with dark mode.
                        setColorFilter(rep.colorValue(context.isDarkMode))
                    }
                }
            }

            binding.valueText.run {
                text = productWrapper.entity.markedString.applyMarkSpans()
            }

            // Only variations available for sale are kept; null means the product has no
            // variations at all, while an empty list means none is currently for sale.
            val productVariations = if (product.variations != null) {
                product.variations!!.values.filter {
                    it.isAvailableForSale
                }
            } else null

            bindPriceLabel(product, productVariations)

            binding.footerText.run {
                // With 3 available variations the footer shows the plural text for 3; a null or
                // empty list falls back to the free-price text when isFreePrice is set, otherwise
                // to the formatted sale price.
                text = productVariations?.takeIf { it.isNotEmpty() }?.size?.let {
                    this@ProductAdapter.context.resources.getQuantityString(PluralsRes.variantCount, it, it)
                } ?: if (product.isFreePrice) {
                    this@ProductAdapter.context.resources.getString(ResourceIds2.freePrice)
                } else {
                    formatterParser.formatPrice(product.salePrice, false, false)
                }
            }
        }

        private fun bindPriceLabel(product: Product, variations: List<Product.Variation>?) {
            // Keep-count products with at least one available variation show the variations'
            // total; other keep-count products show their own count; products that do not keep
            // count get a dash. In every case visibility equals the online flag.
            val productPriceLabel = when {
                product.isKeepCount && variations?.isNotEmpty() == true ->
                    VariationsPriceLabel(online, variations)

                product.isKeepCount -> ProductPriceLabel(online, product)

                else -> DashLabel(online)
            }
            binding.titleText.run {
                visibility = productPriceLabel.isVisible.toVisibility()
                text = productPriceLabel.text
                setTextColor(
                    ResourcesCompat.getColor(
                        this@ProductAdapter.context.resources,
                        productPriceLabel.textColorRes,
                        null
                    )
                )
            }
            // The icon appears only in a warning state; otherwise it is set to GONE explicitly so
            // a recycled row does not keep an old icon.
            productPriceLabel.iconRes?.let { iconRes ->
                binding.arrowImage.run {
                    visibility = View.VISIBLE
                    setImageResource(iconRes)
                }
            } ?: run {
                binding.arrowImage.run {
                    visibility = View.GONE
                }
            }
        }
    }

    object ProductDiffCallback : DiffUtil.ItemCallback<SelectableEntity<MarkedEntity<Product>>>() {
        override fun areItemsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            // Rows are the same item when product ids match; contents compare the whole wrapper
            // with equals, so a change in selection or marking rebinds the row.
            return oldItem.entity.entity.id == newItem.entity.entity.id
        }

        override fun areContentsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            return oldItem == newItem
        }
    }


    /**
     * Primary takes precedence over secondary for both text color and icon; with neither set the
     * default color is used and there is no icon.
     */
    private interface PriceLabel {
        val isVisible: Boolean
        val isPrimary: Boolean
        val isSecondary: Boolean

        val text: String

        val textColorRes
            get() = when {
                isPrimary -> StringIds.outOfStockText
                isSecondary -> StringIds.lowStockText
                else -> StringIds.defaultStockText
            }

        val iconRes
            get() = when {
                isPrimary -> DrawableIds.iconOutOfStock
                isSecondary -> DrawableIds.iconLowStock
                else -> null
            }
    }

    private inner class VariationsPriceLabel(
        override val isVisible: Boolean,
        private val productVariations: List<Product.Variation>
    ) : PriceLabel {
        /**
         * Only variations with a critical count can raise a warning. A count of 2 with critical
         * count 5 sets only isSecondary; a count of 0 with critical count 5 sets both, and primary
         * wins.
         */
        override val isPrimary =
            productVariations.any { it.criticalCount != null && it.count <= 0 }
        override val isSecondary =
            productVariations.any { it.criticalCount != null && it.count <= it.criticalCount!! }

        /**
         * Sums the counts of the available variations, e.g. 2 and 3 give 5, formatted with the
         * settings' quantity format.
         */
        override val text: String =
            context.resources.getString(
                ResourceIds2.stockCountFormat,
                productVariations.sumOf { it.count }.formatQuantity(
                    true,
                    formatterParser.settings.quantityFormat
                )
            )
    }

    private inner class ProductPriceLabel(
        override val isVisible: Boolean,
        private val product: Product
    ) : PriceLabel {
        /**
         * The same rules applied to the product's own count: without a criticalCount both flags
         * are false.
         */
        override val isPrimary =
            product.criticalCount != null && product.count <= 0
        override val isSecondary =
            product.criticalCount?.let { product.count <= it } ?: false
        override val text: String =
            context.resources.getString(
                ResourceIds2.stockCountFormat,
                product.count.formatQuantity(
                    true,
                    formatterParser.settings.quantityFormat
                )
            )


    }

    /**
     * Never in a warning state, so it always uses the default color and shows no icon.
     */
    private class DashLabel(override val isVisible: Boolean) : PriceLabel {
        override val isPrimary = false
        override val isSecondary = false
        override val text: String = "–"
    }
}
