/*
 * Fragment whose whole view is a MoveReceiptsToView. It builds that view from the navigation key
 * stored in its arguments under "key". Use newInstance to create it, because newInstance is what
 * puts that argument in place.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import annotations.ScreenFragment
import navigation.CustomerView

@ScreenFragment
class MoveReceiptsToViewFragment : Fragment() {
      override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View {

            return MoveReceiptsToView(
                  key = requireNotNull(arguments?.let {
                        BundleCompat.getParcelable(it, "key", CustomerView.MoveReceiptsToKey::class.java)
                  }),
                  context = requireContext()
            )
      }

      companion object {
            /**
             * The "key" string must match the one read in onCreateView, or onCreateView will
             * throw.
             */
            fun newInstance(key: CustomerView.MoveReceiptsToKey) = MoveReceiptsToViewFragment().apply {
                  arguments = Bundle().apply {
                        putParcelable("key", key)
                  }
            }
      }
}
