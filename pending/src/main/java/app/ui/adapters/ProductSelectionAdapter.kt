/*
 * Lists products as selectable rows, each showing a photo or a tinted shape, a subtitle with bold
 * spans and a checkbox, and reports user check changes as a product id and a flag. Rows are keyed
 * by product id for both stable ids and diffing. A tap anywhere on the row toggles the checkbox.
 * The checkbox listener is muted while bind writes state and is the one path to
 * productSelectionListener.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.e_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RelativeCheckBoxBinding
import com.bumptech.glide.Glide
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationShape
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.applyBoldSpansFromPair
import com.valsalia.presentantion.core.isDarkMode
import app.resources.DrawableIds
import app.merchants.ui.BooleanFlag

class ProductSelectionAdapter(
    private val context: Context,
    private val productSelectionListener: (productId: Long, isSelected: Boolean) -> Unit,
) : ListAdapter<SelectableEntity, ProductSelectionAdapter.ProductViewHolder>(ProductDiffCallback()) {

    init {
        // Stable ids come from getItemId below, which reads the nested product id, so it has to
        // agree with ProductDiffCallback.areItemsTheSame.
        setHasStableIds(true)
    }

    private val noPhotoDrawable: Drawable =
        e_2.b().c(context, DrawableIds.iconNoPhoto)

    /**
     * One function reference shared by every holder; it forwards only the product id to the
     * constructor listener.
     */
    private val selectionChangeListener = this::onProductSelectionChanged

    private fun onProductSelectionChanged(product: Product, isSelected: Boolean) {
        productSelectionListener.invoke(product.id, isSelected)
    }

    override fun getItemId(position: Int): Long {
        return currentList[position].entity.entity.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(
            viewBinding = RelativeCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onProductSelectedStateChangeListener = selectionChangeListener,
            noPhotoDrawable = noPhotoDrawable,
        )

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) = holder.bind(currentList[position])

    class ProductViewHolder(
        private val viewBinding: RelativeCheckBoxBinding,
        private val noPhotoDrawable: Drawable,
        onProductSelectedStateChangeListener: (Product, Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        // Set while binding so that programmatic check changes are not reported
        private val reentrancyGuard = BooleanFlag()
        // Item from the latest bind; the checkbox listener reads its product and does nothing
        // while it is still null before the first bind.
        private var boundItem: SelectableEntity? = null

        fun bind(
            item: SelectableEntity,
        ) {
            // Must stay raised until after checkBox.isChecked is written; lowering it earlier
            // would report a recycled row's state as a user change.
            reentrancyGuard.set = true
            boundItem = item

            itemView.isSelected = item.isSelected

            when (val imageData = item.entity.entity.representation) {
                is Product.Representation.Image -> {
                    viewBinding.image.apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        background = null
                        // A reused holder may still carry the colour filter set by the shape
                        // branch; without clearing it the photo would be tinted.
                        clearColorFilter()
                        Glide.with(context)
                            .load(imageData.src)
                            .m(noPhotoDrawable)
                            .k(noPhotoDrawable)
                            .d()
                            .into(viewBinding.image)
                    }
                }

                is Product.Representation.ColorAndShape -> viewBinding.image.apply {
                    // A reused holder may still have a photo load in flight for an earlier item.
                    Glide.with(context).clear(this)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    background = null
                    setImageResource(
                        when (imageData.shape) {
                            RepresentationShape.ROUNDED_SQUARE -> DrawableIds.shapeRoundedSquare
                            RepresentationShape.CIRCLE -> DrawableIds.shapeCircle
                            RepresentationShape.SUN -> DrawableIds.shapeSun
                            RepresentationShape.OCTAGON -> DrawableIds.shapeOctagon
                        }
                    )
                    // The filter colour comes from the item together with the context's dark-mode
                    // flag and tints the shape drawable.
                    setColorFilter(imageData.colorValue(context.isDarkMode))
                }
            }

            viewBinding.subtitle.text = item.entity.markedString.applyBoldSpansFromPair()

            viewBinding.checkBox.isChecked = item.isSelected

            reentrancyGuard.set = false
        }

        private fun onItemClick(v: View) {
            // Toggling the checkbox instead of calling the listener directly sends row taps
            // through the same guarded checkbox callback.
            viewBinding.checkBox.toggle()
        }

        init {
            itemView.setOnClickListener(this::onItemClick)
            // Skips the callback while the guard is set or before any bind. CompoundButton calls
            // it only on a real state change, so rebinding an unchanged value is silent anyway.
            viewBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onProductSelectedStateChangeListener.takeUnless { reentrancyGuard.set }
                    ?.invoke(boundItem?.entity?.entity ?: return@setOnCheckedChangeListener, isChecked)
            }
        }
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<SelectableEntity>() {
        /**
         * Identity is the product id, matching getItemId.
         */
        override fun areItemsTheSame(oldItem: SelectableEntity, newItem: SelectableEntity) =
            oldItem.entity.entity.id == newItem.entity.entity.id

        /**
         * Contents are compared with SelectableEntity's own equals, so what counts as a change
         * depends on that type.
         */
        override fun areContentsTheSame(oldItem: SelectableEntity, newItem: SelectableEntity) =
            oldItem == newItem
    }
}
