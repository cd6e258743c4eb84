/*
 * Hosts the receipts screen as a fragment whose view is a fresh CustomerReceiptsView built from
 * the fragment's context. The inflater, container and saved state are ignored.
 */
package com.valsalia.presentantion.sale.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.valsalia.presentantion.core.ViewFragment

@ViewFragment
class CustomerReceiptsViewFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CustomerReceiptsView(requireContext())
}
