/*
 * Shows a customer's receipt history as a RecyclerView list, with an optional loading row at the
 * end. submitItems wraps receipts as Data.Item, adds Data.Progress when asked and hands the list
 * to an AsyncListDiffer, which works out the changes and updates this adapter. Item count, view
 * types and binding all read the differ's current list. View type 0 inflates an ItemViewHolder
 * that fills labels and an icon from one receipt and reports clicks through onItemClick, and type
 * 1 inflates a progress row with nothing to bind.
 */
package com.valsalia.presentantion.sale.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BarrierLabelsBinding
import app.ui.binding.ProgressBinding3
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.core.utils.LocaleUtils
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import com.valsalia.R
import textstyle.Style
import textstyle.Styler

class CustomerHistoryReceiptsAdapter(
    private val onItemClick: (ReceiptWithPayments) -> Unit,
    private val paymentTypeResources: PaymentTypeResources,
    private val formatter: MoneyFormatter
) : RecyclerView.Adapter<CustomerHistoryReceiptsAdapter.ViewHolder>() {

    /**
     * Updates land asynchronously, so between submitList and the diff finishing, the rows still
     * reflect the previous list.
     */
    private val differ = AsyncListDiffer(this, ReceiptDiffCallback())

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class ItemViewHolder(
            private val viewBinding: BarrierLabelsBinding,
            private val onItemClick: (ReceiptWithPayments) -> Unit,
            private val paymentTypeResources: PaymentTypeResources,
            private val formatter: MoneyFormatter
        ) : ViewHolder(viewBinding.root) {

            /**
             * Holds the last bound receipt so the click listener set once in init reports the
             * current row.
             */
            private var receipt: ReceiptWithPayments? = null
            /**
             * Taken once when the holder is created, not at each bind.
             */
            private val currentYear = Calendar.getInstance()[Calendar.YEAR]

            private val fullDateFormat: DateFormat
            private val shortDateFormat: DateFormat


            init {
                val locale = LocaleUtils.getLocale()
                val isPhone = DeviceUtils.isPhone(itemView.context)
                // The pattern without a year goes to fullDateFormat, and the one with a year goes
                // to shortDateFormat. On phones the hhmm time part is left out of both.
                val dateFormat = android.text.format.DateFormat.getBestDateTimePattern(locale, if (isPhone) "ddMMM" else "ddMMMhhmm")
                val shortDateFormat = android.text.format.DateFormat.getBestDateTimePattern(locale, if (isPhone) "ddMMMyyyy" else "ddMMMyyyyhhmm")

                fullDateFormat = SimpleDateFormat(dateFormat, locale)
                this.shortDateFormat = SimpleDateFormat(shortDateFormat, locale)

                itemView.setOnClickListener {
                    receipt?.let(onItemClick::invoke)
                }
            }

            fun bind(item: ReceiptWithPayments) {
                receipt = item

                // The amount shown is finalAmount plus paymentKindSum.
                viewBinding.fourthLabel.setText(formatter.formatMoneyAmount(item.calculation.finalAmount + item.paymentKindSum, false, false))
                // Several payments share one icon. With no payments the icon is cleared.
                if (item.payments.size > 1) {
                    viewBinding.icon.setImageResource(R.drawable.ic_menu_multiple_payments)
                } else if (item.payments.isEmpty()) {
                    viewBinding.icon.setImageDrawable(null)
                } else {
                    // Only reached with exactly one payment, so the icon comes from that payment's
                    // method.
                    item.payments.firstOrNull()?.let { payment ->
                        viewBinding.icon.setImageResource(paymentTypeResources.getMethodTitleRes(payment.paymentType.method))
                    }
                }
                viewBinding.secondLabel.textDirection = if (itemView.context.isRtl()) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
                val isRtl = itemView.context.isRtl()
                val styler = Styler.instance()
                // Each line item becomes its name, then its variations in parentheses joined by "/
                // " if the variations map is not null, then the quantity. For a quantity of 2 this
                // ends in "x 2", or "2 x" in right-to-left layouts, and the items are joined with
                // ", ".
                viewBinding.secondLabel.text = item.lineItems.joinToString(", ") { item ->
                    val name = styler.style(item.name, Style.DEFAULT, true)
                    val variations = item.variations?.values?.joinToString(prefix = "(", postfix = ")", separator = "/ ") { variation ->
                        styler.style(variation.toString(), Style.DEFAULT, true)
                    }
                    val quantity = formatter.formatQuantity(item.quantity, false, false)
                    val quantityFormatted = styler.style(if (isRtl) "$quantity x" else "x $quantity", Style.DEFAULT, true)
                    if (variations != null) {
                        "$name $variations $quantityFormatted"
                    } else {
                        "$name $quantityFormatted"
                    }
                }
                // Receipts from the current year are shown without the year
                val format = if (isCurrentYear(item.timeMillis)) fullDateFormat else shortDateFormat
                // DateFormat.format accepts the Long as a Number, read as epoch milliseconds.
                viewBinding.firstLabel.text = format.format(item.timeMillis)
                // The third label's visibility follows whether the receipt is a RefundReceipt, and
                // the fifth label's follows whether it is not finalized.
                viewBinding.thirdLabel.visibility = (item is RefundReceipt).toVisibility()
                viewBinding.fifthLabel.visibility = (!item.finalized).toVisibility()
            }

            private fun isCurrentYear(timeMillis: Long): Boolean {
                // Uses a new Calendar in the default time zone, so the year compared is the local
                // one.
                val date = Calendar.getInstance().apply {
                    setTimeInMillis(timeMillis)
                }
                return date[Calendar.YEAR] == currentYear
            }
        }

        class ProgressViewHolder(private val viewBinding: ProgressBinding3) : ViewHolder(viewBinding.root)
    }


    /**
     * Lets receipts and the single progress marker share one list in the differ.
     */
    private sealed interface Data {
        data object Progress : Data
        data class Item(val receipt: ReceiptWithPayments) : Data
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // These view type numbers must match those returned by getItemViewType.
            0 -> ViewHolder.ItemViewHolder(
                BarrierLabelsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick,
                paymentTypeResources,
                formatter,
            )
            1 -> ViewHolder.ProgressViewHolder(ProgressBinding3.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> error("Unknown view holder type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.ItemViewHolder ->
                holder.bind(item = (differ.currentList[position] as Data.Item).receipt)
            is ViewHolder.ProgressViewHolder -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is Data.Item -> 0
            Data.Progress -> 1
        }
    }

    private class ReceiptDiffCallback : DiffUtil.ItemCallback<Data>() {
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
            // Receipts are matched by id, and the progress marker only matches itself.
            return oldItem is Data.Item && newItem is Data.Item && oldItem.receipt.id == newItem.receipt.id ||
                    oldItem is Data.Progress && newItem is Data.Progress
        }

        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
            return if (oldItem is Data.Item && newItem is Data.Item) {
                // Only finalized is compared, so other changes to a receipt with the same id do
                // not rebind its row.
                oldItem.receipt.finalized == newItem.receipt.finalized
            } else {
                // Two progress rows are equal. An Item paired with Progress never reaches this
                // check because areItemsTheSame already returned false.
                true
            }
        }
    }

    fun submitItems(items: List<ReceiptWithPayments>, showProgress: Boolean) {
        // The progress row is always last. For example, 3 receipts with showProgress true give 4
        // rows, and with showProgress false they give 3.
        differ.submitList(items.map(Data::Item) + listOfNotNull(Data.Progress.takeIf { showProgress }))
    }

    companion object
}
