/*
 * Shows each tax as a switch row with its name, its formatted threshold and, when it has dining
 * option dependencies, a count label. updateTaxes replaces the taxes, the switched ids and the
 * dependency counts through updateWithDiff. A user switch change goes to toggleTax, which edits
 * switchedTaxIds, reports a copy through taxSwitchedChangedListener and rebinds the row.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.PluralsRes
import app.ui.binding.ConstraintSwitchBinding
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateWithDiff

class TaxAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val taxSwitchedChangedListener: (Set<Long>) -> Unit
): RecyclerView.Adapter<TaxAdapter.TaxViewHolder>() {

    class TaxViewHolder(
        val binding: ConstraintSwitchBinding
    ): RecyclerView.ViewHolder(binding.root)

    private var taxes: List<Tax> = emptyList()
    private val switchedTaxIds: MutableSet<Long> = mutableSetOf()
    private var dependencyAmounts: Map<Long, Int> = emptyMap()

    fun updateTaxes(
        listTaxes: List<Tax>,
        setSwitchedTaxes: Set<Long>,
        taxIdsWithDiningOptionDependencyAmount: Map<Long, Int>
    ) {
        /**
         * The update lambda stores the list it receives together with the switched ids and the
         * counts.
         */
        updateWithDiff(
            oldList = taxes,
            newList = listTaxes,
            update = {
                taxes = it
                switchedTaxIds.clear()
                switchedTaxIds.addAll(setSwitchedTaxes)
                dependencyAmounts = taxIdsWithDiningOptionDependencyAmount
            },
            areItemsTheSame = { old, new ->
                old.id == new.id &&
                        dependencyAmounts[old.id] == taxIdsWithDiningOptionDependencyAmount[new.id]
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxViewHolder =
        TaxViewHolder(
            binding = ConstraintSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: TaxViewHolder, position: Int) {
        val tax = taxes[position]

        // A tax missing from the map counts as 0 dependencies.
        val taxAmountForBrivoTra = dependencyAmounts[tax.id] ?: 0

        val checked = tax.id in switchedTaxIds

        with(holder.binding) {
            description.setText(tax.name)

            valueText.setText(formatterParser.formatTaxPercentage(tax.threshold))

            // Example: a count of 2 shows the label with the plural string for 2; a count of 0
            // hides the label, though its text is still set.
            label.visibility = (taxAmountForBrivoTra > 0).toVisibility()

            val labelString = context.resources.getQuantityString(PluralsRes.diningOptionDependencies, taxAmountForBrivoTra, taxAmountForBrivoTra)

            label.setText(labelString)

            with(toggle) {
                // detach the listener so restoring the bound state does not trigger it
                setOnCheckedChangeListener(null)
                isChecked = checked
                // Flips only when the new switch state differs from the stored membership. The
                // position is read when the switch is toggled.
                setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked != tax.id in switchedTaxIds) toggleTax(tax.id, holder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Adds or removes the id, hands the listener a copy so that later edits do not reach it, and
     * skips the rebind when the position is NO_POSITION.
     */
    private fun toggleTax(id: Long, position: Int) {
        if (id in switchedTaxIds)
            switchedTaxIds.remove(id)
        else
            switchedTaxIds.add(id)
        taxSwitchedChangedListener(switchedTaxIds.toSet())
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }

    override fun getItemCount(): Int = taxes.size
}
