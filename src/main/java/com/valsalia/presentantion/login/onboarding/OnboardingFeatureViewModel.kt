/*
 * Keeps an on/off choice for every onboarding feature in a state flow and logs each toggle to both
 * analytics hubs. On save, it sends the current map to the init use case, logs the save and routes
 * to the loading screen. Discard logs and routes the same way without saving. A failed save goes
 * to SaveErrorHandler, which pushes ShowErrorDialog into the internal event flow that the screen
 * collects.
 */
package com.valsalia.presentantion.login.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.core.analytics.AnalyticsEvent
import analytics.AnalyticsHub
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import analytics.MixpanelHub
import com.valsalia.domain.interactor.login.onboarding.Feature
import com.valsalia.domain.interactor.login.onboarding.InitFeatureCase
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.createEventFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OnboardingFeatureViewModel(
    private val initFeatureCase: InitFeatureCase,
    private val router: LoginRootFlow
) : ViewModel() {
    
    /**
     * The map is seeded with every Feature entry, and setFeatureEnabled only replaces values, so
     * every Feature always has a key.
     */
    private val _uiState = MutableStateFlow(FeatureSettingsUiState(initialFeatures()))
    val state: StateFlow<FeatureSettingsUiState> = _uiState.asStateFlow()
    
    /**
     * This is internal so that SaveErrorHandler can emit into it directly; outside callers only
     * see the read-only eventFlow.
     */
    internal val _events: MutableSharedFlow<OneTimeEvent> = createEventFlow<OneTimeEvent>()
    val eventFlow: SharedFlow<OneTimeEvent> = _events.asSharedFlow()

    // Every feature starts switched off
    private fun initialFeatures(): Map<Feature, Boolean> =
        Feature.entries.associateWith { false }.toMutableMap()

    /**
     * Each feature and direction maps to one pair of analytics enum and Mixpanel name. For
     * example, SHIFTS with enabled true gives FEATURE_SETTING_SHIFTS_ON and "Onboarding/Shifts
     * turned on". The when is an expression over an enum, so a new Feature entry will not compile
     * until it gets a branch here.
     */
    private fun trackToggle(feature: Feature, enabled: Boolean) {
        // Analytics events for feature toggle changes
        val (analyticsEvent, mixpanelName) = when (feature) {
            Feature.SHIFTS ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_SHIFTS_ON else AnalyticsEvent.FEATURE_SETTING_SHIFTS_OFF) to
                if (enabled) "Onboarding/Shifts turned on" else "Onboarding/Shifts turned off"
            Feature.OPEN_TICKETS ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_OPEN_TICKET_ON else AnalyticsEvent.FEATURE_SETTING_OPEN_TICKET_OFF) to
                if (enabled) "Onboarding/Open ticket turned on" else "Onboarding/Open ticket turned off"
            Feature.KITCHEN_PRINTERS ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_KITCHEN_PRINTERS_ON else AnalyticsEvent.FEATURE_SETTING_KITCHEN_PRINTERS_OFF) to
                if (enabled) "Onboarding/Kitchen printers turned on" else "Onboarding/Kitchen printers turned off"
            Feature.CUSTOMER_DISPLAY ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_CUSTOMER_DISPLAYS_ON else AnalyticsEvent.FEATURE_SETTING_CUSTOMER_DISPLAYS_OFF) to
                if (enabled) "Onboarding/Customer displays turned on" else "Onboarding/Customer displays turned off"
            Feature.DINING_OPTIONS ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_DINING_OPTIONS_ON else AnalyticsEvent.FEATURE_SETTING_DINING_OPTIONS_OFF) to
                if (enabled) "Onboarding/Dining options turned on" else "Onboarding/Dining options turned off"
            Feature.LOW_STOCK_NOTIFICATION ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_LOW_STOCK_EMAIL_ON else AnalyticsEvent.FEATURE_SETTING_LOW_STOCK_EMAIL_OFF) to
                if (enabled) "Onboarding/Low stock notification turned on" else "Onboarding/Low stock notification turned off"
            Feature.NEGATIVE_STOCK_ALERTS ->
                (if (enabled) AnalyticsEvent.FEATURE_SETTING_NEGATIVE_STOCK_ALERT_ON else AnalyticsEvent.FEATURE_SETTING_NEGATIVE_STOCK_ALERT_OFF) to
                if (enabled) "Onboarding/Negative stock alert turned on" else "Onboarding/Negative stock alert turned off"
        }

        // Both Mixpanel messages share EDIT_SETTINGS_ON_POS and are told apart only by the
        // EVENT_TYPE string.
        AnalyticsHub.emit(analyticsEvent)
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to mixpanelName)
        )
    }
    
    fun setFeatureEnabled(feature: Feature, enabled: Boolean) {
        // Tracking runs on every call, even when the value does not change, and it stays outside
        // update because update may rerun its lambda when the state changes concurrently.
        trackToggle(feature, enabled)
        _uiState.update { currentState ->
            val updatedFeatures = currentState.features.toMutableMap().apply {
                this[feature] = enabled
            }
            currentState.copy(features = updatedFeatures)
        }
    }
    
    fun saveChanges() {
        // The map is read before launching, so toggles made after this call are not part of this
        // save.
        val features = _uiState.value.features
        
        launchSafely(
            viewModelScope,
            "onSaveButtonClick",
            errorHandler
        ) {
            // The saved event and dismiss only run if this call returns without throwing; a thrown
            // exception skips them and reaches errorHandler.
            initFeatureCase(features)
            AnalyticsHub.emit(AnalyticsEvent.FEATURE_SETTING_SAVED)
            MixpanelHub.emit(
                MixpanelEvent.EDIT_SETTINGS_ON_POS,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Onboarding/Feature settings saved")
            )
            dismiss()
        }
    }
    
    /**
     * Property initializers run during construction, so this is set before saveChanges can be
     * called; SaveErrorHandler only stores the reference.
     */
    private val errorHandler: CoroutineExceptionHandler =
        SaveErrorHandler(this)

    fun dismiss() {
        router.goTo(LoginScreen.LoadingScreen(false))
    }
    
    /**
     * The edited state is left as it is; this only logs and navigates.
     */
    fun discardChanges() {
        AnalyticsHub.emit(AnalyticsEvent.FEATURE_SETTING_DISCARDED)
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Onboarding/Feature settings discarded")
        )
        dismiss()
    }

    data class FeatureSettingsUiState(
        val features: Map<Feature, Boolean>
    )
    
    /**
     * ShowErrorDialog is currently the only event.
     */
    sealed class OneTimeEvent {
        data object ShowErrorDialog : OneTimeEvent()
    }
}
