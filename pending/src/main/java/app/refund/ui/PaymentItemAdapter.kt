/*
 * Shared RecyclerView adapter for the compact and detailed payment lists: subclasses create
 * holders and supply their views, while this class keeps the list, binds rows and turns input
 * edits into callbacks. New lists go through submitItems, which hands both lists and the identity
 * and content checks to ViewUtils.dispatchDiff and lets it swap the stored list via replaceItems.
 * Holders write edited amounts or tips straight onto their PaymentItem before calling
 * onAmountChanged or onTipsChanged.
 */
package app.refund.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.valsalia.domain.isPresent
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ViewUtils
import resources.Strings

abstract class PaymentItemAdapter(
    val context: Context,
    val paymentTypeResources: PaymentTypeResources,
    val formatterParser: MoneyFormatter,
    val onAmountChanged: (PaymentItem) -> Unit,
    val onTipsChanged: (PaymentItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only through replaceItems, which dispatchDiff receives as onReplaceList.
     */
    private var items: List<PaymentItem> = listOf()

    private fun replaceItems(items: List<PaymentItem>) {
        this.items = items
    }

    /**
     * Identity is type plus id, so a row keeps its place in the diff even when its amounts change.
     */
    private fun isSameItem(oldItem: PaymentItem, newItem: PaymentItem): Boolean =
        oldItem.type == newItem.type
                && oldItem.id == newItem.id

    /**
     * The record id and the shown amounts are compared, so a change in amount or tips makes two
     * items differ in content.
     */
    private fun isSameContent(oldItem: PaymentItem, newItem: PaymentItem): Boolean =
        oldItem.values.record.id == newItem.values.record.id
                && oldItem.values.amount == newItem.values.amount
                && oldItem.values.tips == newItem.values.tips
                && oldItem.values.amountInputValue == newItem.values.amountInputValue
                && oldItem.values.tipsInputValue == newItem.values.tipsInputValue

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is unchecked, so every holder created by a subclass must extend
        // PaymentItemViewHolder or binding throws ClassCastException.
        holder as PaymentItemViewHolder
        bindItem(holder, position)
    }

    fun bindItem(holder: PaymentItemViewHolder, position: Int) {
        val item = items[position]
        // True for every position except the last. For example, with 3 items, positions 0 and 1
        // show selectionView and position 2 hides it.
        val selected=items.size>position+1
        holder.bind(item,selected)
    }

    fun submitItems(listPaymentItems: List<PaymentItem>) {
        ViewUtils.dispatchDiff(
            this,
            oldList = items,
            newList = listPaymentItems,
            onReplaceList = ::replaceItems,
            isSameContent = ::isSameContent,
            isSameItem = ::isSameItem
        )
    }

    inner abstract class PaymentItemViewHolder(
        view: View,
        private val amountInput: EditText,
        private val tipsInput: EditText?
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind; edit callbacks arriving before then are ignored.
         */
        private var item: PaymentItem? = null
        /**
         * Raised while bind writes input text, so the watchers' callbacks neither write back into
         * the item nor fire the outer callbacks.
         */
        private var updating = false

        abstract val iconView: ImageView
        abstract val titleView: TextView
        abstract val amountLabelView: TextView?
        abstract val amountView: TextView?
        abstract val tipsLabelView: TextView?
        abstract val tipsView: TextView?
        abstract val selectionView: View
        abstract val amountGroup: ViewGroup?
        abstract val tipsGroup: ViewGroup?

        init {
            // Watchers are attached once per holder, not per bind, and act on whichever item is
            // bound when they fire.
            amountInput.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    amountInput,
                    formatterParser,
                    false,
                    false,
                    onValueChanged = ::onAmountEdited
                )
            )
            tipsInput?.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    tipsInput,
                    formatterParser,
                    false,
                    false,
                    onValueChanged = ::onTipsEdited
                )
            )
        }

        private fun onTipsEdited(value: Long) {
            val item = item ?: return
            if (updating) return
            // The bound item is changed in place before the callback, so the object held in the
            // list already carries the new tips.
            item.tips = value
            onTipsChanged(item)
        }

        private fun onAmountEdited(value: Long) {
            val item = item ?: return
            if (updating) return
            item.amount = value
            onAmountChanged(item)
        }

        fun bind(item: PaymentItem, selected:Boolean) {
            updating = true
            this.item = item
            val values = item.values
            val record = values.record
            FS.Resources_setImageResource(iconView, paymentTypeResources.iconResource(record.paymentType.id))

            // Card details when both are known, otherwise the payment type's own name or its default title
            val transactionInfo = record.transactionInfo
            titleView.text = when {
                transactionInfo != null && transactionInfo.cardType.isPresent && transactionInfo.cardLastDigits.isPresent -> "${transactionInfo.cardType} ${transactionInfo.cardLastDigits} "
                record.paymentType.name.isPresent -> record.paymentType.name
                else -> paymentTypeResources.title(record.paymentType.id)
            }
            // Values are Long amounts, formatted with the currency symbol kept and no suffix, for
            // labels, display text and inputs alike.
            fun toText(value: Long) = formatterParser.formatMoneyAmount(value, removeSymbol = false, appendSuffix = false)
            val amountText = toText(values.amount)

            amountLabelView?.text = context.getString(Strings.amountFormat, amountText)
            amountView?.text = amountText

            val tipsText = toText(values.tips)
            tipsLabelView?.text = context.getString(Strings.amountFormat, tipsText)
            tipsView?.text = tipsText

            // A zero or negative value hides its group.
            amountGroup?.visibility = ViewUtils.toVisibility(values.amount > 0)
            tipsGroup?.visibility = ViewUtils.toVisibility(values.tips > 0)

            // Inputs show the separate input values rather than amount and tips, so the typed
            // value can differ from the displayed totals.
            ViewUtils.setInputText(amountInput,toText(values.amountInputValue))
            if (tipsInput!=null) {
                ViewUtils.setInputText(tipsInput,toText(values.tipsInputValue))
            }
            selectionView.visibility = ViewUtils.toVisibility(selected)


            // Cleared only after all inputs are set, so only later typing reaches onAmountEdited
            // and onTipsEdited.
            updating = false
        }

    }
}
