/*
 * Hosts SavePredefinedTicketView in a fragment: newInstance stores the
 * Screens.SavePredefinedTicketKey in the arguments Bundle under KEY_KEY, and onCreateView rebuilds
 * the view from it, so a recreated fragment shows the same screen.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import annotations.ScreenFragment
import navigation.Screens

@ScreenFragment
class SavePredefinedTicketViewFragment : Fragment() {

    companion object Factory {
        private const val KEY_KEY = "key"

        fun newInstance(key: Screens.SavePredefinedTicketKey): SavePredefinedTicketViewFragment {
            val fragment =
                SavePredefinedTicketViewFragment()

            val args = Bundle().apply {
                putParcelable(KEY_KEY, key)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The key comes first and the context second, matching SavePredefinedTicketView's
        // constructor; requireNotNull throws IllegalArgumentException if no key can be read from
        // the arguments.
        return SavePredefinedTicketView(
            requireNotNull(arguments?.let {
                BundleCompat.getParcelable(it, KEY_KEY, Screens.SavePredefinedTicketKey::class.java)
            }),
            requireContext()
        )
    }
}
