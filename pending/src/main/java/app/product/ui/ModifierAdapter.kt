/*
 * Lists modifiers as switch rows that show the modifier name and its option names, with the switch
 * on when the modifier id is in selectedIds. setModifiers diffs the old and new lists and
 * selections with ModifierDiffCallback before dispatching updates. Each holder forwards user
 * switch changes to a lambda from onCreateViewHolder, which updates selectedIds and then calls
 * onModifierChecked.
 */
package app.product.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.merchants.ui.BooleanFlag
import app.ui.binding.SwitchRowBinding2
import com.valsalia.domain.Modifier
import com.valsalia.domain.addTo
import com.valsalia.domain.removeFrom

class ModifierAdapter(
    private val onModifierChecked: ((Long, Boolean) -> Unit)?
) : RecyclerView.Adapter<ModifierAdapter.ModifierViewHolder>() {

    private var modifiers: List<Modifier> = emptyList()
    private var selectedIds: Set<Long> = emptySet()

    class ModifierDiffCallback(
        private val oldModifiers: List<Modifier>,
        private val newModifiers: List<Modifier>,
        private val oldSelectedIds: Set<Long>,
        private val newSelectedIds: Set<Long>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldModifiers[oldItemPosition].id == newModifiers[newItemPosition].id

        // Rows match only if the modifiers are equal, their option values have the same count with
        // every new one present in the old, and selection is unchanged; order is ignored, so
        // options {A, B} and {B, A} compare equal.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldModifiers[oldItemPosition]
            val set = old.mapModifierOptions.values
            val new = newModifiers[newItemPosition]
            val newSet = new.mapModifierOptions.values
            return old == new &&
                set.size == newSet.size &&
                set.containsAll(newSet) &&
                oldSelectedIds.contains(old.id) == newSelectedIds.contains(new.id)
        }

        override fun getOldListSize() = oldModifiers.size

        override fun getNewListSize() = newModifiers.size
    }

    fun setModifiers(modifiers: List<Modifier>, selected: Set<Long>) {
        // The callback is built from the current fields before they are overwritten, and updates
        // are dispatched only after the new data is stored, so rebinding reads it.
        val diffResult = DiffUtil.calculateDiff(ModifierDiffCallback(this.modifiers, modifiers, this.selectedIds, selected))
        this.modifiers = modifiers
        this.selectedIds = selected
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierViewHolder {
        val binding = SwitchRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ModifierViewHolder(binding) { id, isChecked ->
            selectedIds = if (isChecked) selectedIds.toMutableSet().addTo(id) else selectedIds.toMutableSet().removeFrom(id)
            onModifierChecked?.invoke(id, isChecked)
        }
    }

    override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) {
        val modifier = modifiers[position]
        holder.bind(modifier, modifier.id in selectedIds)
    }

    override fun getItemCount(): Int = modifiers.size

    /**
     * RecyclerView uses this id only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = modifiers[position].id

    class ModifierViewHolder(
        val binding: SwitchRowBinding2,
        private val checkListener: ((Long, Boolean) -> Unit)?
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * Set while bind writes the switch, so that the programmatic isChecked change is not
         * reported as a user toggle.
         */
        private val loadingGuard = BooleanFlag()
        /**
         * Null until the first bind, so any switch change before then is ignored.
         */
        private var boundId: Long? = null

        init {
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                if (!loadingGuard.isSet)
                    boundId?.let { checkListener?.invoke(it, isChecked) }
            }
        }

        fun bind(modifier: Modifier, selected: Boolean) {
            loadingGuard.isSet = true
            boundId = modifier.id
            binding.secondaryText.setText(modifier.name)
            binding.toggle.isChecked = selected
            binding.primaryText.setText(modifier.mapModifierOptions.values.joinToString { it.name })
            // reset so subsequent user toggles fire
            loadingGuard.isSet = false
        }
    }
}
