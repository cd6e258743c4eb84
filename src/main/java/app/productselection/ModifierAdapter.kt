/*
 * Lists modifiers with a switch per row and keeps a set of selected modifier ids. Flipping a
 * switch in a view holder calls applyToggle, which replaces selectedIds with a new set and
 * forwards the id and state to onSelectionChanged. setModifiers diffs old against new modifiers
 * and selection with ModifierDiffCallback before swapping the fields and dispatching the updates.
 * Each view holder blocks its switch listener while binding, so setting isChecked from code is not
 * reported as a user toggle.
 */
package app.productselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ModifierItemBinding
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ensureIdInSet
import com.valsalia.domain.noLongerHasId
import util.FlagGuard

class ModifierAdapter(
    private val onSelectionChanged: ((id: Long, isSelected: Boolean) -> Unit)?,
) : RecyclerView.Adapter<ModifierAdapter.ModifierViewHolder>() {

    private var modifiers: List<Modifier> = emptyList()
    /**
     * applyToggle replaces this set with a modified copy rather than editing it in place.
     */
    private var selectedIds: Set<Long> = emptySet()

    /**
     * Only the stored set and the callback change here; no notify call is made, because the switch
     * that raised the change already shows the new state.
     */
    private fun applyToggle(id: Long, isSelected: Boolean) {
        selectedIds = if (isSelected) {
            selectedIds.toMutableSet().ensureIdInSet(id)
        } else {
            selectedIds.toMutableSet().noLongerHasId(id)
        }
        onSelectionChanged?.invoke(id, isSelected)
    }

    fun bindModifier(holder: ModifierViewHolder, position: Int) {
        val modifier = modifiers[position]
        holder.bindModifier(modifier, selectedIds.contains(modifier.id))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierViewHolder {
        return ModifierViewHolder(
            viewBinding = ModifierItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onToggle = { id, isSelected -> applyToggle(id, isSelected) },
        )
    }

    override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) {
        bindModifier(holder, position)
    }

    override fun getItemCount(): Int = modifiers.size

    override fun getItemId(position: Int): Long = modifiers[position].id

    fun setModifiers(modifiers: List<Modifier>, selected: Set<Long>) {
        // The diff is computed from the current fields before they are replaced; assigning first
        // would compare the new data with itself and dispatch no changes.
        val diff = DiffUtil.calculateDiff(
            ModifierDiffCallback(
                oldList = this.modifiers,
                newList = modifiers,
                oldSelectedItems = selectedIds,
                newSelectedItems = selected,
            )
        )
        this.modifiers = modifiers
        this.selectedIds = selected
        // Updates are dispatched after the fields change, so every rebind they trigger reads the
        // new modifiers and selection.
        diff.dispatchUpdatesTo(this)
    }

    class ModifierDiffCallback(
        private val oldList: List<Modifier>,
        private val newList: List<Modifier>,
        private val oldSelectedItems: Set<Long>,
        private val newSelectedItems: Set<Long>,
    ) : DiffUtil.Callback() {
        /**
         * Rows are the same item when their modifier ids match, even if names or options differ.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Contents match only when the modifiers are equal, their option collections have the
            // same size and the old one contains every new option, and the row's selected state is
            // the same; a modifier whose selection flips from off to on is therefore rebound.
            return old == new && old.mapModifierOptions.values.size == new.mapModifierOptions.values.size
                    && old.mapModifierOptions.values.containsAll(new.mapModifierOptions.values)
                    && oldSelectedItems.contains(old.id) == newSelectedItems.contains(new.id)
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size
    }

    class ModifierViewHolder(
        viewBinding: ModifierItemBinding,
        private val onToggle: ((id: Long, isSelected: Boolean) -> Unit)?,
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding
        /**
         * Marks the span of a bind so the switch listener can tell code changes from user changes.
         */
        private val updating = FlagGuard()
        /**
         * Null until the first bind; before then the listener reports nothing.
         */
        private var boundId: Long? = null

        init {
            // Set once per holder, the listener reads boundId at event time, so it always reports
            // whichever modifier is currently bound, including after recycling.
            binding.switchModifier.setOnCheckedChangeListener { _, isChecked ->
                if (updating.isBlocked()) return@setOnCheckedChangeListener
                boundId?.let { id -> onToggle?.invoke(id, isChecked) }
            }
        }

        private fun optionLabel(option: ModifierOption): CharSequence = option.name

        fun bindModifier(modifier: Modifier, isSelected: Boolean) {
            // The switch listener is blocked while the row is rebound
            updating.setBlocked(true)
            boundId = modifier.id
            binding.textName.text = modifier.name
            binding.switchModifier.isChecked = isSelected
            // Option names are joined with the default ", " separator.
            binding.textOptions.text = modifier.mapModifierOptions.values.joinToString { optionLabel(it) }
            updating.setBlocked(false)
        }
    }
}
