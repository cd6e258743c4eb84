/*
 * Shows one row per payment method in a shift summary list. updatePaymentTypes replaces and
 * re-sorts the whole list and then redraws every row, so the list should be changed only through
 * it. Each row shows a label and a net amount, and a second line for tips that is shown only for
 * cash.
 */
package app.receipt.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearDualTextBinding
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.toVisibility
import kotlin.comparisons.compareBy

class PaymentTypeAdapter(
    private val formatterParser: FormatterParser,
    private val paymentTypeResources: PaymentTypeResources,
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentTypeViewHolder>() {
    private var payments: List<Shift.PaymentShiftItem> = ArrayList()

    fun updatePaymentTypes(listPaymentTypes: List<Shift.PaymentShiftItem>) {
        // Booleans sort false before true, so cash entries come first and all other methods
        // follow. Ties are broken by the display label, which falls back to the method's resource
        // name when name is null.
        payments = listPaymentTypes.sortedWith(compareBy({ it.method != PaymentType.Method.Cash } , { it.name ?: paymentTypeResources.getMethodName(it.method) }))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTypeViewHolder {
        return PaymentTypeViewHolder(
            LinearDualTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: PaymentTypeViewHolder, position: Int) {
        payments[position].let { holder.binding.apply {
            labelText.text = it.name ?: paymentTypeResources.getMethodName(it.method)
            valueText.text = formatterParser.formatAmount(it.netAmount)
            // Both conditions are evaluated because of the non-short-circuit and. A cash entry
            // with zero tips hides the tips line.
            linearLayout.visibility =
                ((it.method is PaymentType.Method.Cash) and (it.tips != 0L)).toVisibility()
            // The tips text is set even when its line is hidden, so recycled rows never keep an
            // old value.
            valueText2.text = formatterParser.formatAmount(it.tips)
        } }
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    class PaymentTypeViewHolder(viewBinding: LinearDualTextBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
