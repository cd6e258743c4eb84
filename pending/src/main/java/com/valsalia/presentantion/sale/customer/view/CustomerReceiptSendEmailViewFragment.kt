/*
 * Fragment that wraps CustomerReceiptSendEmailView for a receipt whose id travels in the fragment
 * arguments. createInstance writes that argument, and onCreateView reads it back to build the
 * view.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import annotations.ScreenAnnotation

@ScreenAnnotation
class CustomerReceiptSendEmailViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws only when arguments is null; if the bundle lacks the key, getLong yields 0.
        val receiptId = requireNotNull(arguments?.getLong(ARG_RECEIPT_ID))
        val view = CustomerReceiptSendEmailView(receiptId, requireContext())
        return view
    }

    companion object {

        private const val ARG_RECEIPT_ID = "receiptId"

        fun createInstance(receiptId: Long) =
            CustomerReceiptSendEmailViewFragment().apply {
                arguments = Bundle().apply { putLong(ARG_RECEIPT_ID, receiptId) }
            }
    }
}
