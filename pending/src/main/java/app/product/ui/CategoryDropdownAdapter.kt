/*
 * Drives a dropdown of product categories whose last row stands for "no category". At that row
 * getItem returns null, and getLabel shows the no-category text for a null item. Only that row
 * shows its divider. Item ids are the row positions, and matchesItem compares a category's id with
 * the given Long.
 */
package app.product.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.adapter.HeaderSpinnerAdapter
import app.resources.ResourceIds2
import app.ui.binding.TitledViewBinding
import com.valsalia.domain.ProductCategory

class CategoryDropdownAdapter(
    context: Context,
) : HeaderSpinnerAdapter<ProductCategory, Long>(
    context = context,
    items = emptyList<ProductCategory>(),
    autoHeight = true,
) {

    /**
     * Ids are the row positions and not category ids, so a row's id changes whenever the rows
     * shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        val binding = TitledViewBinding.bind(view)
        // The divider is shown only under the last row and set to GONE on every other row, because
        // reused views may still carry an older setting.
        binding.divider.visibility = when {
            isLastPosition(position) -> View.VISIBLE
            else -> View.GONE
        }
        return view
    }

    override fun matchesItem(
        item: ProductCategory,
        position: Long
    ): Boolean = item.id == position

    override fun getLabel(item: ProductCategory?): CharSequence =
        item?.name ?: context.resources.getText(ResourceIds2.noCategory)

    override fun getItem(position: Int): ProductCategory? {
        // The last row yields null instead of a category, which getLabel turns into the
        // no-category text.
        if (isLastPosition(position)) return null
        return super.getItem(position)
    }

    fun isLastPosition(position: Int): Boolean =
        position == count - 1

    private companion object
}
