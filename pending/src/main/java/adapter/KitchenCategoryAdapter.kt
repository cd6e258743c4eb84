/*
 * Shows kitchen categories as rows with a switch and keeps the set of switched-on category ids.
 * setCategories replaces the list and the switched set together inside a diff update, and
 * onBindViewHolder sets each switch from that set. When the user flips a switch, toggleCategory
 * flips the id in the set, sends a copy of the whole set to the listener, then rebinds the row.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.CategoryRowBinding
import com.valsalia.domain.KitchenCategory
import com.valsalia.presentantion.core.updateWithDiff

class KitchenCategoryAdapter(
    private val context: Context,
    private val kitchenCategorySwitchedChangedListener: (Set<Long>) -> Unit
) : RecyclerView.Adapter<KitchenCategoryAdapter.KitchenCategoryViewHolder>() {

    class KitchenCategoryViewHolder(val binding: CategoryRowBinding) : RecyclerView.ViewHolder(binding.root)

    private var categories = listOf<KitchenCategory>()
    /**
     * Switch state lives here, not in the views, so each bind recomputes it and a recycled row
     * never keeps another category's state.
     */
    private val switchedIds = mutableSetOf<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitchenCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CategoryRowBinding.inflate(inflater, parent, false)
        return KitchenCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: KitchenCategoryViewHolder, position: Int) {
        val category = categories[position]

        val switched = category.id in switchedIds

        holder.binding.switchView.apply {
            // Detach the listener so that restoring the state is not reported as a switch
            setOnCheckedChangeListener(null)
            isChecked = switched
            setOnCheckedChangeListener { _, checked ->
                if (checked != (category.id in switchedIds)) {
                    toggleCategory(category.id, position)
                }
            }
        }

        holder.binding.title.text = category.name
    }

    private fun toggleCategory(id: Long, position: Int) {
        if (id in switchedIds) {
            switchedIds.remove(id)
        } else {
            switchedIds.add(id)
        }

        // toSet hands the listener a separate copy, so later toggles do not change a set it
        // already received.
        kitchenCategorySwitchedChangedListener(switchedIds.toSet())

        // Rebinding the row makes the switch match the updated set.
        notifyItemChanged(position)
    }

    /**
     * The switched set is replaced in the same update step as the list. Ids in the set with no
     * matching category are kept but match no row.
     */
    fun setCategories(listKitchenCategories: List<KitchenCategory>, setSwitchedKitchenCategories: Set<Long>) {
        updateWithDiff(
            oldList = categories,
            newList = listKitchenCategories,
            update = { newList ->
                categories = newList
                switchedIds.clear()
                switchedIds.addAll(setSwitchedKitchenCategories)
            },
            areItemsTheSame = { oldItem, newItem -> oldItem.id == newItem.id }
        )
    }

}
