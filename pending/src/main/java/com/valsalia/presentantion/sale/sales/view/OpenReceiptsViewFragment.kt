/*
 * A Fragment that reads a ReceiptsScreen.Key from its arguments under "key" and returns a new
 * OpenReceiptsView as its whole view. newInstance stores the key under the same name.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.sale.sales.presenter.Screen
import screens.ReceiptsScreen

@Screen
class OpenReceiptsViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws IllegalArgumentException when the fragment was created without the "key" argument
        // that newInstance sets.
        val key = requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, "key", ReceiptsScreen.Key::class.java) }
        )
        return OpenReceiptsView(
            key = key,
            context = requireContext()
        )
    }

    companion object {
        fun newInstance(key: ReceiptsScreen.Key): OpenReceiptsViewFragment {
            return OpenReceiptsViewFragment().apply {
                arguments = Bundle().apply { putParcelable("key", key) }
            }
        }
    }
}
