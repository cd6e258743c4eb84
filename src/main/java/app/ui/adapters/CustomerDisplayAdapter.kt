/*
 * Shows customer displays as a selectable list: each row shows a display's name, a connected or
 * disconnected label, and an icon that switches to a tinted selected look. The caller owns the
 * selection and passes the selected ids in with each list through submitItems. The row handlers
 * only report taps to the two listeners, so nothing changes on screen until the caller submits
 * again. While nothing is selected, a tap opens a display and a long press starts selecting; once
 * any id is selected, a tap toggles selection instead.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.R
import app.ui.binding.IconLabelBinding
import com.fullstory.FS
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.presentantion.core.updateWithDiff
import java.util.UUID

class CustomerDisplayAdapter(
    private val context: Context,
    private val customerDisplayClickedListener: (customerDisplay: CdsPairingState) -> Unit,
    private val customerDisplaySelectionChangedListener: (customerDisplayId: UUID) -> Unit
) : RecyclerView.Adapter<CustomerDisplayAdapter.CustomerDisplayViewHolder>() {

    private var items: List<CdsPairingState> = listOf()
    /**
     * A copy of the caller's selected ids, refreshed only by submitItems. The click handlers read
     * it when tapped, and whether it is empty decides between opening and toggling.
     */
    private val selectedIds = mutableSetOf<UUID>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDisplayViewHolder {
        val binding = IconLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomerDisplayViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CustomerDisplayViewHolder, position: Int) {
        val item = items[position]
        val isSelected = selectedIds.contains(item.localId)
        holder.itemView.isSelected = isSelected
        FS.Resources_setImageResource(holder.binding.iconImage, if (isSelected) R.drawable.ic_item_selected else R.drawable.ic_customer_display)
        holder.binding.iconImage.setBackgroundResource(if (isSelected) R.drawable.bg_icon_selected else R.drawable.bg_icon_default)

        if (isSelected) {
            holder.binding.iconImage.setColorFilter(
                ResourcesCompat.getColor(holder.binding.iconImage.resources, R.color.selected_icon_tint, holder.binding.iconImage.context.theme)
            )

        } else {
            // The filter is cleared so that a recycled view does not keep the tint left from a
            // selected row.
            holder.binding.iconImage.colorFilter = null
        }

        holder.binding.descriptionText.text = item.name
        // Only PairedState counts as connected; every other state shows the disconnected label.
        holder.binding.titleText.text = if (item is CdsPairingState.PairedState) {
            context.getString(R.string.app_ui_shared_l10n_connected)
        } else {
            context.getString(R.string.app_ui_shared_l10n_disconnected)
        }

        holder.itemView.setOnClickListener {
            if (selectedIds.isEmpty()) {
                customerDisplayClickedListener(item)
            } else {
                customerDisplaySelectionChangedListener.invoke(item.localId)
            }
        }
        // Returns true only when it starts a selection from an empty set. With a selection already
        // active it returns false without acting, so Android finishes the press as a tap and the
        // click listener toggles the row.
        holder.itemView.setOnLongClickListener {
            val isActionMode = selectedIds.isEmpty()
            if (isActionMode) {
                customerDisplaySelectionChangedListener.invoke(item.localId)
            }
            isActionMode
        }
    }

    fun submitItems(listDisplay: List<CdsPairingState>, selectedCustomerDisplay: Set<UUID>) {
        updateWithDiff(
            items,
            listDisplay,
            update = {
                items = it
                selectedIds.clear()
                selectedIds.addAll(selectedCustomerDisplay)
            },
            areItemsTheSame = { o, n -> o.id == n.id },
            areContentsTheSame = { o, n ->
                o == n && selectedIds.contains(o.localId) == selectedCustomerDisplay.contains(n.localId)
            }
        )
    }

    class CustomerDisplayViewHolder(val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
