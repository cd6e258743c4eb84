/*
 * Hosts ReassignOpenReceiptsView in a fragment: newInstance stores the Params in the arguments
 * Bundle under KEY_PARAMS, and onCreateView reads them back, so the view gets the same ids after
 * the fragment is recreated.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import annotations.ScreenFragment

@ScreenFragment
class ReassignOpenReceiptsViewFragment : Fragment() {

    companion object Factory {
        private const val KEY_PARAMS = "params"

        fun newInstance(params: ReassignOpenReceiptsView.Params): ReassignOpenReceiptsViewFragment {
            val fragment =
                ReassignOpenReceiptsViewFragment()

            fragment.arguments = Bundle().apply {
                putParcelable(KEY_PARAMS, params)
            }

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ReassignOpenReceiptsView(
            requireContext(),
            params = requireNotNull(arguments?.let {
                BundleCompat.getParcelable(it, KEY_PARAMS, ReassignOpenReceiptsView.Params::class.java)
            })
        )
    }
}
