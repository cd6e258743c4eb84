/*
 * Hosts the customer search screen in a fragment by returning a new SearchCustomerView as its root
 * view.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import xa.ScreenAnnotation

@ScreenAnnotation
class SearchCustomerViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code, so attrs is null and the default style applies.
        return SearchCustomerView(requireContext())
    }
}
