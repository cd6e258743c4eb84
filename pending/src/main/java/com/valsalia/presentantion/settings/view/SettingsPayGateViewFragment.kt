/*
 * Puts a SettingsPayGateView inside a fragment. The fragment gets its dependencies from the
 * application component in onCreate, then builds the view in onCreateView with a presenter taken
 * from the injected provider.
 */
package com.valsalia.presentantion.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.shared.paymentsystem.view.impl.SettingsPayGateView
import com.valsalia.presentantion.ViewInjectorProvider
import hq.PayGatePresenter
import javax.inject.Inject
import javax.inject.Provider

class SettingsPayGateViewFragment : Fragment() {
    @Inject lateinit var payGatePresenter: Provider<PayGatePresenter>

    /**
     * onCreate runs before onCreateView, so the lateinit provider is set before it is read. The
     * cast throws if the application does not implement ViewInjectorProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SettingsPayGateView(payGatePresenter.get(), requireContext())
    }
}
