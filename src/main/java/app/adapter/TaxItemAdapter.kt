/*
 * Lists the taxes of a shift report, giving every tax two rows that share one view type. The line
 * row shows an amount that depends on the receipt format, and the summary row shows the tax
 * amount. setItems stores the receipt format and rebuilds the flattened row list. It must run
 * before any bind, since receiptFormat is lateinit and both bindTaxLine and amountFor read it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.ReportStrings
import app.resources.ResourceIds2
import app.ui.binding.TwoLabelBinding
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser

class TaxItemAdapter(
    private val formatterParser: FormatterParser
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private var items: List<TaxRowItem> = ArrayList()
    private lateinit var receiptFormat: OwnerProfile.ReceiptFormat
    
    /**
     * Wraps each tax option so that onBindViewHolder can tell its line row from its summary row.
     */
    sealed class TaxRowItem {
        class TaxLineRow(val item: ShiftReport.ItemOption) : TaxRowItem()
        class TaxSummaryRow(val item: ShiftReport.ItemOption) : TaxRowItem()
    }
    
    fun setItems(listTaxItems: List<ShiftReport.ItemOption>, receiptFormat: OwnerProfile.ReceiptFormat) {
        this.receiptFormat = receiptFormat
        // Included taxes come before added ones, each group ordered by ascending taxAmount, and
        // options of any other type are dropped. Two included taxes and one added tax give six
        // rows: a line row and a summary row for each, in that order.
        items = run {
            val included =
                listTaxItems.filter { it.type == Tax.Type.INCLUDED }.sortedWith(TaxRateComparator())
            val added =
                listTaxItems.filter { it.type == Tax.Type.ADDED }.sortedWith(TaxRateComparator())
            (included + added).flatMap { row ->
                listOf(TaxRowItem.TaxLineRow(row), TaxRowItem.TaxSummaryRow(row))
            }
        }
        notifyDataSetChanged()
    }
    
    /**
     * Orders by taxAmount alone; because sortedWith is stable, options with equal tax keep their
     * input order.
     */
    class TaxRateComparator : Comparator<ShiftReport.ItemOption> {
        override fun compare(o1: ShiftReport.ItemOption, o2: ShiftReport.ItemOption): Int {
            return compareValues(o1.taxAmount, o2.taxAmount)
        }
    }
    
    class TaxItemViewHolder(val viewBinding: TwoLabelBinding) : RecyclerView.ViewHolder(viewBinding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TwoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaxItemViewHolder(binding)
    }
    
    override fun getItemCount(): Int = items.size
    
    override fun onBindViewHolder(hold: RecyclerView.ViewHolder, position: Int) {
        val binding = (hold as TaxItemViewHolder).viewBinding
        val item = items[position]
        when (item) {
            is TaxRowItem.TaxLineRow -> {
                bindTaxLine(item.item, binding)
            }
            is TaxRowItem.TaxSummaryRow -> {
                bindPlainLine(item.item, binding)
            }
        }
    }

    /**
     * Only the JAPANESE format picks a label by tax type; every other format uses the default tax
     * label.
     */
    private fun bindTaxLine(item: ShiftReport.ItemOption, binding: TwoLabelBinding) {
        val taxTextId = when {
            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && item.type == Tax.Type.INCLUDED ->
                ReportStrings.japaneseIncludedTax
            receiptFormat == OwnerProfile.ReceiptFormat.JAPANESE && item.type == Tax.Type.ADDED ->
                ReportStrings.japaneseAddedTax
            else -> ResourceIds2.defaultTaxLabel
        }
        val context = binding.secondaryText.context
        val taxText = context.getText(taxTextId)

        val rateText = formatterParser.formatTaxPercentage(item.value)
        binding.secondaryText.text = "${item.name}, $rateText $taxText"
        // The line row shows gross or net depending on the receipt format; the summary row below
        // always shows item.taxAmount.
        val amount = amountFor(item)
        binding.primaryText.text = formatterParser.formatAmount(amount)
    }

    /**
     * Builds the summary row: the same name-and-rate text, but with the tax suffix label and the
     * tax amount itself.
     */
    private fun bindPlainLine(item: ShiftReport.ItemOption, binding: TwoLabelBinding) {
        val taxText = binding.secondaryText.context.getText(ReportStrings.taxSuffix)
        val rateText = formatterParser.formatTaxPercentage(item.value)
        binding.secondaryText.text = "${item.name}, $rateText $taxText"
        binding.primaryText.text = formatterParser.formatAmount(item.taxAmount)
    }

    /**
     * The when lists every receipt format without an else, so adding a format to the enum makes
     * this expression fail to compile until the format is placed in one of the groups.
     */
    private fun amountFor(item: ShiftReport.ItemOption): Long {
        return when (receiptFormat) {
            OwnerProfile.ReceiptFormat.STANDARD,
            OwnerProfile.ReceiptFormat.JAPANESE,
            OwnerProfile.ReceiptFormat.SAUDI_ARABIA,
            OwnerProfile.ReceiptFormat.UAE,
            OwnerProfile.ReceiptFormat.DATE_ON_TOP -> item.taxableAmount
            OwnerProfile.ReceiptFormat.SPANISH,
            OwnerProfile.ReceiptFormat.GERMAN,
            OwnerProfile.ReceiptFormat.EUROPEAN_UNION -> item.taxBaseAmount
        }
    }
}
