/*
 * Shows payment types as a RecyclerView list with two kinds of row. The cash row has an editable
 * amount field, optional quick-amount buttons and an optional keypad button; every other method
 * gets a plain icon-and-label row. submitItems wraps each domain type into a Cash or Other item
 * with an enabled flag and passes the list to an AsyncListDiffer, whose current list then drives
 * view types, counts and binding. Clicks on enabled rows send the payment type to the selection
 * lambda, while cash amount edits and quick-amount taps go to PaymentTypeListener.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.utils.wrapNumber
import com.valsalia.presentantion.core.AmountInputWatcher
import com.valsalia.presentantion.core.PaymentMethodFormatter
import com.valsalia.presentantion.core.toVisibility
import app.ui.binding.FrameActionBinding
import app.merchants.ui.BooleanFlag

class PaymentTypesAdapter(
    private val context: Context,
    private val paymentTypeResources: PaymentMethodFormatter,
    private val formatterParser: FormatterParser,
    private val paymentTypeSelectListener: (PaymentType) -> Unit,
    private val cashPaymentTypeListener: PaymentTypeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The differ diffs new lists and then dispatches the updates to this adapter. items reads its
     * current list, so positions always match the list last applied, not one still being diffed.
     */
    private val differ = AsyncListDiffer(this, PaymentTypeDiffCallback())
    private val items: List<PaymentTypeItem> get() = differ.currentList

    /**
     * Every cash entry gets the same amount and pcb list, and an entry is disabled when its id is
     * in disabledPaymentTypeIds. For example, with a disabled set of {3}, the type with id 3 binds
     * with isEnabled false and its clicks are ignored.
     */
    fun submitItems(
        list: List<PaymentType>,
        disabledPaymentTypeIds: Set<Long>,
        amount: Long,
        pcb: List<Long>
    ) {
        differ.submitList(list.map { paymentType ->
            if (paymentType.method == PaymentType.Method.Cash) {
                PaymentTypeItem.Cash(
                    type = paymentType,
                    amount = amount,
                    pcb = pcb,
                    isEnabled = !disabledPaymentTypeIds.contains(paymentType.id)
                )
            } else {
                PaymentTypeItem.Other(
                    type = paymentType,
                    isEnabled = !disabledPaymentTypeIds.contains(paymentType.id)
                )
            }
        })
    }

    /**
     * These codes must match the branches in onCreateViewHolder, where any other value throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PaymentTypeItem.Cash -> 0
            is PaymentTypeItem.Other -> 1
        }
    }

    /**
     * Both casts hold because getItemViewType picked the holder from the class of the item at this
     * same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is VH.Cash -> holder.bind(item as PaymentTypeItem.Cash)
            is VH.OtherViewHolder -> holder.bind(item as PaymentTypeItem.Other)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The cash row view is built in code from the adapter's context, not inflated against
            // parent.
            0 -> VH.Cash(
                paymentView = ItemCashPaymentView(context),
                paymentTypeResources = paymentTypeResources,
                formatterParser = formatterParser,
                cashPaymentTypeListener = cashPaymentTypeListener,
                onPaymentClick = {
                    paymentTypeSelectListener(it.type)
                }
            )

            1 -> VH.OtherViewHolder(
                viewBinding = FrameActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                paymentTypeResources = paymentTypeResources,
                onPaymentClick = {paymentTypeSelectListener(it.type)}
            )

            else -> throw IllegalStateException("Unknown ViewHolder type")
        }
    }

    companion object

    /**
     * Item identity is subclass plus id, so a type that moves between Cash and Other is handled as
     * a removal and an insertion. Content equality uses data class equals, so a change only in
     * amount, pcb or isEnabled rebinds the existing row.
     */
    private class PaymentTypeDiffCallback : DiffUtil.ItemCallback<PaymentTypeItem>() {
        private fun isSamePaymentType(oldType: PaymentType, newType: PaymentType): Boolean {
            return oldType.id == newType.id && oldType == newType
        }

        override fun areItemsTheSame(oldItem: PaymentTypeItem, newItem: PaymentTypeItem): Boolean {
            return oldItem::class == newItem::class
                    && oldItem.type.id == newItem.type.id
        }

        override fun areContentsTheSame(
            oldItem: PaymentTypeItem,
            newItem: PaymentTypeItem
        ): Boolean {
            return isSamePaymentType(oldItem.type, newItem.type)
                    && oldItem == newItem
        }
    }

    /**
     * The bound item is kept here so that listeners attached once in init read the latest item
     * when clicked. Before the first bind it is null, and clicks return early.
     */
    private sealed class VH(
        view: View,
        val paymentTypeResources: PaymentMethodFormatter,
        private val onPaymentClick: (PaymentTypeItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        protected var item: PaymentTypeItem? = null
            private set

        fun bind(item: PaymentTypeItem) {
            this.item = item
            bindItem(item)
        }

        protected abstract fun bindItem(item: PaymentTypeItem)

        class Cash(
            private val paymentView: ItemCashPaymentView,
            paymentTypeResources: PaymentMethodFormatter,
            private val formatterParser: FormatterParser,
            onPaymentClick: (PaymentTypeItem) -> Unit,
            cashPaymentTypeListener: PaymentTypeListener
        ) : VH(
            paymentView,
            paymentTypeResources,
            onPaymentClick = onPaymentClick
        ) {
            // Set while binding so that programmatic text changes are not reported as user input
            private val inputGuard = BooleanFlag()

            // Listeners are wired once per holder rather than per bind, so recycling a holder
            // never stacks duplicate watchers or click handlers.
            init {
                paymentView.viewBinding.amountInput.addTextChangedListener(
                    AmountInputWatcher.AmountTextWatcher(
                        editText = paymentView.viewBinding.amountInput,
                        formatterParser = formatterParser,
                        verbose = false,
                        beautifyZeroFraction = false,
                        onAmountChanged = { amount ->
                            if (!inputGuard.isSet()) {
                                // This is reached only for edits made while no bind is running, so
                                // the listener sees user input and not text set by bindCashItem.
                                cashPaymentTypeListener.onCashAmountChanged(amount)
                            }
                        },
                        maxDigitsPredicate = formatterParser::validateMaxAmount
                    )
                )
                // The confirm button and the keypad button are both optional in the binding. Each
                // goes through the same enabled check before reporting a selection.
                paymentView.viewBinding.confirmButton?.setOnClickListener {
                    val item = item as PaymentTypeItem.Cash? ?: return@setOnClickListener
                    if (item.isEnabled) onPaymentClick(item)
                }
                // The quick-amount button passes its amount straight to the listener without
                // checking isEnabled.
                paymentView.viewBinding.predictiveCashButtons?.setOnPredictiveCashButtonClick { _, amount ->
                    cashPaymentTypeListener.onQuickAmountSelected(amount)
                }
                paymentView.viewBinding.keypad?.button?.setOnClickListener {
                    val item = item as PaymentTypeItem.Cash? ?: return@setOnClickListener
                    if (item.isEnabled) onPaymentClick(item)
                }
            }

            override fun bindItem(item: PaymentTypeItem) {
                bindCashItem(item as PaymentTypeItem.Cash)
            }

            // The guard is raised before any view is touched and cleared only after all of them
            // are set, so the setText below does not come back as onCashAmountChanged.
            protected fun bindCashItem(item: PaymentTypeItem.Cash) {
                inputGuard.setFlag(true)
                paymentView.viewBinding.run {
                    confirmButton?.isEnabled = item.isEnabled
                    val text = formatterParser.format(
                        number = item.amount,
                        noCurrency = false,
                        divide = false
                    )
                    // Text is not replaced while the field has focus, so a rebind caused by the
                    // user's own edit does not overwrite what they are typing or move the cursor.
                    if (!amountInput.isFocused) amountInput.setText(text)
                    // The quick-amount buttons are hidden when pcb is empty, but they still
                    // receive the empty list.
                    predictiveCashButtons?.visibility = item.pcb.isNotEmpty().toVisibility()
                    predictiveCashButtons?.setCashAmountList(item.pcb.map {
                        formatterParser.format(
                            number = it,
                            noCurrency = false,
                            divide = false
                        ).wrapNumber()
                    })
                    // The keypad is optional. When present it shows the method icon and name and
                    // dims both when the item is disabled.
                    keypad?.let { keypad ->
                        keypad.image.setBackgroundResource(paymentTypeResources.getIconResId(item.type.method))
                        keypad.image.isEnabled = item.isEnabled
                        keypad.label.text = item.type.readableName
                        keypad.label.isEnabled = item.isEnabled
                    }
                }
                inputGuard.setFlag(false)
            }
        }

        class OtherViewHolder(
            private val viewBinding: FrameActionBinding,
            paymentTypeResources: PaymentMethodFormatter,
            onPaymentClick: (PaymentTypeItem) -> Unit
        ) : VH(
            viewBinding.root,
            paymentTypeResources,
            onPaymentClick = onPaymentClick
        ) {
            init {
                viewBinding.button.setOnClickListener {
                    val item = item as PaymentTypeItem.Other? ?: return@setOnClickListener
                    if (item.isEnabled) onPaymentClick(item)
                }
            }

            override fun bindItem(item: PaymentTypeItem) {
                bindOtherItem(item as PaymentTypeItem.Other)
            }

            /**
             * Disabled rows are only dimmed here. The click handler in init separately blocks
             * selection when isEnabled is false.
             */
            protected fun bindOtherItem(item: PaymentTypeItem.Other) {
                viewBinding.run {
                    image.setBackgroundResource(paymentTypeResources.getIconResId(item.type.method))
                    image.isEnabled = item.isEnabled
                    label.text = item.type.readableName
                    label.isEnabled = item.isEnabled
                }
            }
        }
    }

    /**
     * Quick amounts arrive as Int from the predictive buttons, while typed amounts arrive as Long
     * from the amount watcher.
     */
    interface PaymentTypeListener {
        fun onQuickAmountSelected(amount: Int)
        fun onCashAmountChanged(amount: Long)
    }

    private sealed class PaymentTypeItem {
        abstract val type: PaymentType

        data class Cash(
            override val type: PaymentType,
            val amount: Long,
            val pcb: List<Long>,
            val isEnabled: Boolean,
        ) : PaymentTypeItem()

        data class Other(
            override val type: PaymentType,
            val isEnabled: Boolean,
        ) : PaymentTypeItem() {
            init {
                // This rejects a Cash method with IllegalArgumentException, so Other items never
                // carry cash and the Cash holder remains the only one for that method.
                require(type.method !is PaymentType.Method.Cash) { "Use dedicated type for cash payment type" }
            }
        }
    }
}
