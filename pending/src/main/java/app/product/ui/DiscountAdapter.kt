/*
 * Shows a list of discounts as rows with a selection icon, a title and a value line, and keeps a
 * set of selected discount ids alongside the list. updateDiscounts replaces both through
 * updateWithDiff, and onBindViewHolder reads them to draw each row. While the selection is empty,
 * a tap reports the discount through discountClickedListener and a long press starts selecting.
 * Once anything is selected, taps go to toggleDiscount, which edits the set, reports a copy
 * through discountSelectionChangedListener and rebinds the row.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.ui.binding.ImageTextItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.FuzzySearch
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.applyBoldSpans
import com.valsalia.presentantion.core.updateWithDiff

class DiscountAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val discountClickedListener: (Discount) -> Unit,
    private val discountSelectionChangedListener: (Set<Long>) -> Unit
): RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder>() {

    class DiscountViewHolder(
        val binding: ImageTextItemBinding
    ): RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the current discounts and, per discount id, the category names shown in bold;
     * onBindViewHolder and getItemCount both read its discounts list, so positions index the same
     * list.
     */
    private var result: ProductCategories =
        FuzzySearch.emptySearchResultCopy(emptyList())
    /**
     * A non-empty set means selection mode: it decides whether a tap opens a discount or toggles
     * it.
     */
    private val selectedIds: MutableSet<Long> = mutableSetOf()

    fun updateDiscounts(
        resultDiscounts: ProductCategories,
        setSelectedDiscounts: Set<Long>
    ) {
        /**
         * The comparison lambdas read result and selectedIds, which update replaces, so they only
         * see the old state if comparisons run before update.
         */
        updateWithDiff(
            oldList = result.discounts,
            newList = resultDiscounts.discounts,
            update = {
                result = resultDiscounts
                selectedIds.clear()
                selectedIds.addAll(setSelectedDiscounts)
            },
            areItemsTheSame = { o, n -> o.id == n.id },
            areContentsTheSame = { o, n ->
                o === n
                        && selectedIds.contains(o.id) == setSelectedDiscounts.contains(n.id)
                        && result.categoryNamesByDiscountId[o.id]?.joinToString() == resultDiscounts.categoryNamesByDiscountId[n.id]?.joinToString()
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder =
        DiscountViewHolder(
            binding = ImageTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val discount = result.discounts[position]

        val isSelected = discount.id in selectedIds

        holder.itemView.isSelected = isSelected

        val iconView = holder.binding.icon
        // Each branch sets the icon, background and tint, because a recycled row would otherwise
        // keep the look of the other state.
        when (isSelected) {
            true -> {
                iconView.setImageResource(DrawableIds.selectedIcon)
                iconView.setBackgroundResource(DrawableIds.selectedIconBackground)
                iconView.setColorFilter(
                    ResourcesCompat.getColor(
                        iconView.context.resources,
                        ColorIds.selectedIconTint,
                        iconView.context.theme
                    )
                )
            }
            false -> {
                iconView.setImageResource(DrawableIds.unselectedIcon)
                iconView.setBackgroundResource(DrawableIds.unselectedIconBackground)
                iconView.setColorFilter(
                    ResourcesCompat.getColor(
                        iconView.context.resources,
                        ColorIds.unselectedIconTint,
                        iconView.context.theme
                    )
                )
            }
        }

        // When category names exist for this discount they are passed to applyBoldSpans with the
        // name; otherwise the plain name is shown.
        val boldItems = result.categoryNamesByDiscountId[discount.id]
        holder.binding.titleText.text = if (boldItems == null) discount.name else applyBoldSpans(discount.name, boldItems)

        // A value of 0 shows a placeholder string instead of a formatted number; percentages get a
        // sign, amounts are shown without currency, and neither has trailing zeros.
        holder.binding.subtitleText.text = when (discount.calculationType) {
            Discount.CalculationType.PERCENT ->
                if (discount.value != 0L) formatterParser.formatPercent(discount.value, isWithSign = true, trailingZeros = false)
                else context.resources.getString(StringIds.percentWithoutValue)
            Discount.CalculationType.AMOUNT ->
                if (discount.value != 0L) formatterParser.formatMoney(discount.value, withCurrency = false, trailingZeros = false)
                else context.resources.getString(StringIds.amountWithoutValue)
        }

        // Example: with nothing selected, long-pressing discount 7 selects {7}; tapping 9 then
        // gives {7, 9}, tapping 7 gives {9}, and tapping 9 empties the set so the next tap opens
        // the discount again.
        holder.itemView.setOnClickListener {
            if (selectedIds.isEmpty()) discountClickedListener(discount) else toggleDiscount(discount.id, holder.bindingAdapterPosition)
        }
        // Returns true, consuming the long press, only when nothing is selected; during selection
        // it returns false and toggles nothing.
        holder.itemView.setOnLongClickListener {
            (selectedIds.isEmpty()).also { if (it) toggleDiscount(discount.id, holder.bindingAdapterPosition) }
        }
    }

    override fun getItemCount(): Int = result.discounts.size

    /**
     * Passes a copy to the listener and rebinds the row at its current position so the icon
     * updates.
     */
    private fun toggleDiscount(id: Long, position: Int) {
        if (id in selectedIds) selectedIds.remove(id) else selectedIds.add(id)
        discountSelectionChangedListener(selectedIds.toSet())
        // bindingAdapterPosition is NO_POSITION when the holder has no current adapter position,
        // and then the rebind is skipped.
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }
}
