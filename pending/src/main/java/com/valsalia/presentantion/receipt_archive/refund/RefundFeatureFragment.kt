/*
 * Hosts the refund flow, with its router injected from the registered RefundComponent. On every
 * resume it creates and starts a FlowController over the root view and the child fragment manager,
 * and it releases that controller on pause. Back presses go first to the screen in the container,
 * then to the router's back stack.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.flow2.FlowController
import databinding.RefundFeatureBinding
import di.RefundComponent
import feature.ComponentLookup
import javax.inject.Inject
import ui.BackPressHandler
import navigation.ClosableScreen

class RefundFeatureFragment() :
    BaseFragment<RefundFeatureBinding>(), BackPressHandler, ClosableScreen {
    @Inject
    lateinit var router: RefundRouter
    private var flowCoordinator: FlowController? = null

    init {
        val component = ComponentLookup[RefundComponent::class] as RefundComponent
        component.inject(this)
    }

    override fun handleBackPress(): Boolean {
        // The screen shown in the container gets the first chance to handle back
        val currentFragment = childFragmentManager.findFragmentById(binding.container.id)
        // A child that handles back decides alone: even its false result is returned without
        // consulting the router.
        if (currentFragment is BackPressHandler) {
            return currentFragment.handleBackPress()
        }
        // Pops only when more than one screen is stacked; with just the root screen it returns
        // false, so back is left to the caller.
        if (router.navigator.backStack.size > 1) {
            router.back()
            return true
        }
        return false
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundFeatureBinding {
        return RefundFeatureBinding.inflate(inflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Cleared after release, so clearFlow does nothing while paused.
        flowCoordinator?.release()
        flowCoordinator = null
    }

    override fun onResume() {
        super.onResume()

        flowCoordinator = FlowController(
            requireContext(),
            RefundRootView(binding.root),
            childFragmentManager
        )

        flowCoordinator?.start(router)
    }

    override fun clearFlow() {
        flowCoordinator?.FlowCleaner()?.execute()
    }
}
