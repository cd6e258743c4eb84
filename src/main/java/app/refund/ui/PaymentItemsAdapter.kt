/*
 * Shows each refundable payment as a row whose inputs set how much of its amount and tips to
 * refund. submitItems() diffs a new list into the adapter, and onBindViewHolder() binds each row
 * with a flag saying whether another row follows. Each holder writes edited values back into its
 * bound RefundLine and then invokes the constructor callbacks. Subclasses supply the layout and
 * map views to the abstract slots, and nullable slots are skipped. The updating flag links bind()
 * and the watchers, so text that bind() writes is not reported as a user edit.
 */
package app.refund.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.valsalia.domain.hasText
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.toVisibility

/**
 * Both callbacks receive the same RefundLine instance the row mutated, so callers see refundAmount
 * or remaining already updated in place.
 */
abstract class PaymentItemsAdapter(
    val context: Context,
    val paymentTypeResources: PaymentTypeResources,
    val formatterParser: MoneyFormatter,
    val onAmountChanged: (refundLine: RefundLine) -> Unit,
    val onTipsChanged: (refundLine: RefundLine) -> Unit
) : RecyclerView.Adapter<PaymentItemsAdapter.PaymentItemViewHolder>() {

    /**
     * Replaced only through the update lambda in submitItems(); it starts empty, so no rows show
     * until the first submit.
     */
    private var items: List<RefundLine> = listOf()

    override fun getItemCount() = items.count()

    fun submitItems(listPaymentItems: List<RefundLine>) {
        // Rows are matched by the payment's sequence number and are redrawn only when refundAmount or remaining
        // differ.
        updateWithDiff(
            oldList = items,
            newList = listPaymentItems,
            update = { items = it },
            areItemsTheSame = { old, new -> old.paymentItem.paymentArchive.sequenceNumber == new.paymentItem.paymentArchive.sequenceNumber },
            areContentsTheSame = { old, new -> old.refundAmount == new.refundAmount && old.remaining == new.remaining }
        )
    }

    override fun onBindViewHolder(holder: PaymentItemViewHolder, position: Int) {
        val transaction = items[position]
        // Only the last row gets false. With three items, positions 0 and 1 get true and position
        // 2 gets false, which hides its indicator.
        val nextTransaction = if (items.count() > position + 1) items[position + 1] else null
        holder.bind(transaction, nextTransaction != null)
    }


    abstract inner class PaymentItemViewHolder(
        itemView: View, etAmountByItem: EditText, etTipsByItem: EditText?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set in bind() and read by both watchers; while it is null, before the first bind, edits
         * are ignored.
         */
        private var currentItem: RefundLine? = null

        // Suppresses the input callbacks while bind() writes the input texts.
        private var updating = false

        private val amountInput = etAmountByItem
        private val tipsInput = etTipsByItem

        init {
            etAmountByItem.let {
                val amountTextWatcher = NumberInputWatcher.DecimalValueInputWatcher(
                    it, formatterParser,
                    allowNegative = false,
                    hideZero = false,
                    valueCallback = { value: Long ->
                        currentItem?.let { line ->
                            if (!updating) {
                                // The parsed Long is stored on the shared line before notifying,
                                // so the callback reads the new value.
                                line.refundAmount = value
                                onAmountChanged.invoke(line)
                            }
                        }
                    }
                )
                it.addTextChangedListener(amountTextWatcher)
            }
            etTipsByItem?.let {
                val tipsTextWatcher = NumberInputWatcher.DecimalValueInputWatcher(
                    it, formatterParser,
                    allowNegative = false,
                    hideZero = false,
                    valueCallback = { value: Long ->
                        currentItem?.let { line ->
                            if (!updating) {
                                // Tips edits are stored into remaining and reported through
                                // onTipsChanged.
                                line.remaining = value
                                onTipsChanged(line)
                            }
                        }
                    }
                )
                it.addTextChangedListener(tipsTextWatcher)
            }
        }

        abstract val iconView: ImageView
        abstract val titleView: TextView

        abstract val amountLabel: TextView?
        abstract val amountText: TextView?

        abstract val tipsLabel: TextView?
        abstract val tipsText: TextView?
        abstract val selectedIndicator: View

        abstract val discountLayout: ViewGroup?
        abstract val tipsLayout: ViewGroup?

        fun bind(item: RefundLine, selected: Boolean) {
            // Raised before the inputs are rewritten below, so the watchers fired by
            // setTextPreservingSelection do not overwrite the new line's values or invoke the
            // callbacks.
            updating = true
            currentItem = item

            iconView.setImageResource(paymentTypeResources.getMethodTitleRes(item.paymentItem.paymentArchive.paymentType.method))

            val payment = item.paymentItem.paymentArchive
            val terminalTransaction = payment.transactionInfo
            // A card type plus last digits wins when both have text, then the type's readable
            // name, then the resource name for the method. For example, card "VISA" with digits
            // "1234" gives "VISA 1234 ".
            val title = when {
                terminalTransaction != null && hasText(terminalTransaction.cardType) && hasText(terminalTransaction.cardLastDigits) ->
                    "${terminalTransaction.cardType} ${terminalTransaction.cardLastDigits} "
                hasText(payment.paymentType.readableName) -> payment.paymentType.readableName
                else ->
                    paymentTypeResources.getMethodName(payment.paymentType.method)
            }
            titleView.text = title

            val itemAmountString =
                formatterParser.formatMoneyAmount(item.paymentItem.maxAmount)
            amountLabel?.text = context.getString(ResourceIds.amountLabelFormat, itemAmountString)
            amountText?.text = itemAmountString

            val itemTipsString =
                formatterParser.formatMoneyAmount(item.paymentItem.maxTips)
            tipsLabel?.text = context.getString(ResourceIds.amountLabelFormat, itemTipsString)
            tipsText?.text = itemTipsString

            // Each section's visibility follows whether its maximum is above zero. For example,
            // maxTips 0 switches the tips section off regardless of the entered tips.
            discountLayout?.visibility = (item.paymentItem.maxAmount > 0).toVisibility()
            tipsLayout?.visibility = (item.paymentItem.maxTips > 0).toVisibility()

            // The inputs are filled from paymentItem.amount and paymentItem.tips, while edits are
            // stored into refundAmount and remaining.
            formatterParser
                .formatMoneyAmount(item.paymentItem.amount)
                .also { amountInput.setTextPreservingSelection(it) }

            tipsInput?.let {
                formatterParser
                    .formatMoneyAmount(item.paymentItem.tips)
                    .also { tips -> it.setTextPreservingSelection(tips) }
            }


            // Here "selected" means another row follows, as passed by onBindViewHolder().
            selectedIndicator.visibility = selected.toVisibility()
            updating = false
        }
    }

}
