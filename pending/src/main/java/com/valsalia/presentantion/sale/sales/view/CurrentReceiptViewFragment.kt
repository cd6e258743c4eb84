/*
 * Wraps CurrentReceiptView in a fragment, building a new view from the fragment's context each
 * time its view is created; inflater and container go unused.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.valsalia.poet.PoetGenerated

@PoetGenerated
class CurrentReceiptViewFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CurrentReceiptView(requireContext())
}
