/*
 * Shows a list of open receipts as radio rows and reports the row the user picks. The chosen
 * receipt is the one whose createdAt equals the merge state's id, so createdAt serves as each
 * row's key. setState hands the old and new receipt lists to updateWithDiff. Each view holder
 * sends the picked createdAt to onSelectionChanged, but only for user actions and not while a row
 * is being bound.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioOptionBinding
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MergeState
import com.valsalia.presentantion.core.updateWithDiff
import receipt.OpenReceipt
import app.merchants.ui.BooleanFlag

class ReceiptSelectionAdapter(
    private val context: Context,
    private val onSelectionChanged: (Long) -> Unit,
) : RecyclerView.Adapter<ReceiptSelectionAdapter.ReceiptSelectionViewHolder>() {

    /**
     * Null until the first setState, so the list shows zero rows and binding returns early.
     */
    private var state: MergeState? = null

    override fun getItemCount(): Int = state?.receipts?.size ?: 0

    fun setState(merge: MergeState) {
        val oldReceipts = state?.receipts.orEmpty()
        // Rows are matched by createdAt alone. The second comparison also requires each receipt's
        // selected status to stay the same, so a row is redrawn when its radio must flip. For
        // example, if id moves from 10 to 20, the rows with createdAt 10 and 20 both differ.
        updateWithDiff(
            oldReceipts,
            merge.receipts,
            { state = merge },
            { o, n -> o.createdAt == n.createdAt },
            { o, n ->
                o.createdAt == n.createdAt &&
                    (state?.id == o.createdAt) == (merge.id == n.createdAt)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptSelectionViewHolder {
        val binding =
            RadioOptionBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReceiptSelectionViewHolder(binding, onSelectionChanged)
    }

    override fun onBindViewHolder(holder: ReceiptSelectionViewHolder, position: Int) {
        val state = state ?: return
        val receipt = state.receipts[position]
        holder.bind(receipt, receipt.createdAt == state.id)
    }

    class ReceiptSelectionViewHolder(
        private val viewBinding: RadioOptionBinding,
        private val onSelectionChanged: (Long) -> Unit,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private var receipt: OpenReceipt? = null

        // Set while binding so that programmatic checks do not report a selection.
        private val suppressFlag = BooleanFlag()

        init {
            // Reports only checks, never unchecks, so the newly picked row is the only one that
            // reports.
            viewBinding.radio.setOnCheckedChangeListener { _, isChecked ->
                val receipt = receipt ?: return@setOnCheckedChangeListener
                if (isChecked && !suppressFlag.isSet()) {
                    onSelectionChanged(receipt.createdAt)
                }
            }
            // Tapping anywhere on the row checks the radio, which fires the listener above. A tap
            // on an already checked row reports nothing.
            itemView.setOnClickListener {
                if (!viewBinding.radio.isChecked) {
                    viewBinding.radio.isChecked = true
                }
            }
        }

        fun bind(receipt: OpenReceipt, isSelected: Boolean) {
            suppressFlag.set(true)
            // Assigned before the radio changes, so even a suppressed listener call sees the new
            // receipt.
            this.receipt = receipt
            viewBinding.radio.isChecked = isSelected
            viewBinding.label.text = receipt.name
            suppressFlag.set(false)
        }
    }
}
