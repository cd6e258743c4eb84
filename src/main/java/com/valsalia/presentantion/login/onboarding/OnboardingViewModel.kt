/*
 * Holds the onboarding screen's state: the list of pages shown and the page currently selected. At
 * start it asks whether payments are available and, if so, widens the list from the default pages
 * to every page. The view collects pagesFlow for the list, which emits only when the pages change,
 * and reports swipes through selectPage, which logs analytics and then moves currentPage.
 * Finishing sends two pairs of analytics events and then tells the router to open the feature
 * settings screen.
 */
package com.valsalia.presentantion.login.onboarding

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.paymentsystems.valsalia.IsValsaliaPaymentAvailableUseCase
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.rememberState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import analytics.AnalyticsHub
import analytics.MixpanelHub

internal class OnboardingViewModel(
    private val router: LoginRootFlow,
    private val isValsaliaPaymentAvailable: IsValsaliaPaymentAvailableUseCase,
    stateHolderProvider: StateHolder,
): ViewModel() {
    private val stateHolder = rememberState(stateHolderProvider, UiState())
    /**
     * A getter, so each access reads stateHolder.value again rather than keeping a copy in a
     * field.
     */
    private val mutableState: MutableStateFlow<UiState> get() = stateHolder.value
    /**
     * Read-only view for collectors; only this class writes through mutableState.
     */
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()
    /**
     * distinctUntilChangedBy stops page selection, which changes only currentPage, from pushing
     * the same list to the adapter again.
     */
    val pagesFlow: Flow<List<OnboardingPage>> = uiState.distinctUntilChangedBy { it.pages }.map { it.pages }

    init {
        // Runs once per ViewModel. Until it finishes, or if it returns false, pages stay at
        // DEFAULT_PAGES.
        viewModelScope.launch(viewModelExceptionHandler) {
            // An exception here goes to viewModelExceptionHandler and leaves the state unchanged.
            val canPay = isValsaliaPaymentAvailable.executeSuspend()
            // Show every page when payments are available
            if (canPay) mutableState.update { it.copy(pages = OnboardingPage.entries) }
        }
    }

    /**
     * Logs the finished screen, then the feature settings screen, and only then navigates, so both
     * events are sent before the route changes.
     */
    fun onNavigateToOnboardingFeatureSettings() {
        AnalyticsHub.emit(AnalyticsEvent.ONBOARDING_FINISHED)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Onboarding/Finished"),
        )
        AnalyticsHub.emit(AnalyticsEvent.FEATURE_SETTING_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Onboarding/Feature settings"),
        )
        router.goTo(LoginScreen.OnboardingFeatureSettingsScreen)
    }

    /**
     * Tracking runs on every call, even when the page is already current; the state update that
     * follows is then equal to the old one, so StateFlow emits nothing.
     */
    fun selectPage(page: OnboardingPage) {
        trackPageView(page)
        mutableState.update { it.copy(currentPage = page) }
    }

    private fun trackPageView(page: OnboardingPage) {
        // Both when blocks are exhaustive, so a new page needs an event and a screen name here as
        // well.
        val analyticsEvent = when (page) {
            OnboardingPage.LPOS -> AnalyticsEvent.ONBOARDING_POS_SCREEN
            OnboardingPage.BACKOFFICE -> AnalyticsEvent.ONBOARDING_BACKOFFICE_SCREEN
            OnboardingPage.APPS -> AnalyticsEvent.ONBOARDING_COMPLEMENTARY_APPS_SCREEN
            OnboardingPage.VALSALIA_PAYMENTS -> AnalyticsEvent.ONBOARDING_PAYMENTS_SCREEN
        }
        val mixpanelScreen = when (page) {
            OnboardingPage.LPOS -> mapOf(MixpanelEventParam.SCREEN to "Onboarding/POS")
            OnboardingPage.BACKOFFICE -> mapOf(MixpanelEventParam.SCREEN to "Onboarding/Backoffice")
            OnboardingPage.APPS -> mapOf(MixpanelEventParam.SCREEN to "Onboarding/Complementary apps")
            OnboardingPage.VALSALIA_PAYMENTS -> mapOf(MixpanelEventParam.SCREEN to "Onboarding/Brightvale Payments")
        }
        AnalyticsHub.emit(analyticsEvent)
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, mixpanelScreen)
    }

    /**
     * Default state until the payment check finishes: DEFAULT_PAGES with the LPOS page selected.
     */
    data class UiState(
        val pages: List<OnboardingPage> = OnboardingPage.DEFAULT_PAGES,
        val currentPage: OnboardingPage = OnboardingPage.LPOS,
    ) {
        /**
         * Declared in the body, so it stays out of equals and copy and is worked out again for
         * each new instance. If currentPage is not in pages, indexOf returns -1 and the index
         * becomes 0.
         */
        val currentIndex = pages.indexOf(currentPage).coerceAtLeast(0)
    }
}
