/*
 * Shows product categories as rows with a check mark or a colored circle, a name with highlighted
 * query matches and a product count. The adapter never changes the selection itself. Taps and long
 * taps are reported through the two listener callbacks, and the caller must push the new selection
 * back through updateCategories. That method is the only place where categories, counts and
 * selected ids are replaced. While nothing is selected, a tap opens the category; once any id is
 * selected, taps report selection changes instead.
 */
package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCategoryBinding
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.toSearchResultCopy
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.updateWithDiff
import resources2.ColorRes
import resources2.DrawableRes2
import resources2.PluralRes

class CategoryAdapter2(
    private val context: Context,
    private val productCategoryClickedListener: (ProductCategory) -> Unit,
    private val productCategorySelectionChangedListener: (Long) -> Unit
) :
    RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {

    /**
     * Ids of the currently selected categories. A non-empty set switches row taps from opening a
     * category to reporting a selection change.
     */
    private val selectedCategoryIds = linkedSetOf<Long>()
    /**
     * Starts as an empty query result, so getItemCount is 0 until the first update arrives.
     */
    private var categories: ValsaliaQueryResult<ProductCategory> = emptyList<ProductCategory>().toSearchResultCopy()
    /**
     * Product count per category id. A category missing from this map is shown with a count of 0,
     * still passed through the plural resource.
     */
    private var productCounts: Map<Long, Int> = emptyMap()

    override fun getItemCount() = categories.results.size

    private fun getCategoryColor(category: ProductCategory): Int =
        category.representation.colorInt(context.isDarkTheme())

    /**
     * The selected branch and the unselected branch each set the scale type, image, background and
     * color filter, so a recycled row never keeps styling from the other state.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories.results[position]
        val selected = category.id in selectedCategoryIds
        holder.itemView.isSelected = selected
        holder.binding.image.apply {
            if (selected) {
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(DrawableRes2.CHECK)
                setBackgroundResource(DrawableRes2.SELECTED_BACKGROUND)
                setColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        ColorRes.SELECTED_TINT,
                        context.theme
                    )
                )
            } else {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(DrawableRes2.CIRCLE)
                background = null
                // Force the category color to be fully opaque
                setColorFilter(getCategoryColor(category) or 0xFF000000.toInt())
            }
        }
        // Highlights the name using the query spans stored under this category's id; when the id
        // has no spans, the plain name is shown.
        holder.binding.name.text = categories.querySpans[category.id]?.let { spans ->
            ViewUtils.highlightRanges(category.name, spans)
        } ?: category.name
        (productCounts[category.id] ?: 0).let { count ->
            holder.binding.count.text =
                context.resources.getQuantityString(PluralRes.PRODUCT_COUNT, count, count)
        }
        // The listener is reassigned on every bind, so it captures this row's category. It checks
        // selectedCategoryIds when the tap happens, not when the row is bound.
        holder.itemView.setOnClickListener {
            if (selectedCategoryIds.isEmpty())
                productCategoryClickedListener(category)
            else
                notifySelectionChanged(category.id)
        }
        // Returns true, consuming the long click, only when nothing is selected yet, which is the
        // case where it reports the first selection. While a selection is active it returns false
        // and reports nothing.
        holder.itemView.setOnLongClickListener {
            selectedCategoryIds.isEmpty().also { empty ->
                if (empty)
                    notifySelectionChanged(category.id)
            }
        }
    }

    private fun notifySelectionChanged(id: Long) {
        productCategorySelectionChangedListener(id)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(
            ItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    class CategoryViewHolder(
        val binding: ItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Takes the query result, the counts and the selected ids together, so one diff covers all
     * three. Content equality also compares each id's selection state and its query spans, so rows
     * whose selection or highlighting changed are rebound even when the category itself is equal.
     */
    fun updateCategories(
        resultProductCategories: ValsaliaQueryResult<ProductCategory>,
        mapProductCountsByCategory: Map<Long, Int>,
        setSelectedProductCategories: Set<Long>
    ) {
        // Diffs the held categories against the incoming ones. The adapter's fields are replaced
        // only inside update, so every field must change there and nowhere else.
        updateWithDiff(
            oldList = categories.results,
            newList = resultProductCategories.results,
            update = { updatedItems ->
                categories = resultProductCategories
                productCounts = mapProductCountsByCategory
                selectedCategoryIds.clear()
                selectedCategoryIds += setSelectedProductCategories
            },
            areItemsTheSame = { old, new ->
                old.id == new.id
            },
            areContentsTheSame = { old, new ->
                old == new
                        && old.id in selectedCategoryIds == new.id in setSelectedProductCategories
                        && categories.querySpans[old.id]?.joinToString() == resultProductCategories.querySpans[new.id]?.joinToString()

            }
        )
    }

}
