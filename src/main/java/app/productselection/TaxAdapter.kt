/*
 * Shows taxes with an on/off switch and, when present, a count of dining option dependencies for
 * each tax. A switch change goes through onSwitchChanged, which toggles switchedTaxIds only if the
 * new state differs from the set, then reports a copy of the set through
 * taxSwitchedChangedListener and redraws the row. updateTaxes replaces the taxes, the switched ids
 * and the dependency counts together through updateWithDiff.
 */
package app.productselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductTaxItemBinding
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.ViewUtils.visibleOrGone
import resources2.PluralRes

class TaxAdapter(
    private val context: Context,
    private val formatterParser: MoneyFormatter,
    private val taxSwitchedChangedListener: (Set<Long>) -> Unit,
) : RecyclerView.Adapter<TaxAdapter.TaxViewHolder>() {

    private val switchedTaxIds = mutableSetOf<Long>()
    private var taxes: List<Tax> = emptyList()
    /**
     * Dependency count per tax id; bindTax treats a missing id as a count of zero.
     */
    private var dependencyAmounts: Map<Long, Int> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxViewHolder {
        return TaxViewHolder(
            ProductTaxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * The listener gets a copy made by toSet, and the row is redrawn only while its position is
     * valid.
     */
    private fun toggleSwitched(id: Long, position: Int) {
        if (id in switchedTaxIds) {
            switchedTaxIds.remove(id)
        } else {
            switchedTaxIds.add(id)
        }
        taxSwitchedChangedListener(switchedTaxIds.toSet())
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }

    private fun onSwitchChanged(
        tax: Tax,
        adapterPosition: Int,
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Events where the switch already agrees with the set, such as those caused by binding, do
        // not toggle anything, so an id is never flipped twice for one change.
        if (isChecked != switchedTaxIds.contains(tax.id)) {
            toggleSwitched(tax.id, adapterPosition)
        }
    }

    fun bindTax(holder: TaxViewHolder, position: Int) {
        val tax = taxes[position]
        val count = dependencyAmounts[tax.id] ?: 0
        val checked = switchedTaxIds.contains(tax.id)

        holder.binding.textName.text = tax.name
        holder.binding.textValue.text = formatterParser.formatTaxPercentage(tax.threshold, true)
        // The label is hidden at count 0; at count 3 it shows the plural text with 3 filled in.
        holder.binding.textBrivoTra.visibility = visibleOrGone(count > 0)
        holder.binding.textBrivoTra.text = context.resources.getQuantityString(
            PluralRes.brivoTraCount,
            count,
            count,
        )
        // The old listener is removed before isChecked is set; otherwise a recycled row's
        // listener, which captured a different tax, would fire for this change.
        holder.binding.switchTax.setOnCheckedChangeListener(null)
        holder.binding.switchTax.isChecked = checked
        // The new listener captures this tax and reads the adapter position when the switch
        // changes.
        holder.binding.switchTax.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(
                tax = tax,
                adapterPosition = holder.bindingAdapterPosition,
                buttonView = buttonView,
                isChecked = isChecked,
            )
        }
    }

    override fun getItemCount(): Int = taxes.size

    override fun onBindViewHolder(
        holder: TaxViewHolder,
        position: Int,
    ) {
        bindTax(holder, position)
    }

    fun updateTaxes(
        listTaxes: List<Tax>,
        setSwitchedTaxes: Set<Long>,
        taxIdsWithDiningOptionDependencyAmount: Map<Long, Int>,
    ) {
        // The block assigns its argument to taxes and replaces the switched ids and the dependency
        // counts in the same step, so all three fields always change together.
        updateWithDiff(
            taxes,
            listTaxes,
            {
                taxes = it
                switchedTaxIds.clear()
                switchedTaxIds.addAll(setSwitchedTaxes)
                dependencyAmounts = taxIdsWithDiningOptionDependencyAmount
            },
            // A row stays the same item only while its id and dining option count are unchanged
            { oldItem, newItem ->
                oldItem.id == newItem.id &&
                    dependencyAmounts[oldItem.id] == taxIdsWithDiningOptionDependencyAmount[newItem.id]
            },
        )

    }

    /**
     * The holder keeps the generated binding so bindTax can reach the row's views directly.
     */
    class TaxViewHolder(viewBinding: ProductTaxItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
