/*
 * Runs the support help screen. Its buttons open the help center or the community through the view
 * model, open the Intercom messenger, or go back. The chat button is shown only while the view
 * model's state says live chat is available. onCreate injects dependencies, logs the screen view
 * and starts collecting state. onResume registers FirstOptionKey with a parent ListenerRegistry
 * and asks for a fresh availability check.
 */
package com.valsalia.presentantion.support.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.toVisibility
import databinding.HelpGeneralBinding
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import supportflow.FirstOptionKey
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class HelpGeneralFragment : BaseFragment<HelpGeneralBinding>(), MainFragment.DrawerLockable, FeatureToggle {

    private val viewModel: SupportHelpGeneralViewModel by diViewModels()

    override fun isLocked() = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): HelpGeneralBinding {
        // Inflates with LayoutInflater.from(context) rather than the passed inflater. attachToRoot
        // is false, so the container adds the view and this call does not.
        return HelpGeneralBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: HelpGeneralBinding) {
        super.onBindingReady(binding)
        binding.openInBrowserButton.setOnClickListener {
            // The click is logged to both trackers before navigation is requested.
            AnalyticsTracker.logEvent(AnalyticsEvent.HELP_OPEN_IN_BROWSER)
            MixpanelTracker.track(
                MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(MixpanelEventParam.SCREEN to "Support/Help open in browser")
            )
            viewModel.openHelpCenter()
        }
        binding.communityButton.setOnClickListener {
            viewModel.openCommunity()
        }
        binding.chatButton.setOnClickListener {
            Intercom.client().displayMessenger()
        }
        val backButton = binding.backButton
        // In two-pane layouts the back button and its parent are hidden and the method returns
        // early, so the back click listener is never set.
        if (ViewUtils.isTwoPane(backButton.context)) {
            backButton.visibility = View.GONE
            (backButton.parent as View).visibility = View.GONE // with its word
            return
        }
        backButton.setOnClickListener {
            viewModel.navigateBack()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        AnalyticsTracker.logEvent(AnalyticsEvent.HELP_SCREEN)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Support/Help")
        )
        lifecycleScope.launch {
            // This is launched once, from onCreate. Collection runs only while RESUMED, so it
            // stops on pause. Because state is a StateFlow, it restarts on resume with the current
            // value.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { state ->
                    updateSupportVisibility(state.isSupportAvailable)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (parentFragment as? ListenerRegistry)?.addListener(FirstOptionKey)
        // Availability is rechecked on every resume. The result reaches updateSupportVisibility
        // through the collector started in onCreate.
        viewModel.checkIsLiveChatAvailable()
    }

    private fun updateSupportVisibility(isSupportAvailable: Boolean) {
        // Only the chat button follows the flag. The other two buttons are set visible on every
        // emission.
        binding.chatButton.visibility = isSupportAvailable.toVisibility()
        binding.openInBrowserButton.visibility = View.VISIBLE
        binding.communityButton.visibility = View.VISIBLE
    }

    /**
     * Every call navigates back and returns true.
     */
    override fun isEnabled(): Boolean {
        viewModel.navigateBack()
        return true
    }
}
