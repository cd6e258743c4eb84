/*
 * Shows customers as rows with a display name, an optional contact line and a click handler.
 * setCustomers replaces the whole list and redraws every row. Each bind hands the holder the click
 * listener that is current at that moment.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCustomerBinding
import com.valsalia.domain.Customer
import com.valsalia.domain.hasText
import com.valsalia.presentantion.core.toVisibility

class CustomerAdapter(private val context: Context) :
    RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val customers = mutableListOf<Customer>()
    private var onCustomerClickListener: ((Customer) -> Unit)? = null

    fun setOnCustomerClick(onClick: ((Customer) -> Unit)?) {
        onCustomerClickListener = onClick
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the passed list only appear
     * after the next call. Every row is then redrawn.
     */
    fun setCustomers(customers: List<Customer>) {
        this.customers.clear()
        this.customers.addAll(customers)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        return CustomerViewHolder(ItemCustomerBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = customers.size

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        // The listener is captured at bind time, so setOnCustomerClick only affects rows bound
        // after it is called.
        holder.bind(customers[position], onCustomerClickListener)
    }

    class CustomerViewHolder(private val binding: ItemCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(customer: Customer, onClick: ((Customer) -> Unit)?) {
            // A name without text falls back to the id. For example, a customer with id 15 and a
            // blank name shows "id:15".
            binding.txtName.text =
                if (hasText(customer.name)) customer.name else "id:${customer.id}"

            binding.txtContact.text = formatContact(customer)
            // The contact line is hidden when neither email nor phone has text.
            binding.txtContact.visibility =
                binding.txtContact.text.isNotEmpty().toVisibility()

            binding.root.setOnClickListener {
                onClick?.invoke(customer)
            }
        }

        /**
         * Email comes before phone and parts without text are dropped. For example, email "a@b"
         * with a blank phone gives "a@b", and both present give "email, phone".
         */
        private fun formatContact(customer: Customer): String =
            listOfNotNull(
                customer.email?.takeIf(::hasText),
                customer.phone?.takeIf(::hasText)
            ).joinToString(", ")
    }
}
