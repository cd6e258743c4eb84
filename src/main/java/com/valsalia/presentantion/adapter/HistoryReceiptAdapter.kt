package com.valsalia.presentantion.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tax.TaxComparator
import com.valsalia.R
import com.valsalia.domain.Customer
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Tax
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PrinterResources
import domain.LabelFormatter
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import receipt.ReceiptWithPayments

/**
 * Shows a past receipt row by row, in the order of a printed receipt: total, who sold it, the
 * items, subtotal, discounts, added taxes, total, included taxes, tips, payments, bonus and the
 * footer. Labels come from the receipt's own language, as on paper. The view type of each row is
 * the ordinal of its [ViewHolderType]; [ReceiptDividerDecoration] reads it back to draw the gaps
 * and lines between the blocks.
 */
class HistoryReceiptAdapter(
    private val formatter: MoneyFormatter,
    private val stringsFactory: LocalizedStringsFactory,
    private val labelFormatter: LabelFormatter,
    private val taxComparator: TaxComparator,
) : RecyclerView.Adapter<HistoryReceiptAdapter.RowViewHolder>() {

    enum class ViewHolderType {
        HEADER,
        INFO,
        COMMENT,
        RECEIPT_ITEM,
        DINING_OPTION,
        SUBTOTAL,
        DISCOUNT,
        BONUS_DISCOUNT,
        EXTENDED_TAX,
        TOTAL,
        STANDARD_TAX,
        TIPS,
        PAYMENT,
        PAYMENT_TRANSACTION_INFO,
        BONUS_INFO,
        TAX_WITH_REDUCE_RATE,
        FOOTER,
    }

    /** One row: its type, a label (or the only text) and an optional amount and detail line. */
    data class Row(
        val type: ViewHolderType,
        val label: CharSequence,
        val value: CharSequence? = null,
        val details: CharSequence? = null,
    )

    private var rows: List<Row> = emptyList()

    /**
     * Rebuilds the rows for [receipt]; null shows nothing. [customer] adds the customer's name and
     * earned bonus, [receiptFormat] decides how amounts are written and where included taxes go.
     */
    fun setReceipt(receipt: ReceiptWithPayments?, customer: Customer?, receiptFormat: OwnerProfile.ReceiptFormat) {
        rows = receipt?.let { buildRows(it, customer, receiptFormat) } ?: emptyList()
        notifyDataSetChanged()
    }

    private fun buildRows(
        receipt: ReceiptWithPayments,
        customer: Customer?,
        format: OwnerProfile.ReceiptFormat,
    ): List<Row> {
        val strings: PrinterResources = stringsFactory.getStrings(Locale(receipt.lang))
        val calculation = receipt.calculation
        fun money(value: Long) = formatter.formatMoneyAmount(value, false, false)
        val result = mutableListOf<Row>()

        result += Row(ViewHolderType.HEADER, strings.totalLabel(), money(calculation.finalAmount))

        val info = listOfNotNull(
            "${strings.cashierLabel()}: ${receipt.subtitle ?: strings.unknownCashierName()}",
            "${strings.registerLabel()}: ${receipt.cashRegisterName}",
            customer?.let { "${strings.customerLabel()}: ${it.name ?: strings.unknownName()}" },
        )
        result += Row(ViewHolderType.INFO, info.joinToString("\n"))

        if (receipt.comment.isNotBlank()) {
            result += Row(ViewHolderType.COMMENT, receipt.comment)
        }

        receipt.lineItems.forEach { item ->
            val quantity = formatter.formatQuantity(item.quantity, false, false)
            val details = listOfNotNull(
                "$quantity x ${money(item.price)}",
                item.options.values.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.name },
                item.comment.takeIf { it.isNotBlank() },
            ).joinToString("\n")
            result += Row(
                ViewHolderType.RECEIPT_ITEM,
                item.name,
                money(item.calculation.amountWithoutAddedTaxesBonusAndDiscounts),
                details,
            )
        }

        receipt.diningOption?.let {
            result += Row(ViewHolderType.DINING_OPTION, labelFormatter.diningOptionLabel(it))
        }

        val discounts = calculation.discountAmountSums.filterValues { it != 0L }
        val taxes = calculation.taxAmountSums.filterValues { it != 0L }.toList().sortedWith(taxComparator)
        val addedTaxes = taxes.filter { it.first.type == Tax.Type.ADDED }
        val includedTaxes = taxes.filter { it.first.type == Tax.Type.INCLUDED }

        // The subtotal is only worth a row when something stands between it and the total.
        if (discounts.isNotEmpty() || calculation.totalBonusRedeemed != 0L || addedTaxes.isNotEmpty()) {
            result += Row(
                ViewHolderType.SUBTOTAL,
                strings.subtotalLabel(),
                money(calculation.finalAmountWithoutAddedTaxesBonusAndDiscounts),
            )
        }
        discounts.forEach { (discount, amount) ->
            result += Row(ViewHolderType.DISCOUNT, discount.name, money(-amount))
        }
        if (calculation.totalBonusRedeemed != 0L) {
            result += Row(ViewHolderType.BONUS_DISCOUNT, strings.redeemedBonusLabel(), money(-calculation.totalBonusRedeemed))
        }
        addedTaxes.forEach { (tax, amount) ->
            result += Row(ViewHolderType.EXTENDED_TAX, labelFormatter.taxLabel(tax), money(amount))
        }

        result += Row(ViewHolderType.TOTAL, strings.totalLabel(), money(calculation.finalAmount))

        // Japanese receipts list the included (reduced-rate) taxes at the bottom, above the footer.
        val includedType = if (format == OwnerProfile.ReceiptFormat.JAPANESE) {
            ViewHolderType.TAX_WITH_REDUCE_RATE
        } else {
            ViewHolderType.STANDARD_TAX
        }
        val includedRows = includedTaxes.map { (tax, amount) ->
            Row(includedType, "${labelFormatter.taxLabel(tax)} (${strings.includedInPriceLabel()})", money(amount))
        }
        if (includedType == ViewHolderType.STANDARD_TAX) result += includedRows

        if (receipt.paymentKindSum != 0L) {
            result += Row(ViewHolderType.TIPS, strings.tipsLabel(), money(receipt.paymentKindSum))
        }
        receipt.payments.forEach { payment ->
            result += Row(
                ViewHolderType.PAYMENT,
                payment.paymentType.readableName ?: strings.unknownName(),
                money(payment.amount),
            )
            if (payment.changeAmount != 0L) {
                result += Row(ViewHolderType.PAYMENT, strings.changeLabel(), money(payment.changeAmount))
            }
            payment.terminal?.let { terminal ->
                val card = listOfNotNull(terminal.cardType, terminal.cardLastDigits?.let { "**** $it" })
                    .joinToString(" ")
                val lines = listOfNotNull(
                    card.takeIf { it.isNotBlank() },
                    terminal.authorizationCode,
                    "${strings.referenceNumberLabel()}: ${terminal.refNo}",
                )
                result += Row(ViewHolderType.PAYMENT_TRANSACTION_INFO, lines.joinToString("\n"))
            }
        }

        if (customer != null && calculation.totalBonusEarned != 0L) {
            result += Row(ViewHolderType.BONUS_INFO, strings.bonusLabel(), formatter.formatPointsAmount(calculation.totalBonusEarned))
        }

        if (includedType == ViewHolderType.TAX_WITH_REDUCE_RATE) result += includedRows

        val date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(receipt.timeMillis))
        result += Row(ViewHolderType.FOOTER, date, receipt.hashLabel)
        return result
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].type.ordinal

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration maps view types back to ViewHolderType, so it belongs with this adapter.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ReceiptDividerDecoration(recyclerView.context))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (ViewHolderType.entries[viewType]) {
            ViewHolderType.HEADER -> R.layout.history_receipt_header
            ViewHolderType.RECEIPT_ITEM -> R.layout.history_receipt_item
            ViewHolderType.INFO,
            ViewHolderType.COMMENT,
            ViewHolderType.DINING_OPTION,
            ViewHolderType.PAYMENT_TRANSACTION_INFO,
            -> R.layout.history_receipt_text
            else -> R.layout.history_receipt_line
        }
        return RowViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val label: TextView = view.findViewById<TextView>(R.id.historyReceiptLabel)!!
        private val value: TextView? = view.findViewById<TextView>(R.id.historyReceiptValue)
        private val details: TextView? = view.findViewById<TextView>(R.id.historyReceiptDetails)

        fun bind(row: Row) {
            label.text = row.label
            value?.text = row.value
            details?.let {
                it.text = row.details
                it.visibility = if (row.details.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
