/*
 * Shows payment types as rows with a method name and a configuration status label, and reports a
 * tapped row's item to onPaymentTypeSelect. The list starts empty and changes only through
 * setPaymentTypes, which diffs the old list against the new one by paymentTypeId.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.PaymentTypeRowBinding
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.updateWithDiff

class PaymentTypeAdapter(
    private val context: Context,
    private val paymentTypeResources: PaymentTypeResources,
    private val onPaymentTypeSelect: (PaymentTypeWithConfigurationStatus) -> Unit
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentTypeViewHolder>() {

    class PaymentTypeViewHolder(val binding: PaymentTypeRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaced as a whole inside updateWithDiff and never changed in place.
     */
    private var paymentTypes: List<PaymentTypeWithConfigurationStatus> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PaymentTypeRowBinding.inflate(inflater, parent, false)
        return PaymentTypeViewHolder(binding)
    }

    override fun getItemCount(): Int = paymentTypes.size

    override fun onBindViewHolder(
        holder: PaymentTypeViewHolder,
        position: Int
    ) {
        val paymentType = paymentTypes[position]
        // The title is looked up from the method alone, while the status label is looked up from
        // the whole item.
        holder.binding.title.text = paymentTypeResources.getMethodName(paymentType.method)
        holder.binding.status.text = paymentTypeResources.getLabel(paymentType)
        // Reassigned on every bind, so a recycled row reports the item now at its position, not
        // the one it showed before.
        holder.itemView.setOnClickListener { onPaymentTypeSelect(paymentType) }
    }

    /**
     * Rows are matched by paymentTypeId. The update lambda only swaps the list reference.
     */
    fun setPaymentTypes(listPaymentTypes: List<PaymentTypeWithConfigurationStatus>) {
        updateWithDiff(
            oldList = paymentTypes,
            newList = listPaymentTypes,
            update = { newList -> paymentTypes = newList },
            areItemsTheSame = { oldItem, newItem -> oldItem.paymentTypeId == newItem.paymentTypeId }
        )
    }
}
