/*
 * Backs a settings menu screen. At start it loads setting info into a StateFlow whose flags
 * control which menu entries and banner are shown. Clicks run use cases on the injected scope, and
 * one-off outcomes such as dialogs and errors go out as Action values on a shared flow. Logout
 * runs in two steps: logout() checks for unsent data and emits a confirmation Action. Its callback
 * sends sign-out analytics and calls logoutInternal(), which emits a loading Action and then runs
 * the logout use case; both steps launch under the same "logout" key.
 */
package com.valsalia.presentantion.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.GetTapToPaySupportCase
import com.valsalia.domain.interactor.settings.CheckForLogoutCase
import com.valsalia.domain.interactor.settings.DisableBackOfficeSettingsBannerCase
import com.valsalia.domain.interactor.settings.GetSettingInfoCase
import com.valsalia.domain.interactor.settings.LogoutCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlSettingsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import com.valsalia.presentantion.settings.view.SettingsScreen
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SettingsMenuViewModel(
    private val router: SettingsDorviVo,
    private val getSettingInfoCase: GetSettingInfoCase,
    private val checkForLogoutCase: CheckForLogoutCase,
    private val openBackOfficeUrlSettingsCase: OpenBackOfficeUrlSettingsCase,
    private val disableBackOfficeSettingsBannerCase: DisableBackOfficeSettingsBannerCase,
    private val logoutCase: LogoutCase,
    private val isTapToPaySupportedUseCase: GetTapToPaySupportCase,
    private val canManageValsaliaTerminalCase: CanManageValsaliaTerminalCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * With replay 0 and one extra buffer slot, emit never suspends. An Action emitted while
     * nothing collects is not replayed later, and if a collector falls behind, only the newest
     * buffered Action is kept.
     */
    val events = MutableSharedFlow<Action>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch(this@SettingsMenuViewModel.viewModelExceptionHandler) {
            val settingInfo = getSettingInfoCase.execute()
            // Any activation result other than NotSupported counts as supported.
            val isTapToPaySupported = isTapToPaySupportedUseCase.execute() !is ActivationResult.NotSupported
            // The terminal permission check runs only when the payment feature is enabled.
            // Otherwise the use case is not called and the menu stays hidden.
            val isPaymentTerminalVisible = if (settingInfo.valsaliaPaymentEnabled) {
                canManageValsaliaTerminalCase.execute()
            } else false
            // All loaded flags are written in one update, so collectors never see a partly filled
            // state. Tap to Pay needs both the payment feature and device support.
            mutableState.update {
                it.copy(
                    ownerEmail = settingInfo.ownerEmail,
                    isCDSMenuVisible = settingInfo.isCustomerDisplayEnabled,
                    isPaymentMenuVisible = settingInfo.hasConfigurablePaymentType,
                    isSettingBannerEnabled = settingInfo.isSettingBannerEnabled,
                    isSaudiEInvoicingEnabled = settingInfo.isSaudiEInvoiceEnabled,
                    isPaymentTerminalMenuVisible = isPaymentTerminalVisible,
                    isTapToPayMenuVisible = settingInfo.valsaliaPaymentEnabled && isTapToPaySupported
                )
            }
        }
    }

    /**
     * Only reachable from the onConfirm callbacks built in logout(). The loading Action is emitted
     * before logoutCase runs, so the UI can show progress during logout.
     */
    private fun logoutInternal() {
        scope.launchKeyed(key = "logout",
            context = this@SettingsMenuViewModel.viewModelExceptionHandler,
        ) {
            events.emit(Action.ShowLogoutLoading)
            logoutCase(Unit)
        }
    }

    /**
     * Sends the same sign-out event to both trackers, before logoutInternal() starts.
     */
    private fun sendSignOutAnalytics() {
        AnalyticsTracker.track(AnalyticsEvent.SIGN_OUT)
        MixpanelTracker.track(MixpanelEvent.SIGN_OUT)
    }

    fun logout() {
        scope.launchKeyed(key = "logout",
            context = this@SettingsMenuViewModel.viewModelExceptionHandler,
        ) {
            // The checks run in a fixed order and the first true flag wins. For example, with
            // unsent transaction events and unsent open receipts both present, only
            // ShowThereAreUnsentTransactionsEvents is emitted. The first two Actions carry no
            // onConfirm, so this code offers no logout path from them.
            val logoutAction = checkForLogoutCase(null).run {
                when {
                    thereIsUnsentTransactionEvents -> Action.ShowThereAreUnsentTransactionsEvents
                    thereIsUnsentArchiveReceipts -> Action.ShowThereAreUnsentArchiveReceiptsConfirmation
                    thereIsUnsentOpenReceipts -> Action.ShowConfirmLogoutAction {
                        sendSignOutAnalytics()
                        logoutInternal()
                    }
                    thereIsUnsentOtherEvents -> Action.ShowConfirmSignOutAction {
                        sendSignOutAnalytics()
                        logoutInternal()
                    }
                    else -> Action.ShowConfirmAction {
                        sendSignOutAnalytics()
                        logoutInternal()
                    }
                }
            }
            events.emit(logoutAction)
        }
    }

    fun onGoToBackOfficeButtonClick() {
        scope.launchKeyed(key = "onGoToBackOfficeButtonClick",
            context = this@SettingsMenuViewModel.viewModelExceptionHandler,
        ) {
            try {
                // OK hides the banner in state only. NO_INTERNET and an IOException both emit
                // ShowNoInternetConnection, and any other exception goes to the exception handler.
                when (openBackOfficeUrlSettingsCase.execute()) {
                    OpenBackOfficeUrlSettingsCase.Result.OK -> mutableState.update { it.copy(isSettingBannerEnabled = false) }
                    OpenBackOfficeUrlSettingsCase.Result.NO_INTERNET -> events.emit(Action.ShowNoInternetConnection)
                }
            } catch (ioException: IOException) {
                events.emit(Action.ShowNoInternetConnection)
            }
        }
    }

    fun onGotItButtonClick() {
        scope.launchKeyed(key = "onGotItButtonClick",
            context = this@SettingsMenuViewModel.viewModelExceptionHandler,
        ) {
            // The banner is disabled in storage before it is hidden in state. If execute throws,
            // the state update is skipped.
            disableBackOfficeSettingsBannerCase.execute()
            mutableState.update { it.copy(isSettingBannerEnabled = false) }
        }
    }

    fun onMenuSelect(menu: State.Menu?) {
        // currentMenu is stored even when menu is null or no navigation follows.
        mutableState.update { it.copy(currentMenu = menu) }
        val currentKey = router.currentKey
        val targetScreen = when (menu) {
            null -> null
            State.Menu.GENERAL -> SettingsScreen.General
            State.Menu.PRINTERS -> SettingsScreen.Printers
            State.Menu.TAXES -> SettingsScreen.Taxes
            State.Menu.CUSTOMER_DISPLAYS -> SettingsScreen.CustomerDisplays
            State.Menu.PAYMENT_TYPES -> SettingsScreen.PaymentTypes
            State.Menu.SAUDI_E_INVOICING -> SettingsScreen.SaudiEInvoicing
            State.Menu.VALSALIA_PAYMENT -> SettingsScreen.ValsaliaPayment
            State.Menu.TAP_TO_PAY -> SettingsScreen.TapToPay
        }
        // Navigation is skipped for a null menu or when the router already shows the target
        // screen.
        if (targetScreen != null && currentKey != targetScreen) {
            // From a screen other than Main, a predicate matching the current key is passed along
            // with the target. For example, selecting TAXES while on Printers passes Taxes and a
            // predicate that matches Printers. From Main, null is passed.
            router.navigate(
                targetScreen,
                if (currentKey != SettingsScreen.Main) {
                    { key: Any -> key == currentKey }
                } else null
            )
        }
    }

    /**
     * Until init's update runs, the email is empty and every optional menu and the banner are
     * hidden.
     */
    data class State(
        val ownerEmail: String = "",
        val isCDSMenuVisible: Boolean = false,
        val isPaymentMenuVisible: Boolean = false,
        val isSettingBannerEnabled: Boolean = false,
        val currentMenu: Menu? = null,
        val isSaudiEInvoicingEnabled: Boolean = false,
        val isPaymentTerminalMenuVisible: Boolean = false,
        val isTapToPayMenuVisible: Boolean = false,
    ) {
        /**
         * onMenuSelect maps each entry to exactly one SettingsScreen, so a new entry needs a
         * matching branch there.
         */
        enum class Menu {
            PRINTERS,
            TAXES,
            CUSTOMER_DISPLAYS,
            PAYMENT_TYPES,
            GENERAL,
            SAUDI_E_INVOICING,
            VALSALIA_PAYMENT,
            TAP_TO_PAY,
        }
    }

    sealed class Action {

        data object ShowThereAreUnsentTransactionsEvents : Action()

        data object ShowThereAreUnsentArchiveReceiptsConfirmation : Action()

        data object ShowNoInternetConnection : Action()

        data object ShowLogoutLoading : Action()

        /**
         * These three Actions carry the callback that performs sign-out. The UI decides whether to
         * invoke it.
         */
        class ShowConfirmLogoutAction(val onConfirm: () -> Unit) : Action()

        class ShowConfirmSignOutAction(val onConfirm: () -> Unit) : Action()

        class ShowConfirmAction(val onConfirm: () -> Unit) : Action()
    }
}
