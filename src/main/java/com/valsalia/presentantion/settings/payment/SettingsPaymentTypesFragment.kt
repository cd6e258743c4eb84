/*
 * Shows the payment types in a vertical list and passes item taps and back-button presses to the
 * view model. onCreate injects dependencies, starts collecting view-model state and logs a screen
 * view in two analytics trackers. onBindingReady then builds the adapter, which needs the injected
 * resources, so injection must come first. Each collected state replaces the adapter's list.
 */
package com.valsalia.presentantion.settings.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.SettingsPaymentTypesBinding
import app.ui.adapters.PaymentTypeAdapter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsPaymentTypesFragment : BaseFragment<SettingsPaymentTypesBinding>(), FeatureToggle {

    companion object

    /**
     * Nullable because it is created in onBindingReady, while the state collector is started
     * earlier in onCreate; until then submissions are skipped.
     */
    private var adapter: PaymentTypeAdapter? = null

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    private val viewModel by diViewModels<SettingsPaymentTypeViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsPaymentTypesBinding {
        return SettingsPaymentTypesBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: SettingsPaymentTypesBinding) {
        super.onBindingReady(binding)
        with(binding) {
            // On tablets both the back button and its parent container are hidden and no click
            // listener is set.
            if (ViewUtils.isTablet(backButton.context)) {
                backButton.isVisible = false
                (backButton.parent as android.view.View).isVisible = false // with its word
            } else {
                backButton.setOnClickListener { viewModel.openMenu() }
            }
            // Turns the back arrow around so it points the other way in right-to-left layouts.
            if (ViewUtils.isRtl(backButton.context)) {
                backButton.rotation = 180F
            }
            adapter = PaymentTypeAdapter(requireContext(), paymentTypeResources) {
                viewModel.onPaymentTypeSelected(it)
            }
            recyclerView.animation = null
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,
                LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip re-measuring itself.
            recyclerView.setHasFixedSize(true)
        }
    }

    override fun isEnabled(): Boolean {
        // This call leaves the screen for the settings menu through the view model and always
        // returns true.
        viewModel.openMenu()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection stops on pause and restarts on each resume; collectLatest cancels an
            // unfinished submission when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { state ->
                    adapter?.submitPaymentTypes(state.payments)
                }
            }
        }
        // Both events are sent once per fragment creation, not on each resume.
        AnalyticsTracker.logEvent(AnalyticsEvent.PAYMENT_TYPES_LIST)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Payment types list")
        )
    }
}
