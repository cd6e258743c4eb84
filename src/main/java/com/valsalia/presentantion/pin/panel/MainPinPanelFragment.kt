/*
 * Hosts the PIN panel's child fragments in a container built in code, and routes the time card
 * flow into it. Injection and the dispatcher are set up in onViewCreated. The flow is bound in
 * onResume and unbound in onPause, and the router is reset whenever the pause is not a
 * configuration change.
 */
package com.valsalia.presentantion.pin.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import javax.inject.Inject
import timeclock.flow.TimeCardFlow
import resources2.ResourceIds

class MainPinPanelFragment : Fragment(), FeatureToggle, PinPanelCallback {

    @field:Inject lateinit var router: TimeCardFlow

    private var flowDispatcher: Flow2Dispatcher? = null

    @field:Inject lateinit var callback: PinPanelCallback

    /**
     * Delegates to the first visible child; no visible child, or one that is not a FeatureToggle,
     * yields false.
     */
    override fun isEnabled(): Boolean {
        val topFragment = childFragmentManager.fragments.firstOrNull { it.isVisible }
        return (topFragment as? FeatureToggle)?.isEnabled() ?: false
    }

    override fun hidePanel() {
        callback.hidePanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FrameLayout(requireContext()).also {
        // The container's id is fixed so the child fragment manager can place fragments into it.
        it.id = ResourceIds.pinPanelContainer
    }

    override fun onDestroyView() {
        // The dispatcher holds the destroyed view, so it is dropped; the next onViewCreated builds
        // a new one before onResume binds it.
        flowDispatcher = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Unbinding first means the reset below runs with no dispatcher attached to the router.
        flowDispatcher?.unbind()
        // A configuration change keeps the router state so the recreated panel resumes where it
        // was.
        if (activity?.isChangingConfigurations != true) {
            // Let the visible child react before the router is reset
            (childFragmentManager.fragments.firstOrNull { it.isVisible } as? FeatureToggle)?.isEnabled()
            router.reset()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Throws if onResume arrives without a prior onViewCreated.
        requireNotNull(flowDispatcher).bindFlow(router)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // router and callback are lateinit and only set here, so touching them before this throws.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent
            .inject(this)
        flowDispatcher = Flow2Dispatcher(
            requireContext(),
            ContainerDispatcher(view as ViewGroup),
            childFragmentManager
        )
    }
}
