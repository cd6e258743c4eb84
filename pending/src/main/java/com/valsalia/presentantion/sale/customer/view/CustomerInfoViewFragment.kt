/*
 * Hosts a CustomerInfoView for the customer id that newInstance stores in the fragment arguments
 * under ARG_CUSTOMER_ID.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import screens.ScreenAnnotation

@ScreenAnnotation
class CustomerInfoViewFragment : Fragment() {

    companion object {
        private const val ARG_CUSTOMER_ID = "customerId"

        fun newInstance(customerId: Long): CustomerInfoViewFragment {
            return CustomerInfoViewFragment().apply {
                arguments = bundleOf(
                    ARG_CUSTOMER_ID to customerId
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getLong yields 0 for a missing key, so the exception fires only when arguments is null.
        return CustomerInfoView(
            customerId = arguments?.getLong(ARG_CUSTOMER_ID) ?: throw IllegalArgumentException("Required value was null."),
            context = requireContext()
        )
    }
}
