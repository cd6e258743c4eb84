/*
 * Hosts a ProductPriceEditView in a fragment. onCreateView ignores the inflater, container and
 * saved state, and builds the view straight from the fragment's context.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.poet.PoetGenerated

@PoetGenerated
class ProductPriceEditViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProductPriceEditView(requireContext())
    }
}
