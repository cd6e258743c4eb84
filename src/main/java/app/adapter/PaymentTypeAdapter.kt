/*
 * Shows one row per payment line of a shift report, with the net amount and, when present, the
 * tips, both formatted through formatterParser.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearDualTextBinding
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.toVisibility

class PaymentTypeAdapter(
    private val formatterParser: FormatterParser,
    private val paymentTypeResources: PaymentTypeResources
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ShiftReport.LineItem> = ArrayList()

    fun setPaymentTypes(listPaymentTypes: List<ShiftReport.LineItem>) {
        // Cash lines come first because false sorts before true. Lines are then ordered by their
        // own name or, when that is null, by the method's display name.
        items =
            listPaymentTypes.sortedWith(compareBy({ it.method != PaymentType.Method.Cash },
                { it.name ?: paymentTypeResources.getMethodName(it.method) }))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTypeViewHolder {
        return PaymentTypeViewHolder(
                LinearDualTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PaymentTypeViewHolder
        val item = items[position]
        with(vh.viewBinding) {
            labelText.text = item.name ?: paymentTypeResources.getMethodName(item.method)
            // Shows the amount net of refunds; for example, payments of 1500 and refunds of 200
            // show as 1300 in formatAmount's format.
            valueText.text = formatterParser.formatAmount(item.paymentAmount - item.refundAmount)
            // The tips line's visibility follows whether tips is nonzero, but its text is set
            // either way.
            linearLayout.visibility = (item.tips != 0L).toVisibility()
            valueText2.text = formatterParser.formatAmount(item.tips)
        }
    }

    class PaymentTypeViewHolder(val viewBinding: LinearDualTextBinding) :
            RecyclerView.ViewHolder(viewBinding.root)
}
