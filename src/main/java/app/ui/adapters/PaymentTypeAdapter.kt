/*
 * Shows payment types as rows, with the method name as subtitle and a configuration-aware label as
 * title, and hands the tapped PaymentTypeStatus to onPaymentTypeSelect.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RelativeImageTextBinding2
import com.valsalia.domain.PaymentTypeStatus
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.updateWithDiff

class PaymentTypeAdapter(
    private val context: Context,
    private val paymentTypeResources: PaymentTypeResources,
    private val onPaymentTypeSelect: (paymentType: PaymentTypeStatus) -> Unit,
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentTypeViewHolder>() {

    private var paymentTypes: List<PaymentTypeStatus> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTypeViewHolder {
        val binding = RelativeImageTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentTypeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return paymentTypes.size
    }

    fun submitPaymentTypes(
        listPaymentTypes: List<PaymentTypeStatus>,
    ) {
        // Passes the old and new lists to updateWithDiff, whose update lambda is the only place
        // paymentTypes is replaced; rows count as the same item when their amount values are
        // equal.
        updateWithDiff(
            oldList = paymentTypes,
            newList = listPaymentTypes,
            update = { paymentTypes = it },
            areItemsTheSame = { o, n -> o.amount == n.amount },
        )
    }

    private fun onItemClick(paymentType: PaymentTypeStatus, v: View) {
        onPaymentTypeSelect(paymentType)
    }

    override fun onBindViewHolder(holder: PaymentTypeViewHolder, position: Int) {
        val paymentType = paymentTypes[position]

        holder.viewBinding.subtitle.text = paymentTypeResources.getMethodName(paymentType.method)
        // The label lookup gets the payment type paired with its configured flag rather than the
        // status itself.
        holder.viewBinding.title.text = paymentTypeResources.getLabel(PaymentTypeWithConfigurationStatus(paymentType.paymentType, paymentType.configured))
        // The click listener is replaced on every bind so a recycled row reports the status it
        // currently shows.
        holder.itemView.setOnClickListener { onItemClick(paymentType, it) }
    }

    class PaymentTypeViewHolder(val viewBinding: RelativeImageTextBinding2) : RecyclerView.ViewHolder(viewBinding.root)
}
