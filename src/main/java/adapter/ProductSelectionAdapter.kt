/*
 * Shows products as selectable rows with a photo or coloured shape, a name and a switch. It
 * reports each user change as a product id and the new selected state. Lists arrive through
 * ListAdapter submissions and are diffed by ProductDiffCallback. Each ProductViewHolder binds its
 * item while its FlagGuard is set, so restoring the switch is not reported. A user toggle passes
 * the bound product to selectionListener, which turns it into an id for productSelectionListener.
 */
package adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductRowBinding
import com.bumptech.glide.Glide
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationShape
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.toDisplayText
import resources2.DrawableRes
import util.FlagGuard

class ProductSelectionAdapter(
    private val context: Context,
    private val productSelectionListener: (Long, Boolean) -> Unit
) :
    ListAdapter<SelectableEntity<MarkedEntity<Product>>, ProductSelectionAdapter.ProductViewHolder>(ProductDiffCallback()) {

    init {
        // Stable ids come from product ids in getItemId, so each product id should appear at most
        // once in a submitted list.
        setHasStableIds(true)
    }

    /**
     * Loaded once per adapter and shared by every view holder as the loading and error image.
     */
    private val placeholderDrawable =
        AppCompatDrawableManager.get().getDrawable(context, DrawableRes.noPhoto)

    /**
     * Turns the holder's product-based callback into the outer id-based listener.
     */
    private val selectionListener: (Product, Boolean) -> Unit = { product, selected ->
        productSelectionListener(product.id, selected)
    }

    override fun getItemId(position: Int): Long {
        // The inner entity is the Product inside the selectable and marked wrappers.
        return currentList[position].entity.entity.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProductRowBinding.inflate(inflater, parent, false)
        return ProductViewHolder(binding, placeholderDrawable, selectionListener)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    class ProductViewHolder(
        private val viewBinding: ProductRowBinding,
        private val noPhotoDrawable: Drawable,
        onProductSelectedStateChangeListener: (Product, checked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Listeners are registered once per holder, not on each bind. They read boundItem, so they
         * always act on the item bound most recently.
         */
        init {
            itemView.setOnClickListener {
                // A row tap toggles the switch, which fires the checked listener below, so tapping
                // the row and tapping the switch take the same path.
                viewBinding.productSwitch.toggle()
            }
            viewBinding.productSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (guard.isSet) return@setOnCheckedChangeListener
                // Before the first bind boundItem is null and a change is ignored.
                boundItem?.let { onProductSelectedStateChangeListener(it.entity.entity, isChecked) }
            }
        }

        // Set while binding so that restoring the switch state is not reported as a user change
        private val guard = FlagGuard()
        private var boundItem: SelectableEntity<MarkedEntity<Product>>? = null

        fun bind(item: SelectableEntity<MarkedEntity<Product>>) {
            // Set before any view is touched, so the isChecked assignment further down is not
            // reported.
            guard.isSet = true
            boundItem = item
            // The row's selected state follows the item's selection, the same as the switch.
            itemView.isSelected = item.isSelected
            viewBinding.photo.apply {
                when (val representation = item.entity.entity.representation) {
                    is Product.Representation.ColorAndShape -> {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        // Cancels any image load left from an earlier Image item, so it cannot
                        // land on this recycled view over the shape.
                        Glide.with(context).clear(this)
                        setImageResource(
                            when (representation.shape) {
                                RepresentationShape.ROUNDED_SQUARE -> DrawableRes.roundedSquare

                                RepresentationShape.CIRCLE -> DrawableRes.circle

                                RepresentationShape.SUN -> DrawableRes.sun

                                RepresentationShape.OCTAGON -> DrawableRes.octagon
                            }
                        )
                        // The tint depends on whether the dark theme is active.
                        setColorFilter(representation.colorValue(context.isDarkTheme()))
                    }

                    is Product.Representation.Image -> {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        // Removes a tint left from an earlier shape item on this recycled view.
                        clearColorFilter()
                        // The same no-photo drawable shows while loading and when the load fails.
                        Glide.with(context).load(representation.src)
                            .placeholder(noPhotoDrawable)
                            .error(noPhotoDrawable)
                            .centerCrop()
                            .into(this)
                    }
                }
            }
            viewBinding.name.text = item.entity.markedString.toDisplayText()
            // This assignment fires the checked listener, but the guard is still set, so nothing
            // is reported.
            viewBinding.productSwitch.isChecked = item.isSelected
            // Cleared after binding, so later user toggles reach the listener.
            guard.isSet = false
        }
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<SelectableEntity<MarkedEntity<Product>>>() {
        override fun areItemsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            // Rows are identified by product id, which also matches the stable ids.
            return oldItem.entity.entity.id == newItem.entity.entity.id
        }

        override fun areContentsTheSame(
            oldItem: SelectableEntity<MarkedEntity<Product>>,
            newItem: SelectableEntity<MarkedEntity<Product>>
        ): Boolean {
            // Contents are compared with equals on the whole wrapper, so any difference that
            // equals sees, such as a changed selection, rebinds the row.
            return oldItem == newItem
        }
    }
}
