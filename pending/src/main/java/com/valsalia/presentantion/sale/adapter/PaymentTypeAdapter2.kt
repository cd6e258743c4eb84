/*
 * Binds a list of flagged payments to editable rows, each with a payment-type spinner, an amount
 * input, a remove icon and a charge button. The owner assigns payments and calls
 * updatePaymentTypes and updateEnabled, and every row's spinner shares one spinner adapter. Row
 * events reach the owner only through the constructor callbacks. Typing in a row stores its
 * position in selectedPosition, and the next assignment of payments refreshes every row except
 * that one, so the input being typed in is not rebound. Each holder clears its payment and
 * position while binding, so listeners fired by its own view updates find no payment and call
 * nothing.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.resources.ResourceIds2
import app.resources.StringIds
import app.ui.binding.PageContentBinding
import com.valsalia.domain.Payment
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.AmountInputWatcher
import com.valsalia.presentantion.core.PaymentMethodFormatter
import com.valsalia.presentantion.core.enableCursorOnTouch
import com.valsalia.presentantion.core.hideKeyboardForEditText
import com.valsalia.presentantion.core.setOnItemSelectedCallback
import com.valsalia.presentantion.core.toVisibility

/**
 * The value validator's return value is handed back to the amount watcher as the accepted amount.
 */
class PaymentTypeAdapter2(
    val context: Context,
    val formatterParser: FormatterParser,
    val paymentTypeResources: PaymentMethodFormatter,
    val onItemRemoveClickListener: (Payment.FlaggedPayment) -> Unit,
    val onPaymentTypeChangedListener: (Payment.FlaggedPayment, PaymentType) -> Unit,
    val onCashAmountChangedListener: (Payment.FlaggedPayment, Long) -> Unit,
    val onCashAmountValueValidatorListener: (Payment.FlaggedPayment, Long) -> Long,
    val onItemChargeClickListener: (Payment.FlaggedPayment) -> Unit,
    val onPaymentWithTipsClickListener: (Payment.FlaggedPayment, Long) -> Unit
) : RecyclerView.Adapter<PaymentTypeAdapter2.PaymentViewHolder2>() {

    init {
        // Ids come from each payment's uuid, so a payment keeps its id when the list is replaced.
        setHasStableIds(true)
    }

    /**
     * This one instance is set on every row's spinner, so changing its types or calling its
     * notifyDataSetChanged affects all rows.
     */
    private val paymentTypeAdapter = PaymentTypesSpinnerAdapter(context, paymentTypeResources, emptyList())

    // The row whose amount is being edited is left out of the refresh so its input keeps focus.
    var payments: List<Payment.FlaggedPayment> = emptyList()
        set(value) {
            // Example: with selectedPosition 2 and five payments, rows 0 to 1 and rows 3 to 4 are
            // notified, and row 2 is left alone. With no selection, the whole list is notified.
            field = value
            selectedPosition?.let {
                if (it > 0) notifyItemRangeChanged(0, it)
                if (it < field.size)
                    notifyItemRangeChanged(it + 1, field.size - it - 1)
            } ?: notifyDataSetChanged()
            // The exclusion applies to one assignment only, and the next one refreshes every row.
            selectedPosition = null
        }

    /**
     * Written by the amount watcher with the edited row's position, and read and cleared by the
     * payments setter.
     */
    private var selectedPosition: Int? = null
    private var enabled: Boolean = true

    /**
     * Different uuids can hash to the same value, and then two rows share an id.
     */
    override fun getItemId(position: Int) = payments[position].uuid.hashCode().toLong()

    override fun getItemCount(): Int = payments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder2 {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PageContentBinding.inflate(layoutInflater, parent, false)
        return PaymentViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder2, position: Int) {
        holder.bind(position)
    }

    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Every row is rebound so the remove icon picks up the new enabled state.
        notifyDataSetChanged()
    }

    fun updatePaymentTypes(listPaymentTypes: List<PaymentType>) {
        paymentTypeAdapter.paymentTypes = listPaymentTypes.map {
            // Types without a readable name get the formatter's display name for their method, so
            // the spinner always has text to show.
            val displayName = it.readableName ?: paymentTypeResources.getDisplayName(it.method)
            it.copy(readableName = displayName)
        }
    }

    inner class PaymentViewHolder2(private val binding: PageContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These hold the bound row's payment and position, and are null while bind runs.
         */
        private var payment: Payment.FlaggedPayment? = null
        private var position: Int? = null

        // Set while the user types an amount, so the next bind does not overwrite the input.
        private var userEdited = false

        init {
            binding.avatarImage.setOnClickListener {
                payment?.let { onItemRemoveClickListener.invoke(it) }
            }

            binding.spinner.adapter = paymentTypeAdapter

            binding.searchInput.enableCursorOnTouch()
            binding.searchInput.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) binding.searchInput.hideKeyboardForEditText()
            }

            // A zero amount disables the charge button. Each change marks the holder as edited and
            // records its position so the next list update skips this row.
            binding.searchInput.addTextChangedListener(
                AmountInputWatcher.AmountTextWatcher(
                    editText = binding.searchInput,
                    formatterParser = formatterParser,
                    isSymbolChangeEnable = false,
                    isRemoveZeroEnable = false,
                    onValueChanged = {
                        selectedPosition = position
                        userEdited = true
                        binding.actionButton.isEnabled = it != 0L
                        payment?.let { payment ->
                            onCashAmountChangedListener.invoke(payment, it)
                        }
                    },
                    onValidateChanges = {
                        selectedPosition = position
                        userEdited = true
                        payment?.let { payment ->
                            onCashAmountValueValidatorListener.invoke(payment, it)
                        } ?: it
                    }
                )
            )

            // The overlay and the charge button both request a charge for the bound payment.
            binding.overlayFrame.setOnClickListener {
                payment?.let { onItemChargeClickListener.invoke(it) }
            }

            binding.actionButton.setOnClickListener {
                payment?.let { onItemChargeClickListener.invoke(it) }
            }
        }

        fun bind(position: Int) {
            // Cleared first so that the setText and setSelection calls below cannot trigger owner
            // callbacks for a recycled row.
            payment = null
            this.position = null
            val payment = payments[position]

            if (!enabled) {
                binding.avatarImage.setImageResource(DrawableIds.removeIconDisabled)
            } else {
                binding.avatarImage.setImageResource(DrawableIds.removeIcon)
            }
            binding.avatarImage.isEnabled = enabled

            // The row being typed in, or a holder with an unconsumed edit, keeps its current
            // views, and only the remove icon and the stored payment are updated.
            if (selectedPosition == null || selectedPosition != position) {
                if (!userEdited) {
                    binding.overlayFrame.isInvisible = payment.isRefunded
                    binding.actionButton.isEnabled =
                        payment.amount != 0L || payment.tipAmount != 0L

                    binding.thirdRow.isInvisible = !payment.isRefunded

                    binding.includedLayout.titleText.text = payment.paymentType.readableName
                        ?: paymentTypeResources.getDisplayName(payment.paymentType.method)
                    binding.includedLayout.root.visibility = payment.isRefunded.toVisibility()

                    binding.spinner.visibility = (!payment.isRefunded).toVisibility()
                    // If no type matches the payment's type id, idx stays -1.
                    var idx: Int = -1
                    for ((i, p) in (binding.spinner.adapter as PaymentTypesSpinnerAdapter).paymentTypes.withIndex()) {
                        if (p.id == payment.paymentType.id) {
                            idx = i
                            break
                        }
                    }

                    binding.spinner.setSelection(idx)
                    // The enabled state is changed only when it is out of step with the refund
                    // flag. The shared adapter is then notified so the spinner redraws.
                    if (binding.spinner.isEnabled == payment.isRefunded) {
                        binding.spinner.isEnabled = !payment.isRefunded
                        binding.separatorView.isEnabled = !payment.isRefunded
                        binding.includedLayout.titleText.isEnabled = !payment.isRefunded
                        paymentTypeAdapter.notifyDataSetChanged()
                    }

                    binding.searchInput.isEnabled = !payment.isRefunded

                    // Example: an amount of 1000 with a tip of 150 shows 1150 in the counter and
                    // the input, while the title shows 1000 and 150 separately, and only for a
                    // refunded payment with a tip.
                    val totalAmount = payment.totalAmount + payment.tipAmount
                    val formattedAmount = formatterParser.format(totalAmount, false, false)

                    val formattedAmount1 = formatterParser.format(payment.totalAmount, false, false)

                    val formattedAmount2 = formatterParser.format(payment.tipAmount, false, false)


                    binding.titleText.visibility = (payment.isRefunded and (payment.tipAmount > 0)).toVisibility()
                    binding.titleText.text =
                        context.getString(ResourceIds2.totalWithTipFormat, formattedAmount1, formattedAmount2)
                    binding.titleText.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            StringIds.tipTotalText,
                            context.theme
                        )
                    )

                    binding.counterText.text = formattedAmount
                    binding.searchInput.setText(formattedAmount)

                    val isTip: Boolean = payment.tipAmount > 0
                    // Holders are recycled, so the printed background is cleared before it is set
                    // again.
                    itemView.background = null


                    if (payment.isPrinted && !payment.isRefunded) {
                        itemView.background = ColorDrawable(
                            ResourcesCompat.getColor(
                                context.resources,
                                StringIds.printedPaymentBackground,
                                context.theme
                            )
                        )
                    }
                    // A printed payment with a tip shows a counter instead of the input. Tapping
                    // the counter reports the tip, but only when the payment is not refunded.
                    if (payment.isPrinted && isTip) {
                        binding.counterText.setOnClickListener {
                            onPaymentWithTipsClickListener.invoke(payment, payment.tipAmount)
                        }
                        binding.counterText.isClickable = !payment.isRefunded
                        binding.counterText.isEnabled = !payment.isRefunded
                        binding.counterText.isVisible = true
                        binding.searchInput.isGone = true

                        binding.spinner.onItemSelectedListener = object :
                            AdapterView.OnItemSelectedListener {
                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }

                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Picking a Vantiv type does not report the tip.
                                if (paymentTypeAdapter.getItem(position).method != PaymentType.Method.Vantiv) {
                                    onPaymentWithTipsClickListener.invoke(
                                        payment,
                                        payment.tipAmount
                                    )
                                }
                            }
                        }
                    } else {
                        binding.counterText.setOnClickListener(null)
                        binding.counterText.isGone = true
                        binding.searchInput.isVisible = true
                    }
                    // A refunded payment always shows its disabled input, even alongside the
                    // counter.
                    if (payment.isRefunded) {
                        binding.searchInput.isVisible = true
                    }
                    // The callback runs after bind has stored this.payment, and it reads the
                    // holder's payment at selection time, so a recycled holder reports its current
                    // row.
                    itemView.post {
                        binding.spinner.setOnItemSelectedCallback { index ->
                            this.payment?.takeIf { it.isRefunded.not() }?.let {
                                onPaymentTypeChangedListener.invoke(
                                    this.payment!!,
                                    paymentTypeAdapter.paymentTypes[index]
                                )
                            }
                            // The spinner also reports the bound type when first laid out; only a
                            // change of type reports the tip.
                            this.payment?.takeIf {
                                // The tip is reported only for a printed payment with a tip that
                                // moves to a different, non-Vantiv type.
                                it.isPrinted && it.tipAmount > 0 &&
                                    paymentTypeAdapter.paymentTypes[index].id != it.paymentType.id &&
                                    paymentTypeAdapter.getItem(index).method != PaymentType.Method.Vantiv
                            }?.let {
                                onPaymentWithTipsClickListener.invoke(it, it.tipAmount)
                            }
                        }
                    }
                }
            }
            // The payment and position are set after all view updates, so callbacks act only from
            // now on. Resetting userEdited lets the next bind refresh this row.
            this.payment = payment
            this.position = position
            userEdited = false
        }

    }
}
