package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.DiscountItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.SearchResult
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.toSearchResultCopy
import com.valsalia.presentantion.core.highlightFoundPositions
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

    private val selectedIds = mutableSetOf<Long>()
    private var discountResult: SearchResult = emptyList<Discount>().toSearchResultCopy()

    private fun toggleSelection(id: Long, position: Int) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        discountSelectionChangedListener(selectedIds.toSet())
        notifyItemChanged(position)
    }

    private fun handleClick(
        discount: Discount,
        position: Int,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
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
        if (selectedIds.isEmpty()) {
            toggleSelection(discount.id, position)
            return true
        }
        return false
    }

    fun bindDiscount(holder: DiscountViewHolder, position: Int) {
        val discount = discountResult.results[position]
        val isSelected = selectedIds.contains(discount.id)
        holder.itemView.isSelected = isSelected

        if (isSelected) {
            holder.binding.imageIcon.setImageResource(DrawableRes.discountSelectedIcon)
            holder.binding.imageIcon.setBackgroundResource(DrawableRes.discountSelectedIconBackground)
            holder.binding.imageIcon.setColorFilter(
                ResourcesCompat.getColor(
                    holder.binding.imageIcon.context.resources,
                    ColorRes.discountSelectedIconTint,
                    holder.binding.imageIcon.context.theme
                )
            )
        } else {
            holder.binding.imageIcon.setImageResource(DrawableRes.discountIcon)
            holder.binding.imageIcon.setBackgroundResource(DrawableRes.discountIconBackground)
            holder.binding.imageIcon.setColorFilter(
                ResourcesCompat.getColor(
                    holder.binding.imageIcon.context.resources,
                    ColorRes.discountIconTint,
                    holder.binding.imageIcon.context.theme
                )
            )
        }

        val spans = discountResult.querySpans[discount.id]
        holder.binding.textName.text = spans?.let { discount.name.highlightFoundPositions(it) } ?: discount.name
        holder.binding.textValue.text = when (discount.calculationType) {
            Discount.CalculationType.PERCENT -> {
                if (discount.value != 0L) {
                    formatterParser.formatPercent(discount.value, withSuffix = true, withZeroPriceText = false)
                } else {
                    context.resources.getString(ResourceIds.percentDiscountWithoutValue)
                }
            }

            Discount.CalculationType.AMOUNT -> {
                if (discount.value != 0L) {
                    formatterParser.formatMoneyAmount(
                        discount.value,
                        withCurrency = false,
                        withZeroPriceText = false
                    )
                } else {
                    context.resources.getString(ResourceIds.amountDiscountWithoutValue)
                }
            }
        }
        holder.itemView.setOnClickListener { view ->
            handleClick(discount, position, view)
        }
        holder.itemView.setOnLongClickListener { view ->
            handleLongClick(discount, position, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val binding = DiscountItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return DiscountViewHolder(binding)
    }

    override fun getItemCount(): Int = discountResult.results.size

    fun updateDiscounts(
        resultDiscounts: SearchResult,
        setSelectedDiscounts: Set<Long>,
    ) {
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

    class DiscountViewHolder(viewBinding: DiscountItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
