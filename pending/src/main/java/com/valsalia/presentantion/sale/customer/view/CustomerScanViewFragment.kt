/*
 * Shows a CustomerScanView as the fragment's entire UI. newInstance stores isSearch in the
 * arguments, and onCreateView reads it back into the view.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import screens.ScreenAnnotation

@ScreenAnnotation
class CustomerScanViewFragment : Fragment() {

    companion object {
        fun newInstance(isSearch: Boolean) = CustomerScanViewFragment().apply {
            arguments = Bundle().apply { putBoolean("isSearch", isSearch) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CustomerScanView(
            requireContext(),
            isSearch = requireNotNull(arguments?.getBoolean("isSearch"))
        )
    }
}
