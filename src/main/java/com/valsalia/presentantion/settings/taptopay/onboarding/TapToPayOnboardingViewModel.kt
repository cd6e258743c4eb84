/*
 * Handles the two ways out of the onboarding screen, closing and continuing. Each path reports an
 * event to both AnalyticsHub and MixpanelHub and then closes through MenuSettingsRouter. Continue
 * first marks onboarding complete, inside a coroutine launched on the injected scope.
 */
package com.valsalia.presentantion.settings.taptopay.onboarding

import androidx.lifecycle.ViewModel
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.settings.CompleteTapToPayOnboardingCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import app.flow.settings.MenuSettingsRouter
import kotlinx.coroutines.CoroutineScope

class TapToPayOnboardingViewModel(
    private val router: MenuSettingsRouter,
    private val completeTapToPayOnboardingCase: CompleteTapToPayOnboardingCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    fun onCloseClick() {
        AnalyticsHub.emit(AnalyticsEvent.TAP_TO_PAY_GUIDE_CLOSED)
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Tap to Pay guide closed",
            ),
        )

        // Closing finishes synchronously and never marks onboarding complete.
        router.close()
    }

    fun onContinueClick() {
        scope.launchKeyed("tap_to_pay_onboarding_complete",
            viewModelExceptionHandler,
        ) {
            // If completion throws, the events and router.close() below are skipped, and the
            // router is not closed.
            completeTapToPayOnboardingCase.executeSuspend()
            AnalyticsHub.emit(AnalyticsEvent.TAP_TO_PAY_SETUP_COMPLETED)
            MixpanelHub.emit(
                MixpanelEvent.EDIT_SETTINGS_ON_POS,
                mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Tap to Pay setup completed",
                ),
            )

            router.close()
        }
    }
}
