/*
 * Hosts SplitReceiptView in a fragment. The view needs no arguments, so onCreateView only builds
 * it from the fragment's context.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cm.FragmentScreen

@FragmentScreen
class SplitReceiptViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return SplitReceiptView(context)
    }
}
