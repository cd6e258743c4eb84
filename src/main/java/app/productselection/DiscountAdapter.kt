/*
 * Shows discount search results in a RecyclerView and supports a multi-select mode that starts
 * with a long press. While nothing is selected, a tap reports the discount through
 * discountClickedListener. Once one or more rows are selected, taps toggle selection instead, and
 * each toggle sends a copy of the selected-id set to discountSelectionChangedListener.
 * updateDiscounts replaces the results and the selection together through updateWithDiff, and
 * bindDiscount draws each row from discountResult and selectedIds, highlighting the matched query
 * spans in the name.
 */
package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.DiscountItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.toSearchResultCopy
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.updateWithDiff
import resources2.ColorRes
import resources2.DrawableRes
import resources2.ResourceIds

class DiscountAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val discountClickedListener: (Discount) -> Unit,
    private val discountSelectionChangedListener: (Set<Long>) -> Unit
) : RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder>() {

    /**
     * Ids of the selected discounts; an empty set means the list is not in selection mode.
     * updateDiscounts overwrites it with the caller's selection.
     */
    private val selectedIds = mutableSetOf<Long>()
    private var discountResult: ValsaliaQueryResult<Discount> = emptyList<Discount>().toSearchResultCopy()

    /**
     * Flips membership of id and reports a new set built by toSet, so later edits here do not
     * change what the listener received. The row is redrawn only while its position is valid,
     * since NO_POSITION means the holder is no longer bound to an adapter position.
     */
    private fun toggleSelection(id: Long, position: Int) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        discountSelectionChangedListener(selectedIds.toSet())
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }

    private fun handleClick(
        discount: Discount,
        position: Int,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        // For example, with selection {5}, tapping discount 7 gives {5, 7}, and tapping 5 and then
        // 7 empties the set, so the next tap opens a discount again.
        if (selectedIds.isEmpty()) {
            discountClickedListener(discount)
            return
        }
        toggleSelection(discount.id, position)
    }

    private fun handleLongClick(
        discount: Discount,
        position: Int,
        @Suppress("UNUSED_PARAMETER") v: View,
    ): Boolean {
        // A long press only starts selection from an empty set. Returning false while already
        // selecting leaves the long press unconsumed.
        if (selectedIds.isEmpty()) {
            toggleSelection(discount.id, position)
            return true
        }
        return false
    }

    fun bindDiscount(holder: DiscountViewHolder, position: Int) {
        // position must be within the current results; the same discount's id drives both the
        // selection lookup and the span lookup.
        val discount = discountResult.results[position]
        val isSelected = selectedIds.contains(discount.id)
        // Setting isSelected lets state-based drawables on the row reflect the selection as well
        // as the icon swap below.
        holder.itemView.isSelected = isSelected

        if (isSelected) {
            holder.binding.imageview.setImageResource(DrawableRes.discountSelectedIcon)
            holder.binding.imageview.setBackgroundResource(DrawableRes.discountSelectedIconBackground)
            holder.binding.imageview.setColorFilter(
                ResourcesCompat.getColor(
                    holder.binding.imageview.context.resources,
                    ColorRes.discountSelectedIconTint,
                    holder.binding.imageview.context.theme
                )
            )
        } else {
            holder.binding.imageview.setImageResource(DrawableRes.discountIcon)
            holder.binding.imageview.setBackgroundResource(DrawableRes.discountIconBackground)
            holder.binding.imageview.setColorFilter(
                ResourcesCompat.getColor(
                    holder.binding.imageview.context.resources,
                    ColorRes.discountIconTint,
                    holder.binding.imageview.context.theme
                )
            )
        }

        // Spans are keyed by discount id; a discount without an entry shows its plain name.
        val spans = discountResult.querySpans[discount.id]
        holder.binding.nameView.text = spans?.let { ViewUtils.highlightRanges(discount.name, it) } ?: discount.name
        // A value of 0 shows a placeholder string rather than a formatted zero, for example
        // PERCENT with value 0 shows percentDiscountWithoutValue.
        holder.binding.priceView.text = when (discount.calculationType) {
            Discount.CalculationType.PERCENT -> {
                if (discount.value != 0L) {
                    formatterParser.formatDiscountPercentage(discount.value)
                } else {
                    context.resources.getString(ResourceIds.percentDiscountWithoutValue)
                }
            }

            Discount.CalculationType.AMOUNT -> {
                if (discount.value != 0L) {
                    formatterParser.formatMoneyAmount(discount.value)
                } else {
                    context.resources.getString(ResourceIds.amountDiscountWithoutValue)
                }
            }
        }
        // Listeners are set again on every bind to capture this discount, and they read
        // bindingAdapterPosition when the click happens, not the position passed to this bind.
        holder.itemView.setOnClickListener { view ->
            handleClick(discount, holder.bindingAdapterPosition, view)
        }
        holder.itemView.setOnLongClickListener { view ->
            handleLongClick(discount, holder.bindingAdapterPosition, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        // The row is inflated with the adapter's own context rather than the parent's.
        val binding = DiscountItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // The row's layout is shared with the split ticket's rows: their check box stays hidden here.
        binding.checkBox.visibility = View.GONE
        return DiscountViewHolder(binding)
    }

    override fun getItemCount(): Int = discountResult.results.size

    fun updateDiscounts(
        resultDiscounts: ValsaliaQueryResult<Discount>,
        setSelectedDiscounts: Set<Long>,
    ) {
        // The block swaps the results and replaces the selection with the caller's set. Rows count
        // as the same item when their ids match. Their contents count as unchanged only when they
        // are the very same Discount instance, their selected state agrees between selectedIds and
        // setSelectedDiscounts, and the joined span text agrees, so any new instance is rebound.
        updateWithDiff(
            discountResult.results,
            resultDiscounts.results,
            {
                discountResult = resultDiscounts
                selectedIds.clear()
                selectedIds.addAll(setSelectedDiscounts)
            },
            { oldItem, newItem -> oldItem.id == newItem.id },
            { oldItem, newItem ->
                oldItem === newItem
                        && selectedIds.contains(oldItem.id) == setSelectedDiscounts.contains(newItem.id)
                        && discountResult.querySpans[oldItem.id]?.joinToString() == resultDiscounts.querySpans[newItem.id]?.joinToString()
            },
        )
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        bindDiscount(holder, position)
    }

    /**
     * The holder keeps the generated binding so bindDiscount can reach the row's views directly.
     */
    class DiscountViewHolder(viewBinding: DiscountItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
