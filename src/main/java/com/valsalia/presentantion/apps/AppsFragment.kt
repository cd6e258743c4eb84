/*
 * Hosts the apps screen. It binds a Flow2Dispatcher to the injected dorviVo while shown, and
 * AppsNavigator answers every dispatch by placing an AppsOptionFragment into the binding's
 * mainFragment container. onCreate injects dependencies, onViewCreated builds the dispatcher,
 * onBlankViewCreated inflates the layout, and onShown/onHide bind and unbind the dispatcher, so
 * onViewCreated must run before onShown.
 */
package com.valsalia.presentantion.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.FragmentAppsBinding
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.apps.appsoption.AppsOptionFragment
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import flow.routing.MainDorviVo
import javax.inject.Inject

class AppsFragment : MainFragment<MainDorviVo>() {

    @Inject
    override lateinit var dorviVo: MainDorviVo

    /**
     * Non-null only between onBlankViewCreated and onDestroyView; AppsNavigator fails at
     * requireNotNull outside that window.
     */
    private var binding2: FragmentAppsBinding? = null

    /**
     * Assigned in onViewCreated; reading it earlier, for example from onShown, throws because it
     * is lateinit.
     */
    lateinit var dispatcher: Flow2Dispatcher

    override fun onShown() {
        super.onShown()
        dispatcher.bindFlow(dorviVo)
    }

    override fun onHide() {
        // Unbinds before calling super, the reverse of the order in onShown.
        dispatcher.unbind()
        super.onHide()
    }

    /**
     * The injected dorviVo is only usable after this call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onDestroyView() {
        binding2 = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dispatcher = Flow2Dispatcher(requireContext(), AppsNavigator(), childFragmentManager)
    }

    override fun onBlankViewCreated(containerView: FrameLayout) {
        super.onBlankViewCreated(containerView)

        binding2 = FragmentAppsBinding.inflate(LayoutInflater.from(context), containerView, true)
    }

    companion object

    private inner class AppsNavigator : Flow2Dispatcher.DispatchStep<Any>() {
        /**
         * Ignores from, destKey and direction; every dispatch installs a new AppsOptionFragment
         * under the tag "APPS_FRAGMENT".
         */
        override fun dispatch(
            from: Any?,
            destKey: Any,
            direction: Flow2.Direction
        ) {
            replace(
                AppsOptionFragment(),
                requireNotNull(binding2).mainFragment,
                "APPS_FRAGMENT"
            )
        }
    }
}
