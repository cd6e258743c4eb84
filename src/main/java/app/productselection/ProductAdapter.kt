/*
 * Binds products, each wrapped with a selection flag and a marked title, to RecyclerView rows,
 * using ListAdapter diffing. Each row shows a check mark, a loaded image or a tinted shape,
 * followed by a title, a stock status line and a subtitle with a price or a selected-variant
 * count. One of three StatusModel classes builds the stock line, chosen per product from its
 * variations, and the online flag decides whether that line is visible. updateProducts sets that
 * flag before submitting the new list. Taps and long taps are forwarded as product ids to the two
 * constructor callbacks.
 */
package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemProductBinding
import com.bumptech.glide.Glide
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.Product.Variation as ProductVariant
import com.valsalia.domain.Product.Representation.ColorAndShape
import com.valsalia.domain.Product.Representation.Image as ImageRepresentation
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.toDisplayText
import com.valsalia.presentantion.core.toVisibility
import kotlin.properties.Delegates
import resources2.ColorRes
import resources2.DrawableRes2
import resources2.PluralRes
import resources2.ResourceIds2

class ProductAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val productClickedListener: (id: Long) -> Unit,
    private val productLongClickListener: (id: Long) -> Unit

) : ListAdapter<SelectableEntity<MarkedEntity<Product>>, ProductAdapter.ProductViewHolder>(
    ProductDiffCallback
) {

    /**
     * One placeholder drawable is shared by every row and used both while an image loads and when
     * loading fails.
     */
    private val placeholder =
        AppCompatDrawableManager.get().getDrawable(context, resources2.DrawableRes2.PLACEHOLDER)

    /**
     * Changing the flag rebinds every current row, because each row's status visibility depends on
     * it. An unchanged value or an empty list triggers nothing.
     */
    private var online by Delegates.observable(false) { _, old, new ->
        if (old != new && itemCount > 0)
            notifyItemRangeChanged(0, itemCount)
    }

    init {
        // Stable ids let RecyclerView match rows by product id across changes. getItemId relies on
        // product ids being unique within the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).entity.entity.id

    companion object

    object ProductDiffCallback :
        DiffUtil.ItemCallback<SelectableEntity<MarkedEntity<Product>>>() {

        override fun areItemsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            // Rows count as the same item when the wrapped product ids match. areContentsTheSame
            // then compares the whole wrapper, so a change in selection or marked title also
            // rebinds the row.
            return oldItem.entity.entity.id == newItem.entity.entity.id
        }

        override fun areContentsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            return oldItem == newItem
        }

    }

    inner class ProductViewHolder(private val binding: ItemProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the last bound wrapper, so listeners set once in init act on whatever item this
         * recycled holder currently shows. Before the first bind they do nothing.
         */
        private var boundItem: SelectableEntity<MarkedEntity<Product>>? = null

        init {
            itemView.setOnClickListener { onItemClick() }
            itemView.setOnLongClickListener {
                onItemLongClick()
                // Returns true, marking the long click as handled.
                true
            }
        }

        private fun onItemClick() {
            boundItem?.entity?.entity?.id?.let(productClickedListener)
        }

        private fun onItemLongClick() {
            boundItem?.entity?.entity?.id?.let(productLongClickListener)
        }

        fun bind(productWrapper: SelectableEntity<MarkedEntity<Product>>) {
            boundItem = productWrapper
            val product = productWrapper.entity.entity
            itemView.isSelected = productWrapper.isSelected
            binding.image.apply {
                val representation = product.representation
                // Cancels any image request still pending from an earlier bind of this holder, so
                // a late image cannot replace the check mark or shape drawn below.
                Glide.with(context).clear(this)
                if (productWrapper.isSelected) {
                    scaleType = ImageView.ScaleType.CENTER
                    setImageResource(resources2.DrawableRes2.CHECK)
                    setBackgroundResource(resources2.DrawableRes2.SELECTED_BACKGROUND)
                    setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            ColorRes.SELECTED_TINT,
                            this.context.theme
                        )
                    )
                } else if (representation is ImageRepresentation) {
                    // Clears the background and tint left over from a selected or shape binding
                    // before loading the center-cropped image.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    background = null
                    clearColorFilter()
                    Glide.with(context)
                        .load(representation.src)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .centerCrop()
                        .into(this)
                } else if (representation is ColorAndShape) {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    background = null
                    // Maps each of the four shapes to its drawable, which is then tinted with the
                    // representation's color for the current theme.
                    setImageResource(
                        when (representation.shape) {
                            RepresentationShape.ROUNDED_SQUARE -> DrawableRes2.ROUNDED_SQUARE
                            RepresentationShape.CIRCLE -> DrawableRes2.CIRCLE
                            RepresentationShape.SUN -> DrawableRes2.SUN
                            RepresentationShape.OCTAGON -> DrawableRes2.OCTAGON
                        }
                    )
                    setColorFilter(representation.colorValue(context.isDarkTheme()))
                }
            }
            binding.title.text = productWrapper.entity.markedString
                .toDisplayText()
            // Only variations available for sale count here. The value is null when the product
            // has no variation map.
            val selectedVariants = product.variations?.values?.filter { it.isAvailableForSale }
            run {
                // Examples: two variations with one available gives VariationsStatus over that
                // one. Variations present but none available gives PriceStatus from the product's
                // own count. Null or empty variations give DashStatus. In every case visibility
                // equals online.
                val statusModel =
                    when {
                        !product.variations.isNullOrEmpty() && !selectedVariants.isNullOrEmpty() ->
                            VariationsStatus(online, selectedVariants)
                        !product.variations.isNullOrEmpty() ->
                            PriceStatus(online, product)
                        else ->
                            DashStatus(online)
                    }
                binding.statusText.visibility = statusModel.isVisible.toVisibility()
                binding.statusText.text = statusModel.text
                binding.statusText.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        statusModel.getTextColorRes(),
                        null
                    )
                )
                // Shows the icon only for dimmed or critical statuses and hides it otherwise, so a
                // recycled row never keeps an old icon.
                statusModel.getIconRes()?.let {
                    binding.statusIcon.apply {
                        visibility = View.VISIBLE
                        setImageResource(it)
                    }
                } ?: run {
                    binding.statusIcon.apply {
                        visibility = View.GONE
                    }
                }
            }
            // No available variations and a fixed price give the formatted sale price. Any
            // available variations give the plural count of them. A free-price product with none
            // available shows the variable-price text.
            binding.subtitle.text =
                when {
                    selectedVariants.isNullOrEmpty() && !product.isFreePrice ->
                        formatterParser.formatMoneyAmount(product.salePrice, false, false)
                    !selectedVariants.isNullOrEmpty() ->
                        context.resources.getQuantityString(
                            PluralRes.QTY_SELECTED,
                            selectedVariants.size,
                            selectedVariants.size
                        )
                    else -> context.resources.getString(ResourceIds2.VARIABLE_PRICE)
                }
        }
    }

    private interface StatusModel {
        val isDimmed: Boolean
        val isCritical: Boolean
        val isVisible: Boolean
        val text: String

        /**
         * Dimmed is checked before critical, so a status that is both uses the dimmed color;
         * getIconRes follows the same order.
         */
        fun getTextColorRes(): Int {
            return when {
                isDimmed -> ColorRes.TEXT_DIMMED
                isCritical -> ColorRes.TEXT_CRITICAL
                else -> ColorRes.TEXT_DEFAULT
            }
        }

        fun getIconRes(): Int? {
            return when {
                isDimmed -> DrawableRes2.DIMMED_ICON
                isCritical -> DrawableRes2.CRITICAL_ICON
                else -> null
            }
        }
    }

    /**
     * Used for products without variations. It is never dimmed or critical, so it gets the default
     * color and no icon.
     */
    private class DashStatus(override val isVisible: Boolean) : StatusModel {
        override val isDimmed: Boolean = false
        override val isCritical: Boolean = false
        override val text = "–"
    }

    private inner class PriceStatus(
        override val isVisible: Boolean,
        product: Product
    ) : StatusModel {
        /**
         * Both flags need criticalCount to be set. With criticalCount 5, a count of 3 is critical
         * but not dimmed, while a count of 0 is both and shows as dimmed. Without criticalCount
         * neither flag is set, even at zero stock.
         */
        override val isDimmed: Boolean = product.criticalCount?.let { product.count <= 0 } ?: false
        override val isCritical: Boolean = product.criticalCount?.let { product.count <= it } ?: false
        override val text: String =
            context.resources.getString(
                ResourceIds2.STOCK_QUANTITY,
                formatterParser.formatQuantity(product.count, false, false)
            )

    }

    private inner class VariationsStatus(
        override val isVisible: Boolean,
        variations: List<ProductVariant>
    ) : StatusModel {
        /**
         * A single variation meeting the rule flags the whole row. The text sums the counts of the
         * available variations, so counts 2 and 3 are formatted as 5.
         */
        override val isDimmed: Boolean = variations.any { it.criticalCount?.let { _ -> it.count <= 0 } ?: false }
        override val isCritical: Boolean = variations.any { it.criticalCount?.let { limit -> it.count <= limit } ?: false }
        override val text: String =
            context.resources.getString(
                ResourceIds2.STOCK_QUANTITY,
                formatterParser.formatQuantity(variations.sumOf { it.count }, false, false)
            )
    }

    fun updateProducts(
        products: List<SelectableEntity<MarkedEntity<Product>>>,
        online: Boolean) {
        // Set before submitList, so a changed flag first rebinds the rows of the current list, and
        // the new list is diffed afterwards.
        this.online = online
        submitList(products)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            ItemProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int
    ) {
        // Each bind replaces the holder's boundItem, which is what its click listeners read.
        holder.bind(getItem(position))
    }
}
