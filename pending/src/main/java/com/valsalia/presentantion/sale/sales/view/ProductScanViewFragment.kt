/*
 * Wraps a ProductScanView in a fragment and builds a fresh view from the context on each
 * onCreateView, with no arguments or saved state.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ProductScanViewFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return ProductScanView(requireContext())
	}
}
