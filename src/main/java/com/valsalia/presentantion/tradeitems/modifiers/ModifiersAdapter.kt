/*
 * Shows modifiers in a RecyclerView, each row carrying its selection state, a marked title and its
 * options. ListAdapter diffs each submitted list with ModifiersDiffCallback, onBindViewHolder
 * hands each item to its holder, and the holder keeps that item. Its click and long-click
 * listeners are set once at creation and report the row's current item to the callbacks passed
 * into the adapter.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemModifierBinding
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.toDisplayText
import resources2.R

class ModifiersAdapter(
    private val onItemClick: (SelectableEntity<MarkedEntity<Modifier>>) -> Unit,
    private val onItemLongClick: (SelectableEntity<MarkedEntity<Modifier>>) -> Unit
) : ListAdapter<SelectableEntity<MarkedEntity<Modifier>>, ModifiersAdapter.ModifierViewHolder>(ModifiersDiffCallback()) {

    /**
     * Stable ids come from getItemId, which uses the modifier id, so ids must be unique within a
     * submitted list.
     */
    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModifierViewHolder(
        binding = ItemModifierBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemClick = onItemClick,
        onItemLongClick = onItemLongClick
    )

    override fun getItemId(position: Int) = getItem(position).entity.entity.id

    override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) = holder.bind(getItem(position))

    class ModifierViewHolder(
        private val binding: ItemModifierBinding,
        private val onItemClick: (SelectableEntity<MarkedEntity<Modifier>>) -> Unit,
        private val onItemLongClick: (SelectableEntity<MarkedEntity<Modifier>>) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        // Null until the first bind and replaced on each rebind, so the listeners report the row
        // last bound.
        private var item: SelectableEntity<MarkedEntity<Modifier>>? = null

        init {
            itemView.setOnClickListener {
                val currentItem = item ?: return@setOnClickListener
                onItemClick(currentItem)
            }
            itemView.setOnLongClickListener {
                // Returning true consumes the long press even before a bind, so no ordinary click
                // follows it.
                val currentItem = item ?: return@setOnLongClickListener true
                onItemLongClick(currentItem)
                true
            }
        }

        fun bind(item: SelectableEntity<MarkedEntity<Modifier>>) {
            this.item = item
            itemView.isSelected = item.isSelected
            // Skips the background's state-change animation, so a recycled row shows its new
            // selection at once instead of fading from the old one.
            itemView.background.jumpToCurrentState()
            with(binding) {
                title.text = item.entity.markedString.toDisplayText()
                // Options are ordered by priority, then joined with a comma and space; for
                // example, priorities 2 for Large and 1 for Small give "Small, Large", and an
                // empty map gives an empty string.
                options.text = item.entity.entity.mapModifierOptions.values.sortedWith(
                        compareBy(ModifierOption::priority)
                    ).joinToString(
                        transform = ::formatOption,
                        separator = ", "
                    )
                applyState(item.isSelected)
            }
        }

        private fun formatOption(it: ModifierOption) =
            it.name

        // Selected rows get a centred check icon tinted white on the checked background; other
        // rows get a photo icon fitted to the view and tinted grey.
        private fun applyState(selected: Boolean) {
            if (selected) {
                binding.image.scaleType = ImageView.ScaleType.CENTER
                binding.image.setImageResource(R.drawable.ic_done_black_24dp)
                binding.image.setBackgroundResource(R.drawable.modifier_checked_background)
                binding.image.setColorFilter(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.white, itemView.context.theme)
                )
            } else {
                binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.image.setImageResource(R.drawable.ic_new_photo)
                binding.image.setBackgroundResource(R.drawable.modifier_unchecked_background)
                binding.image.setColorFilter(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.material_grey_500, itemView.context.theme)
                )
            }
        }
    }

}
