/*
 * Drives the Tap to Pay settings screen by mirroring observed payment info into a state flow,
 * passing user actions to domain use cases and emitting one-off dialog events. At creation it
 * collects the payment info flow: the first emission also records a screen-view analytics event,
 * and every emission overwrites the State fields and clears loading. User handlers run in keyed
 * coroutines under a shared exception handler. The toggle and banner handlers patch state locally
 * after their use case returns. The enable button checks integration status before running the
 * activation check, then either navigates to the guide or emits a dialog.
 */
package com.valsalia.presentantion.settings.taptopay

import com.valsalia.presentantion.flow2.navigate
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.TapToPayActivationCase
import com.valsalia.domain.interactor.settings.DismissTapToPayPairedTerminalBannerCase
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase
import com.valsalia.domain.interactor.settings.SetTapToPayEnabledCase
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.settings.PaymentsOnboardingConstants
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen

/**
 * Back navigation goes through menuRouter, while forward navigation to the onboarding guide goes
 * through router.
 */
class TapToPayViewModel(
    private val router: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    observeValsaliaPaymentInfoCase: ObserveValsaliaPaymentInfoCase,
    private val syncValsaliaPaymentCase: SyncValsaliaPaymentCase,
    private val setTapToPayEnabledCase: SetTapToPayEnabledCase,
    private val dismissTapToPayPairedTerminalBannerCase: DismissTapToPayPairedTerminalBannerCase,
    private val checkTapToPayActivationCase: TapToPayActivationCase,
    private val openBackOfficeUrlWithAuthCase: OpenBackOfficeUrlWithAuthCase,
) : ViewModel() {

    /**
     * Starts from State defaults, so loading stays true and integrationStatus stays null until the
     * payment info flow first emits.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * The screen consumes these dialog requests once each; every emission in this class uses
     * tryEmit and ignores its result.
     */
    private val mutableEvents = createEventFlow<DialogEvent>()
    val events: SharedFlow<DialogEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // withIndex marks the first emission. The flow keeps emitting, but screen-view
            // tracking runs only for index 0, so it happens once per ViewModel.
            observeValsaliaPaymentInfoCase.execute(Unit)
                .withIndex()
                .collect(object : FlowCollector<IndexedValue<ObserveValsaliaPaymentInfoCase.Result>> {
                override suspend fun emit(value: IndexedValue<ObserveValsaliaPaymentInfoCase.Result>) {
                    val paymentInfo = value.value
                    if (value.index == 0) {
                        // Called with the onboarded flag, not the enabled flag. Onboarded true
                        // records the main screen view, and false records the start screen view.
                        trackScreenView(enabled = paymentInfo.tapToPayOnboarded)
                    }
                    // Every mirrored field is replaced on each emission, so values patched locally
                    // by the toggle or banner handlers hold only until the next emission.
                    mutableState.update {
                        it.copy(
                            loading = false,
                            onboarded = paymentInfo.tapToPayOnboarded,
                            enabled = paymentInfo.tapToPayEnabled,
                            pairedTerminalBannerDismissed = paymentInfo.pairedTerminalBannerDismissed,
                            integrationStatus = paymentInfo.status,
                            pairedTerminal = paymentInfo.terminal,
                        )
                    }
                }
            })
        }
    }

    fun onBackClick() {
        menuRouter.back()
    }

    fun onUiCreated() {
        // The sync result is not read here. Any refreshed status reaches the screen through the
        // flow collected in init.
        viewModelScope.launchKeyed("refresh_valsalia_payment_status", viewModelExceptionHandler) {
            syncValsaliaPaymentCase(true)
        }
    }

    fun onToggleChanged(enabled: Boolean) {
        // Skips a repeated value. For example, with state enabled=true, a toggle callback
        // reporting true returns before any analytics or use-case call.
        if (mutableState.value.enabled == enabled) return

        // Tracking runs before the coroutine starts, so the turn on or off event is recorded even
        // if the use case later throws.
        trackToggleEvent(enabled = enabled)

        viewModelScope.launchKeyed("set_tap_to_pay_enabled", viewModelExceptionHandler) {
            setTapToPayEnabledCase(enabled)
            // Reached only if the use case returns normally. A thrown exception goes to the
            // handler and leaves enabled unchanged.
            mutableState.update {
                it.copy(enabled = enabled)
            }
        }
    }

    fun onPairedTerminalBannerDismissed() {
        viewModelScope.launchKeyed("dismiss_tap_to_pay_banner", viewModelExceptionHandler) {
            // The banner counts as dismissed locally only after the use case returns.
            dismissTapToPayPairedTerminalBannerCase(Unit)
            mutableState.update {
                it.copy(pairedTerminalBannerDismissed = true)
            }
        }
    }

    fun onActivateAccountClick() {
        viewModelScope.launchKeyed("activate_valsalia_account", viewModelExceptionHandler) {
            // The back office's payments onboarding page, opened signed in.
            openBackOfficeUrlWithAuthCase(PaymentsOnboardingConstants.getPaymentsOnboarding().key)
        }
    }

    fun onEnableTapToPayClick() {
        AnalyticsTracker.track(AnalyticsEvent.ENABLE_TAP_TO_PAY_PRESSED)
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Enable Tap to Pay pressed")
        )
        // A null status, as before the first emission, fails this check, so the not-activated
        // dialog is shown.
        val integrationStatus = mutableState.value.integrationStatus
        if (integrationStatus != ValsaliaPaymentIntegrationStatus.INTEGRATED) {
            trackOnboardingRequiredDialog()
            mutableEvents.tryEmit(DialogEvent.ShowAccountNotActivatedDialog)
            return
        }

        viewModelScope.launchKeyed("check_tap_to_pay_support", viewModelExceptionHandler) {
            // Branch order matters. Supported and Restricted are matched before the general
            // Checked type test, so only the remaining Checked results fall through to the
            // unable-to-enable dialog. An Activated result emits nothing.
            when (val result = checkTapToPayActivationCase(Unit)) {
                ActivationResult.Error.NfcDisabled -> mutableEvents.tryEmit(DialogEvent.ShowNfcDisabledDialog)
                ActivationResult.Error.DeveloperOptionsEnabled -> mutableEvents.tryEmit(DialogEvent.ShowDeveloperOptionsEnabledDialog)
                is ActivationResult.Error.PlayServicesUnavailable -> mutableEvents.tryEmit(
                    DialogEvent.ShowGooglePlayServicesUnavailableDialog(result.errorCode),
                )
                ActivationResult.Error.UnableToEnable -> mutableEvents.tryEmit(DialogEvent.ShowUnableToEnableDialog)
                // A device that passes the check goes on to the Tap to Pay guide, which enables it; any other
                // check result cannot be enabled.
                ActivationResult.Checked.Supported, ActivationResult.Checked.Restricted ->
                    router.goTo(SettingsScreen.TapToPayOnboardingScreen)
                is ActivationResult.Checked, ActivationResult.NotSupported -> mutableEvents.tryEmit(DialogEvent.ShowUnableToEnableDialog)
                is ActivationResult.Activated -> Unit
            }
        }
    }

    /**
     * Each subtype maps to one dialog the screen shows. Only the Play Services case carries data.
     */
    sealed class DialogEvent {
        /**
         * Valsalia Payments integration is not completed yet, so Tap to Pay cannot be enabled.
         */
        data object ShowAccountNotActivatedDialog : DialogEvent()

        data object ShowNfcDisabledDialog : DialogEvent()
        data object ShowDeveloperOptionsEnabledDialog : DialogEvent()
        /**
         * errorCode is copied unchanged from the PlayServicesUnavailable activation result.
         */
        data class ShowGooglePlayServicesUnavailableDialog(val errorCode: Int) : DialogEvent()
        data object ShowUnableToEnableDialog : DialogEvent()
    }

    /**
     * Defaults describe the screen before any payment info has arrived.
     */
    data class State(
        val loading: Boolean = true,
        val onboarded: Boolean = false,
        val enabled: Boolean = false,
        val pairedTerminalBannerDismissed: Boolean = false,
        val integrationStatus: ValsaliaPaymentIntegrationStatus? = null,
        val pairedTerminal: ValsaliaTerminal? = null,
    ) {
        /**
         * Computed once per instance, and every copy in this class builds a new instance, so it
         * tracks each update. For example, onboarded, enabled, a paired terminal and an
         * undismissed banner give true, and dismissing the banner makes it false.
         */
        val canEnableToggle: Boolean =
            onboarded && enabled && pairedTerminal != null && !pairedTerminalBannerDismissed
    }

    /**
     * The two branches differ in both the analytics event and the Mixpanel screen name.
     */
    private fun trackScreenView(enabled: Boolean) {
        if (enabled) {
            AnalyticsTracker.track(AnalyticsEvent.TAP_TO_PAY_SCREEN)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Settings/Tap to Pay")
            )
        } else {
            AnalyticsTracker.track(AnalyticsEvent.TAP_TO_PAY_START_SCREEN)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Settings/Tap to Pay Start Screen")
            )
        }
    }

    private fun trackToggleEvent(enabled: Boolean) {
        // Both trackers receive a matching on or off label derived from the same flag.
        val analyticsEvent = if (enabled) AnalyticsEvent.TAP_TO_PAY_TURN_ON else AnalyticsEvent.TAP_TO_PAY_TURN_OFF
        val mixpanelEvent = if (enabled) "Tap to Pay turned on" else "Tap to Pay turned off"
        AnalyticsTracker.track(analyticsEvent)
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to mixpanelEvent)
        )
    }

    /**
     * Records the dialog in both trackers, with its source given in each tracker's own naming
     * style.
     */
    private fun trackOnboardingRequiredDialog() {
        AnalyticsTracker.track(
            AnalyticsEvent.VALSALIA_PAYMENTS_ONBOARDING_REQUIRED_DIALOG,
            mapOf(AnalyticsEventParam.SOURCE to "tap_to_pay_start_screen")
        )
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to "Valsalia Payments onboarding required dialog",
                MixpanelEventParam.SOURCE to "Tap to Pay Start Screen"
            )
        )
    }
}
