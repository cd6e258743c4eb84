/*
 * Fragment that shows the payment feature by returning a new PaymentFeatureView as its view.
 */
package com.valsalia.presentantion.sale.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import annotations.FeatureFragment

@FeatureFragment
class PaymentFeatureViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext() throws if the fragment is not attached to a context.
        return PaymentFeatureView(requireContext())
    }
}
