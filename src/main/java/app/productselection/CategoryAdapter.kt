/*
 * Supplies a spinner with a leading all-items entry followed by one entry per product category,
 * drawing a compact closed view and a dropdown row where the currently selected row gets a
 * highlight background. setCategories rebuilds the list and notifies the widget, and
 * positionOfCategoryId maps a category id, or null for the all-items entry, back to a position.
 * getView records the spinner's current selection in selectedPosition, which getDropDownView later
 * reads to colour rows, so the highlight follows whatever selection getView last saw.
 */
package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import bindings.DropdownItemBinding
import bindings.FilterViewBinding
import com.valsalia.domain.ProductCategory
import resources2.ColorRes
import resources2.ResourceIds

class CategoryAdapter(
    private val context: Context,
) : BaseAdapter() {

    /**
     * An item is either one wrapped category or the single all-items entry, so both kinds can
     * share one list.
     */
    sealed interface CategoryItem {
        data class Category(val category: ProductCategory) : CategoryItem
        data object AllItems : CategoryItem
    }

    private var items: List<CategoryItem> = emptyList()
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val selectedColor = ResourcesCompat.getColor(context.resources, ColorRes.selectedItemBackground, context.theme)
    private val defaultColor = ResourcesCompat.getColor(context.resources, ColorRes.itemBackground, context.theme)
    /**
     * Position last reported by the spinner in getView; it starts at 0, which setCategories always
     * fills with the all-items entry.
     */
    private var selectedPosition = 0

    private fun bindLabel(view: TextView, item: CategoryItem) {
        view.text = when (item) {
            is CategoryItem.Category -> item.category.name
            CategoryItem.AllItems -> view.context.resources.getText(ResourceIds.allItems)
        }
    }

    /**
     * Returns -1 when nothing matches, for example an id missing from the list; null matches only
     * the all-items entry, and a non-null id never matches it.
     */
    fun positionOfCategoryId(id: Long?): Int = items.indexOfFirst { item ->
        when (item) {
            is CategoryItem.Category -> id != null && item.category.id == id
            CategoryItem.AllItems -> id == null
        }
    }

    override fun getCount(): Int = items.size

    /**
     * The all-items entry reports id 0 here, while each category reports its own id.
     */
    override fun getItemId(position: Int): Long = when (val item = items[position]) {
            is CategoryItem.Category -> item.category.id
            CategoryItem.AllItems -> 0
        }

    override fun getItem(position: Int): CategoryItem = items[position]

    fun setCategories(categories: List<ProductCategory>) {
        // All-items is always prepended, so category i sits at position i + 1; an empty categories
        // list still yields a single item.
        items = listOf(CategoryItem.AllItems) + categories.map { CategoryItem.Category(it) }
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is rebound instead of being inflated again.
        val binding = if (convertView == null) {
            DropdownItemBinding.inflate(inflater, parent, false)
        } else {
            DropdownItemBinding.bind(convertView)
        }
        bindLabel(binding.itemText, items[position])
        binding.root.setBackgroundColor(if (position == selectedPosition) selectedColor else defaultColor)
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            FilterViewBinding.inflate(inflater, parent, false)
        } else {
            FilterViewBinding.bind(convertView)
        }
        bindLabel(binding.text, items[position])
        // A negative selectedItemPosition means nothing is selected, and in that case the previous
        // selectedPosition is kept.
        if (parent is Spinner && parent.selectedItemPosition >= 0) {
            selectedPosition = parent.selectedItemPosition
        }
        return binding.root
    }
}
