/*
 * Supplies a PosLinkTerminalsView as the fragment's entire UI, built with the presenter taken from
 * the injected field. onCreate injects through the application's viewComponent, and this has to
 * happen before onCreateView, which reads the lateinit field and would otherwise throw.
 */
package com.valsalia.presentantion.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.shared.paymentsystem.view.impl.PosLinkTerminalsView
import paymentpresenter.PosLinkTerminalsPresenter
import Se.a_2
import javax.inject.Inject

class PosLinkTerminalsViewFragment : Fragment() {

    @Inject
    lateinit var posLinkTerminalsPresenter: a_2<PosLinkTerminalsPresenter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as AndroidApplication).viewComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get() is called again each time onCreateView runs, such as when the fragment's view is
        // recreated.
        return PosLinkTerminalsView(posLinkTerminalsPresenter.get(), requireContext())
    }
}
