/*
 * Shows the support legal-information screen, which has rows for terms of use, privacy policy and
 * a responsible declaration, plus a back button. Taps and back requests go to
 * SupportLegalGeneralViewModel, and the screen renders that view model's state, whose one flag
 * decides whether the declaration row is shown. Listeners are attached in onBindingReady. onCreate
 * injects dependencies, logs the screen view to both trackers and starts collecting state.
 */
package com.valsalia.presentantion.support.legal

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
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.toVisibility
import databinding.LegalInfoBinding
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import supportflow.ScreenEvent

class LegalInfoGeneralFragment : BaseFragment<LegalInfoBinding>(), MainFragment.DrawerLockable, FeatureToggle {

    private val viewModel: SupportLegalGeneralViewModel by diViewModels()

    /**
     * Uses an inflater built from the fragment's context rather than the one passed in, with
     * attachToRoot false so the caller adds the root view.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        arguments: Bundle?,
    ): LegalInfoBinding = LegalInfoBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: LegalInfoBinding) {
        super.onBindingReady(binding)
        binding.apply {
            layoutTermsOfUse.setOnClickListener(::onTermsOfUseClick)
            layoutPrivacyPolicy.setOnClickListener(::onPrivacyPolicyClick)
            layoutResponsibleDeclaration.setOnClickListener(::onResponsibleDeclarationClick)
            // On tablets both the back button and its parent container are hidden, and no back
            // listener is set. On phones the button calls navigateBack on the view model.
            if (ibBack.context.isTablet()) {
                ibBack.visibility = View.GONE
                (ibBack.parent as View).visibility = View.GONE // with its word
            } else {
                ibBack.setOnClickListener { onBackClick() }
            }
        }
    }

    /**
     * Fixed at true, so isLocked always reports this screen as locked.
     */
    private val backEnabled: Boolean = true
    override fun isLocked() = backEnabled
    override fun isEnabled() = backEnabled.also { viewModel.navigateBack() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        AnalyticsTracker.logEvent(AnalyticsEvent.LEGAL_SCREEN)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Support/Legal information"),
        )
        // repeatOnLifecycle cancels collection when the fragment drops below RESUMED and restarts
        // it on each resume. Because state is a StateFlow, its current value is delivered again,
        // so the declaration row's visibility is reapplied every time the screen returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    updateResponsibleDeclarationVisibility(it.isResponsibleDeclaration)
                }
            }
        }
    }

    private fun onTermsOfUseClick(view: View) {
        viewModel.openTermsOfUse()
    }

    private fun onPrivacyPolicyClick(view: View) {
        viewModel.openPrivacyPolicy()
    }

    private fun onResponsibleDeclarationClick(view: View) {
        viewModel.onResponsibleDeclarationClick()
    }

    /**
     * Runs on every resume. If the parent fragment is not a ListenerRegistry, the safe cast yields
     * null and nothing is registered.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as? ListenerRegistry)?.addListener(ScreenEvent)
    }

    private fun updateResponsibleDeclarationVisibility(isVisible: Boolean) {
        binding.layoutResponsibleDeclaration.visibility = isVisible.toVisibility()
    }

    private fun onBackClick() {
        viewModel.navigateBack()
    }
}
