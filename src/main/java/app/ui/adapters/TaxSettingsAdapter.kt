/*
 * Lists taxes with a name, a formatted percentage, a count of assigned items and a selection icon.
 * Selected ids come from the caller through submitItems, and the row handlers only report taps.
 * With no tax selected, a tap opens the tax and a long press starts selecting; otherwise a tap
 * toggles selection. The diff treats a row as changed when either its mapping or its selection
 * membership changes.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.R
import app.ui.binding.InfoRowBinding
import com.fullstory.FS
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCase
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.updateWithDiff

class TaxSettingsAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val taxSettingsClickedListener: (tax: Tax) -> Unit,
    private val taxSettingsSelectionChangedListener: (taxId: Long) -> Unit
) : RecyclerView.Adapter<TaxSettingsAdapter.TaxSettingsViewHolder>() {

    /**
     * Refreshed only by submitItems; the click handlers read it when tapped to choose between
     * opening and toggling.
     */
    private val selectedIds = mutableSetOf<Long>()
    private var items = listOf<ObserveProductsToUpdateTaxesCase.TaxItemMapping>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxSettingsViewHolder {
        val binding = InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaxSettingsViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TaxSettingsViewHolder, position: Int) {
        val item = items[position]
        val tax = item.tax

        holder.binding.subtitle.text = tax.name
        holder.binding.value.text = formatterParser.formatTaxPercentage(tax.threshold)
        holder.binding.title.visibility = View.VISIBLE

        // The title counts the mapping's item ids through a plural resource, passing the size as
        // both quantity and format argument. For example, three ids pick the plural form for 3 and
        // insert 3, while an empty list shows the no-items string.
        if (item.itemIds.isNotEmpty()) {
            holder.binding.title.text =
                holder.itemView.context.resources.getQuantityString(R.plurals.app_ui_shared_l10n_num_items, item.itemIds.size, item.itemIds.size)
        } else {
            holder.binding.title.text = context.getString(R.string.app_ui_shared_l10n_no_items)
        }

        val isSelected = selectedIds.contains(tax.id)
        holder.itemView.isSelected = isSelected
        FS.Resources_setImageResource(holder.binding.icon, if (isSelected) R.drawable.ic_item_selected else R.drawable.ic_tax)
        holder.binding.icon.setBackgroundResource(if (isSelected) R.drawable.bg_icon_selected else R.drawable.bg_icon_default)

        if (isSelected) {
            holder.binding.icon.setColorFilter(
                ResourcesCompat.getColor(
                    holder.binding.icon.context.resources,
                    R.color.selected_icon_tint,
                    holder.binding.icon.context.theme
                )
            )
        } else {
            holder.binding.icon.colorFilter = null
        }

        holder.binding.root.setOnClickListener {
            if (selectedIds.isEmpty()) {
                taxSettingsClickedListener.invoke(tax)
            } else {
                taxSettingsSelectionChangedListener.invoke(tax.id)
            }
        }
        holder.binding.root.setOnLongClickListener {
            if (selectedIds.isEmpty()) {
                taxSettingsSelectionChangedListener.invoke(tax.id)
                return@setOnLongClickListener true
            }
            // Not consumed while a selection is active, so Android finishes the press as a tap and
            // the click handler toggles this tax.
            return@setOnLongClickListener false
        }
    }

    fun submitItems(listTaxSetting: List<ObserveProductsToUpdateTaxesCase.TaxItemMapping>, setSelectedTaxSetting: Set<Long>) {
        updateWithDiff(
            items,
            listTaxSetting,
            update = {
                items = it
                selectedIds.clear()
                selectedIds.addAll(setSelectedTaxSetting)
            },
            areItemsTheSame = { o, n -> o.tax.id == n.tax.id },
            areContentsTheSame = { o, n ->
                o == n && selectedIds.contains(o.tax.id) == setSelectedTaxSetting.contains(n.tax.id)
            }
        )
    }

    class TaxSettingsViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)
}
