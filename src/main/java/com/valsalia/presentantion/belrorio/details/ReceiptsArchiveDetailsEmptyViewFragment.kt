/*
 * Shows an empty-state view for receipts archive details, built in code instead of inflated from a
 * layout; newInstance stores the search-result flag in the arguments bundle and onCreateView reads
 * it back.
 */
package com.valsalia.presentantion.belrorio.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.poet.PoetGenerated

@PoetGenerated
internal class ReceiptsArchiveDetailsEmptyViewFragment : Fragment() {

    companion object {

        fun newInstance(asSearchResult: Boolean) =
                ReceiptsArchiveDetailsEmptyViewFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("asSearchResult", asSearchResult)
                    }
                }
    }

    /**
     * requireNotNull fails only when no arguments bundle was set; a bundle without the key gives
     * false.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            ReceiptsArchiveDetailsEmptyView(
                    requireNotNull(arguments?.getBoolean("asSearchResult")),
                    requireContext()
            )
}
