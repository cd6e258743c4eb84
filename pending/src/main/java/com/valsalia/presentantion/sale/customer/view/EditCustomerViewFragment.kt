/*
 * Shows an EditCustomerView, built from the fragment's context with no arguments, as the
 * fragment's whole UI, creating a fresh view each time onCreateView runs.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import screens.ScreenAnnotation

@ScreenAnnotation
class EditCustomerViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return EditCustomerView(
            requireContext()
        )
    }
}
