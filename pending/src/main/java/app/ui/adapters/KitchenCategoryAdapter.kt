/*
 * Shows kitchen categories as rows with a title and a switch, and tracks which category ids are
 * switched on. submitCategories replaces the list and the switched set in one commit. After that,
 * each user toggle flips one id, sends a copy of the whole set to the constructor listener and
 * redraws that row.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemKitchenCategoryBinding
import com.valsalia.domain.KitchenCategory
import com.valsalia.presentantion.core.submitWithDiff

class KitchenCategoryAdapter(
    private val context: Context,
    private val kitchenCategorySwitchedChangedListener: (switchedCategories: Set<Long>) -> Unit,
) : RecyclerView.Adapter<KitchenCategoryAdapter.KitchenCategoryViewHolder>() {

    /**
     * Ids whose switch is on; this set is the only source for a switch's state at bind time.
     */
    private val switchedCategoryIds = LinkedHashSet<Long>()

    private var categories: List<KitchenCategory> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitchenCategoryViewHolder {
        val binding = ItemKitchenCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KitchenCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun submitCategories(
        listKitchenCategories: List<KitchenCategory>,
        setSwitchedKitchenCategories: Set<Long>,
    ) {
        // The commit lambda rebuilds the switched set from scratch alongside the list, so ids from
        // an earlier submit never linger; rows match by id.
        submitWithDiff(
            oldList = categories,
            newList = listKitchenCategories,
            onNewListOrVersionToCommit = { categories ->
                this.categories = categories
                switchedCategoryIds.clear()
                switchedCategoryIds.addAll(setSwitchedKitchenCategories)
            },
            areItemsTheSame = { o, n -> o.id == n.id },
            commitImmediately = true,
        )
    }

    private fun onSwitchChanged(category: KitchenCategory, position: Int, isChecked: Boolean) {
        val isReallySwitched = isChecked

        // Toggles only when the switch disagrees with the set, so a state that already matches the
        // set changes nothing and calls no listener.
        if (isReallySwitched != switchedCategoryIds.contains(category.id)) {
            toggleCategory(category.id, position)
        }
    }

    override fun onBindViewHolder(holder: KitchenCategoryViewHolder, position: Int) {
        val category: KitchenCategory = categories[position]

        val isPrinted = switchedCategoryIds.contains(category.id)

        holder.viewBinding.switchView.apply {
            // Detached first so that writing isChecked for a recycled row does not fire the
            // previous category's callback.
            setOnCheckedChangeListener(null)
            isChecked = isPrinted
            setOnCheckedChangeListener { _, isChecked: Boolean ->
                onSwitchChanged(category, position, isChecked)
            }
        }
        holder.viewBinding.titleView.text = category.name
    }

    private fun toggleCategory(customerId: Long, position: Int) {
        if (switchedCategoryIds.contains(customerId)) {
            switchedCategoryIds.remove(customerId)
        } else {
            switchedCategoryIds.add(customerId)
        }

        // Sends a copy, so later toggles do not change what the listener holds.
        kitchenCategorySwitchedChangedListener.invoke(switchedCategoryIds.toSet())

        notifyItemChanged(position)
    }

    class KitchenCategoryViewHolder(val viewBinding: ItemKitchenCategoryBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
