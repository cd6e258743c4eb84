/*
 * A fragment for the open-shift screen that builds a new ReceiptsArchiveOpenShiftView in code and
 * returns it as its view. The container and saved state are not used. The view connects itself to
 * its presenter when it is attached to a window.
 */
package com.valsalia.presentantion.receipt_archive.refund.shift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.sale.sales.presenter.Screen

@Screen
class ReceiptsArchiveOpenShiftViewFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val context = requireContext()
		return ReceiptsArchiveOpenShiftView(context = context)
	}
}
