package app.receipt.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearDualTextBinding
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.PaymentMethodFormatter
import com.valsalia.presentantion.core.toVisibility
import kotlin.comparisons.compareBy

class PaymentTypeAdapter(
    private val formatterParser: FormatterParser,
    private val paymentTypeResources: PaymentMethodFormatter,
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentTypeViewHolder>() {
    private var payments: List<Shift.ShiftPaymentLine> = ArrayList()

    fun updatePaymentTypes(listPaymentTypes: List<Shift.ShiftPaymentLine>) {
        // Cash lines come first because false sorts before true; the rest sort by custom name,
        // falling back to the display name.
        payments = listPaymentTypes.sortedWith(compareBy({ it.method != PaymentType.Method.Cash } , { it.customName ?: paymentTypeResources.getDisplayName(it.method) }))
        // Every update rebinds the whole list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTypeViewHolder {
        return PaymentTypeViewHolder(
            LinearDualTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: PaymentTypeViewHolder, position: Int) {
        payments[position].let { holder.binding.apply {
            thirdText.text = it.customName ?: paymentTypeResources.getDisplayName(it.method)
            firstText.text = formatterParser.formatAmount(it.amount, true)
            // The tip row is visible only for cash lines that carry a tip. `and` evaluates both
            // sides.
            innerLayout.visibility =
                ((it.method is PaymentType.Method.Cash) and (it.tipAmount != null)).toVisibility()
            // A null tip is formatted as zero, and the text is set even while the row is hidden.
            secondText.text = formatterParser.formatAmount(it.tipAmount ?: 0L, true)
        } }
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    class PaymentTypeViewHolder(viewBinding: LinearDualTextBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
