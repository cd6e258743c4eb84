/*
 * Shows a sale's payment lines in a RecyclerView and reports user actions on them through the
 * constructor callbacks. Each row has a payment type spinner, an amount input, and remove and
 * charge buttons. The caller pushes state in with setItems, setPaymentTypes and setEditable, and
 * is expected to answer row callbacks with a fresh list through setItems. All row spinners share
 * one PaymentTypeAdapter. focusedPosition is written by a row's input watcher and read by setItems
 * and bind, so the row being typed into is not re-rendered under the user. Change lines (isChange)
 * are shown read-only.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.PaymentLineBinding
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ViewUtils
import resources2.ColorRes
import resources2.DrawableRes2
import resources2.ResourceIds2

class PaymentLinesAdapter(
        val context: Context,
        val formatterParser: MoneyFormatter,
        val paymentTypeResources: PaymentTypeResources,
        val onItemRemoveClickListener: (item: PaymentRecord.PaymentItem) -> Unit,
        val onPaymentTypeChangedListener: (item: PaymentRecord.PaymentItem, type: PaymentType) -> Unit,
        val onCashAmountChangedListener: (item: PaymentRecord.PaymentItem, cashAmount: Long) -> Unit,
        val onCashAmountValueValidatorListener: (item: PaymentRecord.PaymentItem, cashAmount: Long) -> Long,
        val onItemChargeClickListener: (item: PaymentRecord.PaymentItem) -> Unit,
        val onPaymentWithTipsClickListener: (item: PaymentRecord.PaymentItem, tipsAmount: Long) -> Unit
) : RecyclerView.Adapter<PaymentLinesAdapter.PaymentLineViewHolder>() {
    /**
     * One adapter instance is shared by every row's spinner, so setPaymentTypes and any
     * notifyDataSetChanged on it affect all rows at once.
     */
    private val paymentTypesAdapter = PaymentTypeAdapter(context, paymentTypeResources, emptyList())
    var items: List<PaymentRecord.PaymentItem> = listOf()
        private set
    private var editable: Boolean = true
    /**
     * Row the user last typed into; it is skipped by the next setItems refresh and by bind, and is
     * then cleared.
     */
    private var focusedPosition: Int? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount()= items.size

    /**
     * Derives the stable id from the payment item's id, so a row keeps its holder when the list is
     * replaced with items that have the same ids.
     */
    override fun getItemId(position: Int)= items[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: PaymentLineViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentLineViewHolder {
        val binding = PaymentLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentLineViewHolder(binding)
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Full rebind, because every row's remove button icon and enabled state depend on this
        // flag.
        notifyDataSetChanged()
    }

    fun setPaymentTypes(listPaymentTypes: List<PaymentType>) {
        // Types without a readableName get the name from the resources for their method, so the
        // spinner always has text to show.
        paymentTypesAdapter.paymentTypes = listPaymentTypes.map { it.copy(readableName = it.readableName ?: paymentTypeResources.getMethodName(it.method)) }
    }

    /**
     * Refreshes every row except the focused one; for example, with focusedPosition 2 and 5 items
     * it notifies rows 0–1 (start 0, count 2) and rows 3–4 (start 3, count 5−2−1 = 2), so row 2's
     * input keeps its text and cursor.
     */
    fun setItems(list: List<PaymentRecord.PaymentItem>) {
        this.items = list
        val position = focusedPosition
        if (position != null) {
            if (position > 0) notifyItemRangeChanged(0, position)
            if (position < this.items.size) notifyItemRangeChanged(position + 1, this.items.size - position - 1)
        } else
            notifyDataSetChanged()
        this.focusedPosition = null //reset
    }

    inner class PaymentLineViewHolder internal constructor(viewBinding: PaymentLineBinding)
        : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding
        /**
         * item and position are null while bind runs, so listeners fired by bind's own setText or
         * setSelection calls reach no callback.
         */
        private var item: PaymentRecord.PaymentItem? = null
        private var position: Int? = null
        /**
         * Set by the input watcher and cleared at the end of bind; it lets bind keep a just-typed
         * row intact when it is rebound to the same payment.
         */
        private var userEdited = false

        init {
            binding.removeButton.setOnClickListener { item?.let(onItemRemoveClickListener) }

            binding.paymentTypeSpinner.adapter = paymentTypesAdapter
            ViewUtils.suppressSoftInput(binding.cashAmountInput)

            binding.cashAmountInput.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) ViewUtils.hideKeyboard(binding.cashAmountInput)
            }

            // Both callbacks record this row as focused before calling out. During bind, position
            // is null, so text set by bind clears focusedPosition instead of pinning the row. The
            // second callback returns the validated amount, or the typed amount unchanged when no
            // item is bound.
            binding.cashAmountInput.addTextChangedListener(NumberInputWatcher.DecimalValueInputWatcher(
                    binding.cashAmountInput, formatterParser, false, false, { amount ->
                focusedPosition = position
                userEdited = true
                // The charge info button is enabled only while a non-zero amount is typed.
                binding.chargeInfoButton.isEnabled = amount != 0L
                item?.let { cashAmountItem -> onCashAmountChangedListener(cashAmountItem, amount) }
            }) { amount ->
                focusedPosition = position
                userEdited = true
                item?.let { cashAmountItem -> onCashAmountValueValidatorListener(cashAmountItem, amount) } ?: amount
            })

            binding.chargeButton.setOnClickListener { item?.let(onItemChargeClickListener) }
            binding.chargeInfoButton.setOnClickListener { item?.let(onItemChargeClickListener) }
        }

        /**
         * Clears the bound item first and restores it only at the end, so every view change made
         * here is invisible to the row callbacks.
         */
        fun bind(i: Int) {
            val previousItem = item
            item = null
            position = null
            val itemBinding = items[i]
            // The remove button is refreshed even for a focused row, because editability can
            // change at any time.
            if (!editable) binding.removeButton.setImageResource(DrawableRes2.disabled_delete) else binding.removeButton.setImageResource(DrawableRes2.delete)
            binding.removeButton.isEnabled = editable
            // A row that is focused, or was just typed into and is bound again to the same payment,
            // keeps its views as they are. Only its item, position and edit flag are updated.
            if (focusedPosition != i && !(userEdited && previousItem?.id == itemBinding.id)) {
                binding.chargeButton.visibility = if (itemBinding.isChange) View.INVISIBLE else View.VISIBLE
                // Charge info is enabled once anything has been paid or tipped on this line.
                binding.chargeInfoButton.isEnabled = (itemBinding.paidAmount != 0L || itemBinding.tipAmount != 0L )
                binding.cashLabel.visibility = if (itemBinding.isChange) View.VISIBLE else View.INVISIBLE
                binding.paymentTypeInfo.nameText.text = (itemBinding.paymentType.readableName ?: paymentTypeResources.getMethodName(itemBinding.paymentType.method))
                binding.paymentTypeInfo.root.visibility = ViewUtils.visibilityOf(itemBinding.isChange)
                binding.paymentTypeSpinner.visibility = ViewUtils.visibilityOf(!itemBinding.isChange)
                val adapter: PaymentTypeAdapter = (binding.paymentTypeSpinner.adapter as PaymentTypeAdapter)
                val selection = adapter.paymentTypes.indexOfFirst { it.id == itemBinding.paymentType.id }
                binding.paymentTypeSpinner.setSelection(selection)
                // Views change only when the enabled state disagrees with isChange. The shared
                // spinner adapter is then notified so its item views redraw in the new state.
                if (binding.paymentTypeSpinner.isEnabled == itemBinding.isChange) {
                    binding.paymentTypeSpinner.isEnabled = !itemBinding.isChange
                    binding.spinnerArrow.isEnabled = !itemBinding.isChange
                    binding.paymentTypeInfo.nameText.isEnabled = !itemBinding.isChange
                    paymentTypesAdapter.notifyDataSetChanged()
                }
                binding.cashAmountInput.isEnabled = !itemBinding.isChange
                // The input shows amount plus tip; for example, amount 1000 and tip 250 give 1250
                // formatted, while changeText shows 1000 and 250 separately.
                val paymentText = formatterParser.formatMoneyAmount(itemBinding.amount + itemBinding.tipAmount, false, false)
                val amountText = formatterParser.formatMoneyAmount(itemBinding.amount, false, false)
                val tipsText = formatterParser.formatMoneyAmount(itemBinding.tipAmount, false, false)
                binding.changeText.visibility = ViewUtils.visibilityOf(itemBinding.isChange && itemBinding.tipAmount>0)
                binding.changeText.text = context.getString(ResourceIds2.templateUsedWithTips, amountText, tipsText)
                binding.changeText.setTextColor(ResourcesCompat.getColor(context.resources, ColorRes.changeWithTipsText, context.theme))
                binding.totalText.text = paymentText
                binding.cashAmountInput.setText(paymentText)
                val hasTips = itemBinding.tipAmount > 0

                // Reset first because holders are recycled; only selected lines that are not
                // change lines get the highlight.
                itemView.background = null
                if (itemBinding.selected) if (!itemBinding.isChange) itemView.background = ColorDrawable(ResourcesCompat.getColor(context.resources, ColorRes.selectedLineBackground, context.theme))

                // A selectable line with tips shows a tappable total instead of the input. Picking
                // any type other than Vantiv is sent on as a tips payment.
                if (itemBinding.selected && hasTips) {
                    binding.totalText.setOnClickListener { onPaymentWithTipsClickListener(itemBinding, itemBinding.tipAmount) }
                    binding.totalText.isClickable = !itemBinding.isChange
                    binding.totalText.isEnabled = !itemBinding.isChange
                    binding.totalText.visibility = View.VISIBLE
                    binding.cashAmountInput.visibility = View.GONE
                    // This listener captures this bind's item, so it reports that item's tip
                    // amount until the spinner listener is set again.
                    binding.paymentTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            if (paymentTypesAdapter.getItem(position).method != PaymentType.Method.Vantiv) onPaymentWithTipsClickListener(itemBinding, itemBinding.tipAmount)
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
                } else {
                    binding.totalText.setOnClickListener(null)
                    binding.totalText.visibility = View.GONE
                    binding.cashAmountInput.visibility = View.VISIBLE
                }
                // Change lines always show the input, even when the selected-with-tips branch hid
                // it.
                if (itemBinding.isChange) binding.cashAmountInput.visibility = View.VISIBLE
                // Deferred to the view's message queue, so the selection set above is applied
                // before the listener that reports changes is attached.
                itemView.post {
                    ViewUtils.setOnSpinnerItemSelected(binding.paymentTypeSpinner) { position ->
                        item?.let {
                            // Change lines never report a type change, even though the spinner can
                            // still emit selections.
                            if (!it.isChange) onPaymentTypeChangedListener(
                                    it,
                                    paymentTypesAdapter.paymentTypes[position]
                            )
                        }
                        // The spinner also reports the bound type when first laid out; only a change
                        // of type reports the tips.
                        item?.takeIf {
                            it.selected && it.tipAmount > 0 && paymentTypesAdapter.paymentTypes[position].id != it.paymentType.id &&
                                paymentTypesAdapter.getItem(position).method != PaymentType.Method.Vantiv
                        }?.let { onPaymentWithTipsClickListener(it, it.tipAmount) }
                    }
                }
            }
            // Rebinding ends by attaching the item and position, so later user input and clicks
            // reach the callbacks. The edit flag is reset until the next keystroke.
            item=itemBinding
            position=i
            userEdited=false
        }
    }
}
