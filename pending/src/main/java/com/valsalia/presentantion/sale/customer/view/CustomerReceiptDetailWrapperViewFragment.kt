/*
 * A screen fragment whose whole view is a new CustomerReceiptDetailWrapperView.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.sale.sales.presenter.Screen

@Screen
class CustomerReceiptDetailWrapperViewFragment: Fragment() {
    /**
     * Ignores the inflater and container. requireContext throws if the fragment is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CustomerReceiptDetailWrapperView(requireContext())
    }
}
