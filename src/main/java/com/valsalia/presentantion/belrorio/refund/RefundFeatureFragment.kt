/*
 * Hosts a refund flow in a child fragment container. Injection happens at construction. On each
 * resume a Flow2Dispatcher binds the router's flow to that container, and on pause it is unbound
 * and dropped. Back handling goes first to the nested screen, then falls back to popping the
 * router's history.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.refund.di.RefundComponent
import bindings.RefundFragmentBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ClickCallback
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import di.ComponentLocator
import kotlin.reflect.typeOf

class RefundFeatureFragment : BaseFragment<RefundFragmentBinding>(), FeatureToggle, ClickCallback {

    /**
     * Injection runs in the initializer, so router is set before any lifecycle callback or
     * isEnabled reads it.
     */
    init {
        val component = ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent
        component.injectFeature(this)
    }

    lateinit var router: RefundTipsRouter

    /**
     * Non-null only between onResume and onPause, so onClick does nothing while paused.
     */
    private var dispatcher: Flow2Dispatcher? = null

    override fun onClick() {
        dispatcher?.Helper()?.dismissDialog()
    }

    // Delegates to the child fragment if it handles this, otherwise steps back when more than one screen is stacked.
    override fun isEnabled(): Boolean = childFragmentManager
        .findFragmentById(binding.fragmentContainer.id)
        .let { it as? FeatureToggle }
        ?.isEnabled()
        ?: router.flow.getHistorySnapshot().size
            .takeIf { it > 1 }
            ?.also { router.goBack() }
            ?.let { true }
        ?: false

    override fun onPause() {
        super.onPause()
        // Unbinding before clearing the reference keeps the old dispatcher from driving the
        // container after pause.
        dispatcher?.unbind()
        dispatcher = null
    }

    override fun onResume() {
        super.onResume()
        // A new dispatcher is built on every resume, using the current context and child fragment
        // manager.
        Flow2Dispatcher(
            requireContext(),
            RefundFlowDispatcher(binding.fragmentContainer),
            childFragmentManager
        ).also { dispatcher = it }.bindFlow(router)
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundFragmentBinding = RefundFragmentBinding.inflate(inflater, container, false)
}
