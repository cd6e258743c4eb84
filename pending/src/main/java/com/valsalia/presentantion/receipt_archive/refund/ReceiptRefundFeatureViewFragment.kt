/*
 * Fragment whose whole UI is the refund flow host view, ReceiptRefundFeatureView.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import annotations.FeatureFragment

@FeatureFragment
class ReceiptRefundFeatureViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater and container go unused; each call builds a fresh host view from the
        // fragment's context.
        return com.valsalia.presentantion.receipt_archive.refund.ReceiptRefundFeatureView(requireContext())
    }
}
