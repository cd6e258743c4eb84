/*
 * Backs a spinner whose first entry is "all items", followed by one entry per category.
 * setCategories rebuilds the list with that leading entry and refreshes the spinner.
 * indexOfCategory maps a category id, or null for all items, to its row. getView records the
 * spinner's current selection, and getDropDownView uses it to give the selected row its own
 * background color.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.resources.ResourceIds2
import app.resources.StringIds
import app.ui.binding.EmptyStateBinding
import app.ui.binding.ImageButtonTextBinding
import com.valsalia.domain.ProductCategory

class CategorySpinnerAdapter(private val context: Context) : BaseAdapter() {
    private val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A sealed set of entry types, so the label and id lookups below must handle both kinds.
     */
    sealed interface CategoryItem {
        data object AllItems : CategoryItem
        data class Category(val category: ProductCategory) : CategoryItem

    }

    /**
     * Empty until setCategories is called, so the count is 0 before then.
     */
    private var items: List<CategoryItem> = emptyList()

    private val selectedColor =
        ResourcesCompat.getColor(context.resources, StringIds.selectedItemBackground, context.theme)
    private val defaultColor =
        ResourcesCompat.getColor(context.resources, StringIds.itemBackground, context.theme)

    /**
     * Starts at 0, the all-items row, until getView reads a valid selection from the spinner.
     */
    private var selectedPosition = 0

    /**
     * A null id matches only the all-items entry. An id with no matching row gives -1. For
     * example, with categories of ids 5 and 9, indexOfCategory(9) returns 2.
     */
    fun indexOfCategory(categoryId: Long?): Int {
        return items.indexOfFirst {
            when (it) {
                is CategoryItem.AllItems -> categoryId == null
                is CategoryItem.Category -> categoryId != null && it.category.id == categoryId
            }
        }
    }

    fun setCategories(categories: List<ProductCategory>) {
        items = listOf(CategoryItem.AllItems) + categories.map {
            CategoryItem.Category(
                category = it,
            )
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): CategoryItem =
        items[position]

    /**
     * The all-items entry uses id 0, so a category whose id is 0 would share it.
     */
    override fun getItemId(position: Int): Long =
        when (val item = getItem(position)) {
            CategoryItem.AllItems -> 0L
            is CategoryItem.Category -> item.category.id
        }

    override fun getCount(): Int =
        items.size

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses convertView when one is given, and inflates a new row otherwise.
        val binding = when (convertView) {
            null -> EmptyStateBinding.inflate(inflater, parent, false)
            else -> EmptyStateBinding.bind(convertView)
        }
        setLabel(binding.message, getItem(position))
        val selectedPosition = position == this.selectedPosition
        binding.root.setBackgroundColor(
            if (selectedPosition) selectedColor else defaultColor
        )
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = when (convertView) {
            null -> ImageButtonTextBinding.inflate(inflater, parent, false)
            else -> ImageButtonTextBinding.bind(convertView)
        }
        setLabel(binding.actionText, getItem(position))
        (parent as? Spinner)?.selectedItemPosition?.takeIf { it >= 0 }?.let {
            selectedPosition = it
        }
        return binding.root
    }

    private fun setLabel(view: TextView, item: CategoryItem) {
        view.text = when (item) {
            // The all-items label comes from resources, and category rows show the category name.
            CategoryItem.AllItems -> view.context.resources.getText(ResourceIds2.allItems)
            is CategoryItem.Category -> item.category.name
        }
    }
}
