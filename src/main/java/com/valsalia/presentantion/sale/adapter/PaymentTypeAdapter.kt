/*
 * Shows payment types in a spinner-style BaseAdapter, where the closed view and each dropdown row
 * are built by the same routine from different layouts. Each label is the type's readableName, or
 * a resource-provided name for its method when readableName is null. Each label's enabled state
 * follows the parent view. Assigning a new list to paymentTypes redraws the widget.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.viewbinding.ViewBinding
import bindings.PaymentTypeDropdownItemBinding
import bindings.PaymentTypeItemBinding
import com.valsalia.domain.PaymentType
import com.valsalia.presentantion.core.PaymentTypeResources

class PaymentTypeAdapter(
    private val context: Context,
    private val paymentTypeResources: PaymentTypeResources,
    listPaymentTypes: List<PaymentType>
) : BaseAdapter() {
    /**
     * The setter stores the new list and then calls notifyDataSetChanged, so count and rows are
     * read again from the replacement list.
     */
    var paymentTypes = listPaymentTypes
        set(listPaymentTypes) {
            field = listPaymentTypes
            notifyDataSetChanged()
        }
    
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return paymentTypes.size
    }

    override fun getItem(position: Int): PaymentType {
        return paymentTypes[position]
    }

    /**
     * The id is just the position, so after the list is replaced the same id can belong to a
     * different payment type.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(true, position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(false, position, parent)

    /**
     * Every call inflates a new binding, and convertView is not reused. The two branches differ
     * only in the layout they inflate.
     */
    private fun createView(isDropDown: Boolean, position: Int, parent: ViewGroup): View {
        val view: ViewBinding
        if (isDropDown) {
            view = PaymentTypeDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
                .also {
                    // Without a name, the label comes from the resources by payment method.
                    it.paymentTypeName.text = paymentTypes[position].readableName ?: paymentTypeResources
                        .getMethodName(paymentTypes[position].method)
                    // The label takes the parent's enabled state, so it shows as disabled whenever
                    // the spinner itself is disabled.
                    it.paymentTypeName.isEnabled = parent.isEnabled
                }
        } else {
            view = PaymentTypeItemBinding.inflate(LayoutInflater.from(context), parent, false).also {
                it.paymentTypeName.text = paymentTypes[position].readableName ?: paymentTypeResources
                    .getMethodName(paymentTypes[position].method)
                it.paymentTypeName.isEnabled = parent.isEnabled
            }
        }
        return view.root
    }
}
