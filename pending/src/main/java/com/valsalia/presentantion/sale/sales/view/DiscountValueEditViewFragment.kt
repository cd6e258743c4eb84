/*
 * Wraps a DiscountValueEditView in a fragment and passes it the discount id that newInstance
 * stores under "discountId", so create instances through newInstance.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class DiscountValueEditViewFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// requireNotNull fails only when no arguments bundle exists; a bundle that lacks the key
		// gives 0.
		return DiscountValueEditView(
			requireNotNull(arguments?.getLong("discountId")),
			requireContext()
		)
	}

	companion object {
		fun newInstance(discountId: Long): DiscountValueEditViewFragment {
			return DiscountValueEditViewFragment().apply {
				arguments = Bundle().apply {
					putLong("discountId", discountId)
				}
			}
		}
	}
}
