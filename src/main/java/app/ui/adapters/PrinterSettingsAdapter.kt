/*
 * Shows printer settings as rows with a model name, printer name and status line, backed by a
 * ListAdapter that diffs wrapped items by printer id. Each wrapper carries its own selected flag.
 * Two adapter-wide flags shape behaviour: multiSelectEnabled, passed in with every list, decides
 * whether a tap selects or opens, and selectionActive changes the status wording. Both listeners
 * only report the tapped printer settings; selection shows up when the caller submits new
 * wrappers.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.ui.binding.ImageWithThreeTextBinding
import com.fullstory.FS
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel.PrinterSettingsWrapper

class PrinterSettingsAdapter(
    val context: Context,
    private val printerSettingsClickedListener: (PrinterSettings) -> Unit,
    private val printerSettingsSelectionChangedListener: (PrinterSettings) -> Unit
) : ListAdapter<PrinterSettingsWrapper, PrinterSettingsAdapter.PrinterSettingsViewHolder>(
    PrinterSettingsAdapter.PrinterSettingsDiffCallback
) {

    private var multiSelectEnabled: Boolean = false
    /**
     * Read only by getStatusText, so it changes text without making any item differ in the diff.
     */
    private var selectionActive: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterSettingsViewHolder {
        val binding = ImageWithThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrinterSettingsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrinterSettingsViewHolder, position: Int) {
        val wrapper = getItem(position)
        holder.bind(wrapper)
    }

    fun setItems(printerSettingsList: List<PrinterSettingsWrapper>, multiSelectEnabled: Boolean) {
        this.multiSelectEnabled = multiSelectEnabled
        // The click handler reads multiSelectEnabled at click time, not at bind time, so rows the
        // diff leaves untouched still follow the new mode.
        submitList(printerSettingsList)
    }

    fun setSelectionActive(selectionActive: Boolean) {
        this.selectionActive = selectionActive
        // Status text depends on this flag rather than on item data, so every row is rebound; the
        // diff alone would not see the change.
        notifyDataSetChanged()
    }

    inner class PrinterSettingsViewHolder(private val binding: ImageWithThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(printerSettingsWrapper: PrinterSettingsWrapper) {
            val printerSettings = printerSettingsWrapper.printerSettings
            itemView.isSelected = printerSettingsWrapper.selected

            FS.Resources_setImageResource(binding.icon, if (printerSettingsWrapper.selected) R.drawable.ic_item_selected else R.drawable.ic_printer)
            binding.icon.setBackgroundResource(if (printerSettingsWrapper.selected) R.drawable.bg_icon_selected else R.drawable.bg_icon_default)

            if (printerSettingsWrapper.selected) {
                binding.icon.setColorFilter(
                    ResourcesCompat.getColor(binding.icon.resources, R.color.selected_icon_tint, context.theme)
                )
            } else {
                // Clears any tint a recycled view kept from a selected row.
                binding.icon.colorFilter = null
            }

            binding.secondary.text = printerSettings.name
            // The line is visible exactly when getStatusText returns non-null text, so it never
            // shows empty.
            if (printerSettings.isDefault || printerSettings.isCashDrawer) {
                binding.tertiary.visibility = View.VISIBLE
            } else {
                binding.tertiary.visibility = View.GONE
            }
            binding.tertiary.text = getStatusText(printerSettings)
            // This is null when the printer has no model configuration or model type, which leaves
            // the model line blank.
            binding.primary.text = printerSettings.modelConfiguration?.modelType?.modelName

            itemView.setOnClickListener {
                if (multiSelectEnabled) {
                    printerSettingsSelectionChangedListener(printerSettings)
                } else {
                    printerSettingsClickedListener(printerSettings)
                }
            }
            // The long click is always consumed
            itemView.setOnLongClickListener {
                printerSettingsSelectionChangedListener(printerSettings)
                true
            }
        }

        /**
         * For example, a default printer that is also the cash drawer reads as the default
         * receipts printer with cash drawer normally, and as the default cash drawer while
         * selectionActive is true. A cash drawer alone always gets the cash drawer label, and a
         * printer that is neither gets null.
         */
        private fun getStatusText(printerSettings: PrinterSettings): CharSequence? {
            return when {
                printerSettings.isDefault && printerSettings.isCashDrawer -> {
                    if (selectionActive) {
                        context.getText(R.string.app_ui_shared_l10n_default_cash_drawer)
                    } else {
                        context.getText(R.string.app_ui_shared_l10n_default_receipts_printer_with_cash_drawer)
                    }
                }
                printerSettings.isDefault -> {
                    if (selectionActive) {
                        context.getText(R.string.app_ui_shared_l10n_default_printer)
                    } else {
                        context.getText(R.string.app_ui_shared_l10n_default_receipts_printer)
                    }
                }
                printerSettings.isCashDrawer -> {
                    context.getText(R.string.app_ui_shared_l10n_cash_drawer)
                }
                else -> {
                    null
                }
            }
        }
    }

    object PrinterSettingsDiffCallback : DiffUtil.ItemCallback<PrinterSettingsWrapper>() {
        override fun areItemsTheSame(
            oldItem: PrinterSettingsWrapper,
            newItem: PrinterSettingsWrapper
        ) = oldItem.printerSettings.id == newItem.printerSettings.id

        override fun areContentsTheSame(
            oldItem: PrinterSettingsWrapper,
            newItem: PrinterSettingsWrapper
        ) = oldItem == newItem
    }
}
