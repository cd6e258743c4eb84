/*
 * Shows the account page of the support section and passes its button presses to
 * SupportAccountGeneralViewModel, which moves the flow through DorviVo2. onCreate injects
 * dependencies, logs the screen view and reads the view model so that it exists from the start.
 * onResume then registers ThirdOptionKey with the parent fragment. The back button exists only in
 * single-pane layouts.
 */
package com.valsalia.presentantion.support.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.FragmentSupportAccountBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import supportflow.ThirdOptionKey
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class AccountGeneralFragment : BaseFragment<FragmentSupportAccountBinding>(), MainFragment.DrawerLockable, FeatureToggle {

    private val viewModel by diViewModels<SupportAccountGeneralViewModel>()

    override fun isLocked() = true
    /**
     * Each call runs goBack and then reports true, because let discards the Unit result and
     * returns the block's true.
     */
    override fun isEnabled() = viewModel.goBack().let { true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencyGraph()
        logAccountScreenShown()
        // Reading the delegated property here makes the view model exist from onCreate, so its
        // merchant observation in init starts before any click.
        viewModel
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ListenerRegistry)?.addListener(ThirdOptionKey)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentSupportAccountBinding {
        // attachToParent is false because the fragment machinery attaches the returned root to the
        // container itself.
        return FragmentSupportAccountBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: FragmentSupportAccountBinding) {
        super.onBindingReady(binding)
        with(binding) {
            l2delete.setOnClickListener(::onDeleteClick)
            // In two-pane layouts the back view is hidden and gets no listener, so onBackClick can
            // only fire in single-pane mode.
            if (ViewUtils.isTwoPane(back.context)) back.visibility = View.GONE
            else back.setOnClickListener(::onBackClick)
        }
    }

    private fun onDeleteClick(view: View) {
        viewModel.openDeleteAccount()
    }

    private fun onBackClick(view: View) {
        viewModel.goBack()
    }

    private fun injectDependencyGraph() {
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    private fun logAccountScreenShown() {
        // The same screen view goes to both trackers, with Mixpanel getting the screen name
        // "Support/Account".
        AnalyticsTracker.logEvent(AnalyticsEvent.ACCOUNT_SCREEN)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Support/Account")
        )
    }
}
