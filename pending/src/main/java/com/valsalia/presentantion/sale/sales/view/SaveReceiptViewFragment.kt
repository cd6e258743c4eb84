/*
 * Hosts SaveReceiptView in a fragment and passes the receipt key through the argument bundle, so
 * the key can be read back when the view is created.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cm.FragmentScreen
import f4.BundleUtils
import ro.SalesScreens

@FragmentScreen
class SaveReceiptViewFragment : Fragment() {

    companion object {

        fun newInstance(key: SalesScreens.ReceiptKey): SaveReceiptViewFragment =
                SaveReceiptViewFragment().apply {
                    val bundle = Bundle()
                    // Stored under "key", the same name onCreateView reads back.
                    bundle.putParcelable("key", key)
                    arguments = bundle
                }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireNotNull throws IllegalArgumentException if the fragment has no arguments or the
        // key is missing. The view is built in code, so inflater and container go unused.
        val key = requireNotNull(arguments?.let {
            BundleUtils.getParcelableCompat(it, "key", SalesScreens.ReceiptKey::class.java)
        })
        val context = requireContext()
        return SaveReceiptView(key, context)
    }

}
