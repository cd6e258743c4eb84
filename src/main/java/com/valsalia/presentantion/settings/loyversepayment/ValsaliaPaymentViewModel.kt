/*
 * Drives a payment-terminal settings screen through one State flow plus a flow of one-off
 * UiEffects for dialogs. The init block collects the observed payment info, which fills the owner
 * flag, integration status, terminal and tap-to-pay flag, and clears loading on every emission.
 * Click handlers either navigate through the two routers or launch keyed coroutines that sync or
 * delete. Each of those coroutines sets loading before it starts and clears it when it finishes.
 * They all share one exception handler, which also clears loading. Sync-on-open and delete run on
 * the injected scope rather than viewModelScope.
 */
package com.valsalia.presentantion.settings.loyversepayment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase
import com.valsalia.domain.interactor.observe
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.settings.PaymentsOnboardingConstants
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The injected scope is separate from viewModelScope, so work launched on it in onUiCreated and
 * deleteTerminal is not tied to this ViewModel's own scope.
 */
class ValsaliaPaymentViewModel(
    private val router: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val observeValsaliaPaymentInfoCase: ObserveValsaliaPaymentInfoCase,
    private val syncValsaliaPaymentCase: SyncValsaliaPaymentCase,
    private val deleteValsaliaTerminalCase: DeleteValsaliaTerminalCase,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * loading starts true, so the screen shows progress until the first info emission arrives or a
     * coroutine fails.
     */
    data class State(
        val isOwner: Boolean = false,
        val integrationsStatus: ValsaliaPaymentIntegrationStatus? = null,
        val terminal: ValsaliaTerminal? = null,
        val loading: Boolean = true,
        val isSelectionMode: Boolean = false,
        val tapToPayEnabled: Boolean = false,
    )

    /**
     * One-off effects sent through events. ShowDeleteConfirmation carries the callback that runs
     * only when the user confirms.
     */
    sealed class UiEffect {
        data object ShowNoInternet : UiEffect()
        data class ShowDeleteConfirmation(val onConfirm: () -> Unit) : UiEffect()
        data object ShowTapToPayEnabledBlocksAddDialog : UiEffect()
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<UiEffect>()
    val events = mutableEvents.asSharedFlow()

    // Clears the loading flag before handing the error to the shared handler
    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        mutableState.update { state -> state.copy(loading = false) }
        viewModelExceptionHandler.handleException(context, exception)
    }

    init {
        // Collection runs until viewModelScope ends. If the stream throws, the handler clears
        // loading and no further info arrives.
        viewModelScope.launch(exceptionHandler) {
            observeValsaliaPaymentInfoCase.observe(Unit).collect { info ->
                mutableState.update { state ->
                    state.copy(
                        isOwner = info.isOwner,
                        integrationsStatus = info.status,
                        terminal = info.terminal,
                        loading = false,
                        tapToPayEnabled = info.tapToPayEnabled
                    )
                }
            }
        }
    }

    fun onGoToBackOfficeButtonClick() {
        AnalyticsHub.emit(AnalyticsEvent.VALSALIA_PAYMENTS_GET_STARTED_PRESSED)
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Acme Pay get started pressed")
        )
        // loading is set synchronously before the launch, so the UI shows progress before the sync
        // starts.
        mutableState.update { state -> state.copy(loading = true) }
        viewModelScope.launchKeyed("go_to_back_office_click", exceptionHandler) {
            when (val result = syncValsaliaPaymentCase(true)) {
                is SyncValsaliaPaymentCase.SyncResult.Success -> {
                    // The onboarding web page opens only while the integration is not yet
                    // INTEGRATED. An already integrated account stays on this screen.
                    if (result.status != ValsaliaPaymentIntegrationStatus.INTEGRATED) {
                        router.goTo(SettingsScreen.ShowWebPageScreen(PaymentsOnboardingConstants.getPaymentsOnboarding()))
                    }
                }

                is SyncValsaliaPaymentCase.SyncResult.NoInternet -> mutableEvents.emit(UiEffect.ShowNoInternet)
            }
            // Reached after both result branches. If the sync throws, this line is skipped and the
            // exception handler clears loading instead.
            mutableState.update { state -> state.copy(loading = false) }
        }
    }

    fun onUiCreated() {
        AnalyticsHub.emit(AnalyticsEvent.PAYMENT_TERMINAL_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Payment terminal")
        )
        scope.launchKeyed("refresh_valsalia_payment", exceptionHandler) {
            // The sync result is ignored here. Only the loading flag is cleared afterwards, and
            // status changes reach the state solely through the init collector.
            syncValsaliaPaymentCase(true)
            mutableState.update { it.copy(loading = false) }
        }
    }

    fun onBackClick() {
        menuRouter.back()
    }

    fun onAddTerminalClick() {
        // With tap-to-pay enabled, adding a terminal is blocked and a dialog is shown instead of
        // navigating.
        if (mutableState.value.tapToPayEnabled) {
            mutableEvents.tryEmit(UiEffect.ShowTapToPayEnabledBlocksAddDialog)
            return
        }
        // Passing null opens the edit screen with no terminal. openTerminal does the same when
        // state holds none, but without this tap-to-pay check.
        router.goTo(SettingsScreen.EditValsaliaTerminalScreen(null))
    }

    fun onTerminalClick() {
        // In selection mode a tap only leaves the mode and does not open the terminal.
        if (mutableState.value.isSelectionMode) {
            exitSelectionMode()
            return
        }
        openTerminal()
    }

    fun enterSelectionMode() {
        // Selection mode can only start while a terminal is in state. Without one, the call does
        // nothing.
        if (mutableState.value.terminal != null) {
            mutableState.update { it.copy(isSelectionMode = true) }
        }
    }

    fun exitSelectionMode() {
        mutableState.update { it.copy(isSelectionMode = false) }
    }

    fun onDeleteClick() {
        // Deletion is deferred: deleteTerminal runs only if the confirmation dialog invokes
        // onConfirm.
        mutableEvents.tryEmit(UiEffect.ShowDeleteConfirmation(onConfirm = { deleteTerminal() }))
    }

    fun onSettingsMenuClick() {
        menuRouter.openMenu()
    }

    private fun deleteTerminal() {
        mutableState.update { it.copy(loading = true) }
        // The type is read before launching. With no terminal it defaults to INTERNET, so
        // analytics get "internet" and "Internet terminal".
        val type = mutableState.value.terminal?.type ?: ValsaliaTerminalType.INTERNET
        scope.launchKeyed("delete_terminal", exceptionHandler) {
            // No terminal id is passed; the case takes Unit and decides what to delete itself.
            when (deleteValsaliaTerminalCase(Unit)) {
                DeleteValsaliaTerminalCase.ExecutionResult.Success -> {
                    AnalyticsHub.emit(
                        AnalyticsEvent.VALSALIA_PAYMENTS_TERMINAL_DELETED,
                        mapOf(AnalyticsEventParam.TERMINAL_TYPE to type.toAnalyticsName())
                    )
                    MixpanelHub.emit(
                        MixpanelEvent.EDIT_SETTINGS_ON_POS,
                        mapOf(
                            MixpanelEventParam.EVENT_TYPE to "Acme Pay terminal deleted",
                            MixpanelEventParam.TERMINAL_TYPE to toDisplayName(type)
                        )
                    )
                    // Success also leaves selection mode. The terminal field is not cleared here;
                    // it changes only through the init collector.
                    mutableState.update { it.copy(loading = false, isSelectionMode = false) }
                }

                // On NoInternet, selection mode stays on, and the no-internet effect follows
                // clearing loading.
                DeleteValsaliaTerminalCase.ExecutionResult.NoInternet -> {
                    mutableState.update { it.copy(loading = false) }
                    mutableEvents.emit(UiEffect.ShowNoInternet)
                }
            }
        }
    }

    fun openTerminal() {
        // The terminal may be null here, in which case the edit screen receives null just as when
        // adding.
        val terminal = mutableState.value.terminal
        router.goTo(
            SettingsScreen.EditValsaliaTerminalScreen(terminal?.toUi())
        )
    }

    /**
     * Lowercase names go to AnalyticsHub and toDisplayName feeds Mixpanel. Both whens are
     * exhaustive over the enum, so a new terminal type must be added to each.
     */
    private fun ValsaliaTerminalType.toAnalyticsName(): String = when (this) {
        ValsaliaTerminalType.INTERNET -> "internet"
        ValsaliaTerminalType.BLUETOOTH -> "bluetooth"
    }

    private fun toDisplayName(type: ValsaliaTerminalType): String = when (type) {
        ValsaliaTerminalType.INTERNET -> "Internet terminal"
        ValsaliaTerminalType.BLUETOOTH -> "Bluetooth terminal"
    }
}
