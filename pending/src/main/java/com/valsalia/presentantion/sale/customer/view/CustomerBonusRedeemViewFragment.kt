/*
 * Hosts a CustomerBonusRedeemView built for the customer id that newInstance stores in the
 * fragment arguments.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import screens.ScreenAnnotation

@ScreenAnnotation
class CustomerBonusRedeemViewFragment : Fragment() {

    companion object {

        fun newInstance(customerId: Long): CustomerBonusRedeemViewFragment {
            return CustomerBonusRedeemViewFragment().apply {
                arguments = Bundle().apply {
                    putLong("customerId", customerId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getLong returns 0 for a missing key, so the exception fires only when arguments
        // is null, not when the id was never put.
        return CustomerBonusRedeemView(
            customerId = arguments?.getLong("customerId")
                ?: throw IllegalArgumentException("Required value was null."),
            context = requireContext()
        )
    }
}
