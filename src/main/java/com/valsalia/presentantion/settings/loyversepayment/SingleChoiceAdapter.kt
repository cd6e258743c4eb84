/*
 * Shows a fixed list of strings as checkable rows, with at most one row checked: the row whose
 * position equals selectedPosition. Binding sets each row's text and check mark. A tap stores the
 * tapped row's position, rebinds the previously checked row and the newly checked row, and reports
 * the new position through onSelected. Tapping the row that is already checked changes nothing and
 * fires no callback.
 */
package com.valsalia.presentantion.settings.loyversepayment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutIds

internal class SingleChoiceAdapter(
    private val items: List<String>,
    private var selectedPosition: Int,
    private val onSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<SingleChoiceAdapter.CheckedViewHolder>() {

    class CheckedViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckedViewHolder {
        (LayoutInflater.from(parent.context).inflate(LayoutIds.checkedTextItem, parent, false) as CheckedTextView)
            .let { return CheckedViewHolder(it) }
    }

    override fun onBindViewHolder(holder: CheckedViewHolder, position: Int) {
        items[position].let {
            with(holder.textView) {
                text = it
                isChecked = position == selectedPosition
            }
            // The listener is replaced on every bind and reads the row's position only when
            // tapped, so a recycled view never reports the row it showed earlier.
            holder.textView.setOnClickListener { onItemClicked(holder) }
        }
    }

    override fun getItemCount(): Int = items.size

    private fun onItemClicked(holder: CheckedViewHolder) {
        selectedPosition.let { oldSelectedPosition ->
            holder.bindingAdapterPosition.let {
                selectedPosition = it
                if (oldSelectedPosition != selectedPosition) {
                    // -1 means nothing was selected before, so there is no old row to refresh
                    if (oldSelectedPosition != -1) notifyItemChanged(oldSelectedPosition)
                    // Only the two affected rows are rebound to redraw their check marks; for
                    // example, moving from 2 to 5 rebinds rows 2 and 5.
                    notifyItemChanged(selectedPosition)
                    onSelected(selectedPosition)
                }
            }
        }
    }
}
