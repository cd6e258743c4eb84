/*
 * Fragment that shows a newly built PosLinkConfigurationFeatureView, ignoring the inflater and
 * container it is given.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class PosLinkConfigurationFeatureFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws when the fragment is detached, which onCreateView never is.
        return PosLinkConfigurationFeatureView(requireContext())
    }
}
