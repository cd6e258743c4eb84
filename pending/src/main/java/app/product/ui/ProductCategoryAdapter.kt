/*
 * Lists product categories in a RecyclerView, drawing each one as a tinted circle or a selection
 * check, with its name, matched ranges in bold, and its product count. updateCategories replaces
 * the categories, counts and selected ids together and hands the old and new items to
 * updateAdapterWithDiff. Selection is never changed here: a tap while something is selected, or a
 * long press while nothing is, only reports the id through
 * productCategorySelectionChangedListener. The new selection then has to come back through
 * updateCategories.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.resources.PluralsRes
import app.resources.StringIds
import app.ui.binding.ProductCategoryItemBinding
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.productCategoriesOf
import com.valsalia.presentantion.core.applyBoldSpans
import com.valsalia.presentantion.core.isDarkMode
import com.valsalia.presentantion.core.updateAdapterWithDiff

class ProductCategoryAdapter(
    private val context: Context,
    private val productCategoryClickedListener: (ProductCategory) -> Unit,
    private val productCategorySelectionChangedListener: (selectedId: Long) -> Unit
) :
    RecyclerView.Adapter<ProductCategoryAdapter.CategoryViewHolder>() {
    /**
     * Click handlers read this set when the click happens, not when the row was bound, so the
     * current selection decides between opening and toggling.
     */
    private val selectedCategories = mutableSetOf<Long>()

    private var categories: ProductCategories = productCategoriesOf(emptyList())
    private var productCountsByCategory: Map<Long, Int> = mapOf()

    override fun getItemCount() = categories.items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories.items[position]
        val isSelected = selectedCategories.contains(category.id)
        holder.itemView.isSelected = isSelected
        with(holder.binding.image) {
            if (isSelected) {
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(DrawableIds.selectedIcon)
                setBackgroundResource(DrawableIds.selectedIconBackground)
                setColorFilter(ResourcesCompat.getColor(context.resources, StringIds.selectedIconTint, context.theme))
            } else {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(DrawableIds.shapeCircle)
                // the category color is drawn fully opaque
                setColorFilter(categoryColor(category) or 0xff000000.toInt())
                background = null
            }
        }
        holder.binding.title.run {
            // Categories with no entry in matches show their plain name.
            text = categories.matches[category.id]?.let { ranges ->
                category.name.applyBoldSpans(ranges)
            } ?: category.name
        }
        holder.binding.count.run {
            // A category missing from the map shows the zero form of the plural.
            val countProductsInCategory = productCountsByCategory[category.id] ?: 0
            text = this@ProductCategoryAdapter.context.resources.getQuantityString(
                PluralsRes.productCount,
                countProductsInCategory,
                countProductsInCategory
            )
        }
        holder.itemView.setOnClickListener { view ->
            if (selectedCategories.isEmpty()) {
                productCategoryClickedListener.invoke(category)
            } else {
                toggleSelection(category.id)
            }
        }
        // Starts selection only when nothing is selected; otherwise it returns false and leaves
        // the long press unconsumed.
        holder.itemView.setOnLongClickListener {
            val isEmpty = selectedCategories.isEmpty()
            if (isEmpty) {
                toggleSelection(category.id)
            }
            isEmpty
        }
    }

    private fun toggleSelection(id: Long) {
        productCategorySelectionChangedListener.invoke(id)
    }

    private fun categoryColor(productCategory: ProductCategory): Int {
        // Derives the color from the category's representation, with a dark-mode variant.
        return ProductCategory.Representation.toColorInt(
            representation = productCategory.representation,
            context.isDarkMode
        )
    }

    fun updateCategories(
        resultProductCategories: ProductCategories,
        mapProductCountsByCategory: Map<Long, Int>,
        setSelectedProductCategories: Set<Long>
    ) {
        // Rows match by category id and count as unchanged only when the categories are equal,
        // their selected state agrees and their match ranges, compared as joined strings, are
        // equal.
        updateAdapterWithDiff(
            categories.items,
            resultProductCategories.items,
            precondition = {
                categories = resultProductCategories
                productCountsByCategory = mapProductCountsByCategory
                selectedCategories.apply {
                    clear()
                    addAll(setSelectedProductCategories)
                }
            },
            itemsTheSame = { oldItem, newItem -> oldItem.id == newItem.id },
            contentsAreTheSame = { old, new ->
                old == new && selectedCategories.contains(old.id) == setSelectedProductCategories.contains(new.id) &&
                        categories.matches[old.id]?.joinToString() == resultProductCategories.matches[new.id]?.joinToString()
            }
        )
    }

    class CategoryViewHolder(viewBinding: ProductCategoryItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Public so that the adapter's onBindViewHolder can reach the row's views directly.
         */
        val binding = viewBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            ProductCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
