/*
 * Builds a list of tax summary rows from a shift's taxes in a chosen receipt format. setTaxes
 * stores the format and builds two rows for each tax, included-type taxes first and then
 * added-type taxes. onBindViewHolder reads the stored format, so setTaxes must run before binding.
 * Taxes whose type is neither INCLUDED nor ADDED get no rows.
 */
package app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.ReportStrings
import app.ui.binding.TwoLabelBinding
import com.valsalia.domain.OwnerProfile.ReceiptFormat
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax.Type
import com.valsalia.domain.service.FormatterParser

class TaxSummaryAdapter(
    private val formatterParser: FormatterParser,
) : RecyclerView.Adapter<TaxSummaryAdapter.TaxViewHolder>() {
    private var rows: List<TaxRow> = ArrayList()
    /**
     * Kept as a field because onBindViewHolder needs the format for each row it binds.
     */
    private var receiptFormat = ReceiptFormat.STANDARD

    fun setTaxes(listTaxesItems: List<Shift.ShiftTax>, receiptFormat: ReceiptFormat) {
        this.receiptFormat = receiptFormat
        // Для каждого налога две строки; сначала включённые, затем добавленные налоги
        val groupedTaxes = listTaxesItems.groupBy { it.type }
        val taxesInclude = groupedTaxes[Type.INCLUDED].orEmpty().sortedWith(ItemValueComparator())
        val taxesAdded = groupedTaxes[Type.ADDED].orEmpty().sortedWith(ItemValueComparator())
        // For example, included taxes with amounts 5 and 3 and an added tax with amount 7 give six
        // rows in this order: 3 base, 3 tax, 5 base, 5 tax, 7 base, 7 tax.
        rows = (taxesInclude + taxesAdded).flatMap {
            listOf(TaxRow.IncludedTaxRow(it), TaxRow.AddedTaxRow(it))
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxViewHolder {
        return TaxViewHolder(
            TwoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: TaxViewHolder, position: Int) {
        val row = rows[position]
        holder.binding.apply {
            val context: Context = holder.itemView.context
            when (row) {
                is TaxRow.IncludedTaxRow -> {
                    val taxItem: Shift.ShiftTax = row.taxItem
                    // Only the Japanese format uses a label based on the tax type. Every other
                    // format uses the generic taxable label.
                    val includedTextId: Int = when {
                        receiptFormat == ReceiptFormat.JAPANESE &&
                                taxItem.type == Type.INCLUDED -> ReportStrings.japaneseIncludedTax
                        receiptFormat == ReceiptFormat.JAPANESE &&
                                taxItem.type == Type.ADDED -> ReportStrings.japaneseAddedTax
                        else -> ReportStrings.taxableLabel
                    }
                    val included = context.getText(includedTextId)
                    val rate = formatterParser.formatTaxPercentage(taxItem.value)
                    secondaryText.text = "${taxItem.name}, $rate $included"

                    // Because this when is an expression over the enum, adding a ReceiptFormat
                    // value stops compilation until a branch handles it. The German, Spanish and
                    // EU formats show the tax base amount, and the rest show the taxable amount.
                    val taxAmount: Long = when (receiptFormat) {
                        ReceiptFormat.GERMAN,
                        ReceiptFormat.SPANISH,
                        ReceiptFormat.EUROPEAN_UNION -> taxItem.taxBaseAmount
                        ReceiptFormat.JAPANESE,
                        ReceiptFormat.STANDARD,
                        ReceiptFormat.SAUDI_ARABIA,
                        ReceiptFormat.UAE,
                        ReceiptFormat.DATE_ON_TOP -> taxItem.taxableAmount
                    }
                    primaryText.text = formatterParser.formatAmount(taxAmount)
                }
                is TaxRow.AddedTaxRow -> {
                    val taxItem: Shift.ShiftTax = row.taxItem
                    // The second row of each tax always shows the tax amount itself with the tax
                    // suffix, whatever the format.
                    val includedText = context.getText(ReportStrings.taxSuffix)
                    val rate = formatterParser.formatTaxPercentage(taxItem.value)
                    secondaryText.text = "${taxItem.name}, $rate $includedText"
                    primaryText.text = formatterParser.formatAmount(taxItem.amount)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    class TaxViewHolder(viewBinding: TwoLabelBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    /**
     * The two row kinds wrap the same tax item. Only the class tells onBindViewHolder which of the
     * two lines to draw.
     */
    sealed class TaxRow {
        class IncludedTaxRow(item: Shift.ShiftTax) : TaxRow() {
            val taxItem: Shift.ShiftTax = item
        }

        class AddedTaxRow(item: Shift.ShiftTax) : TaxRow() {
            val taxItem: Shift.ShiftTax = item
        }
    }
}
