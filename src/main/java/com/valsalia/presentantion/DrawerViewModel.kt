/*
 * Drives the navigation drawer: it copies drawer values from a use-case flow into a StateFlow,
 * keeps the selected item in step with the router's current screen, and sends item clicks through
 * the router. One-off UI events, namely the wrong system date/time warning and firmware update
 * results, go out on a SharedFlow. The firmware observer starts in init and runs for the view
 * model's lifetime. start() must be called to check the date/time and begin the drawer-values
 * observer, and stopNavigationObserver or onCleared cancels that observer. The date/time dialog
 * and back-office actions run in the injected scope, not in viewModelScope.
 */
package com.valsalia.presentantion

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.login.OpenBackOfficeUrlCase
import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.presentantion.flow2.FlowScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Owns navigation drawer state and actions.
 *
 * Handles:
 * - navigation drawer values
 * - currently selected drawer item
 * - drawer navigation clicks
 * - back office opening
 * - system date/time warning handling
 */
class DrawerViewModel(
    private val router: MainDorviVo,
    private val observeNavigationDrawerValuesCase: ObserveNavigationDrawerValuesCase,
    private val openBackOfficeUrlCase: OpenBackOfficeUrlCase,
    private val getIsSystemDateTimeCorrectCase: GetIsSystemDateTimeCorrectCase,
    private val setIsDateTimeDialogShowedCase: SetIsDateTimeDialogShowedCase,
    private val openAppCase: AppPackageLookupCase,
    private val observeValsaliaBluetoothFirmwareUpdateCase: FirmwareUpdateStateCase,
    private val scope: CoroutineScope
) : ViewModel() {

    enum class DrawerItem {
        SALE,
        RECEIPTS,
        TRADE_ITEMS,
        SHIFTS,
        BACK_OFFICE,
        SETTINGS,
        SUPPORT,
        APPS
    }

    /**
     * Before the first drawer-values emission or selection sync, the fields hold these defaults,
     * with SALE as the selected item.
     */
    data class State(
        val cashRegisterName: String = "",
        val outletName: String = "",
        val merchantName: String? = null,
        val pinCoded: Boolean = false,
        val useShift: Boolean = false,
        val hasBackOfficeAccess: Boolean = false,
        val appMenuAvailable: Boolean = false,
        val selectedDrawerItem: DrawerItem = DrawerItem.SALE
    )

    sealed class UiEvent {
        data object ShowIncorrectSystemDateTime : UiEvent()
        data object ShowFirmwareUpdateCompleted : UiEvent()
        data object ShowFirmwareUpdateFailed : UiEvent()
    }

    private val mutableState = MutableStateFlow(State())
    /**
     * Holds the drawer-values collector so that stopNavigationObserver and onCleared can cancel
     * it; the firmware collector is not kept here.
     */
    private var navigationJob: Job? = null

    val state: StateFlow<State> = mutableState.asStateFlow()
    /**
     * With replay 0, a collector that subscribes late misses earlier events. One extra buffer slot
     * with DROP_OLDEST lets tryEmit always succeed: if two events arrive before the UI collects,
     * only the newer one is kept.
     */
    val events = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Keeps the last firmware state so that handleFirmwareUpdate can react to a transition, not
     * just to the current state.
     */
    private var firmwareUpdateState: FirmwareUpdateState = FirmwareUpdateState.Idle

    init {
        // catch logs an upstream error, and after that the flow completes, so no further firmware
        // states are handled for this view model.
        viewModelScope.launch {
            observeValsaliaBluetoothFirmwareUpdateCase.asFlow()
                .catch { Timber.e(it) }
                .collect { updateState ->
                    handleFirmwareUpdate(updateState)
                }
        }
    }

    /**
     * Both calls only launch coroutines and return at once, so the date/time check and the first
     * drawer-values emission may finish in either order.
     */
    fun start() {
        checkSystemDateTime()
        observeNavigationDrawerValues()
    }

    /**
     * Stops only the drawer-values observer; firmware events keep flowing. Calling start() again
     * resumes it but also repeats the date/time check.
     */
    fun stopNavigationObserver() {
        navigationJob?.cancel()
        navigationJob = null
    }

    override fun onCleared() {
        super.onCleared()
        navigationJob?.cancel()
        navigationJob = null
    }

    fun onDrawerItemSelected(drawerItem: DrawerItem) {
        when (drawerItem) {
            // SALE passes no replacePredicate, so the router's own default applies. Like every
            // other branch, the selection changes only if the router reports the navigation as
            // confirmed.
            DrawerItem.SALE -> router.goTo(FlowScreen.Sale) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            // Every item except SALE passes the same replacePredicate lambda, which returns false only
            // for FlowScreen.Sale.
            DrawerItem.RECEIPTS -> router.goTo(
                FlowScreen.Receipts,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            DrawerItem.TRADE_ITEMS -> router.goTo(
                FlowScreen.TradeItems,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            DrawerItem.SHIFTS -> router.goTo(
                FlowScreen.Shifts,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            // Back office opens a URL and never changes the selected item.
            DrawerItem.BACK_OFFICE -> handleOnBackofficeClick()
            DrawerItem.SETTINGS -> router.goTo(
                FlowScreen.Settings,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            DrawerItem.SUPPORT -> router.goTo(
                FlowScreen.Support,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
            DrawerItem.APPS -> router.goTo(
                FlowScreen.Apps,
                replacePredicate = { key ->
                    key !is FlowScreen.Sale
                }
            ) { confirmed ->
                selectDrawerItemIfConfirmed(drawerItem, confirmed)
            }
        }
    }

    /**
     * Re-derives the selection from the router's current screen, for navigation that did not go
     * through onDrawerItemSelected.
     */
    fun refreshSelectedDrawerItem() {
        syncSelectedDrawerItem()
    }

    /**
     * Dismissing still records the dialog as shown (true), but system settings are not opened.
     */
    fun onSystemDateTimeCancel() {
        scope.launch(viewModelExceptionHandler) {
            setIsDateTimeDialogShowedCase.awaitCompletableWith(true)
        }
    }

    fun onSystemDateTimeConfirm() {
        scope.launch(viewModelExceptionHandler) {
            // The flag is set first; if that call throws, the coroutine ends in the exception
            // handler and system settings are not opened.
            setIsDateTimeDialogShowedCase.awaitCompletableWith(true)
            openAppCase.awaitCompletableWith(AppPackage.SYSTEM_SETTINGS)
        }
    }

    // ---------------------------------
    // UI state
    // ---------------------------------
    private fun observeNavigationDrawerValues() {
        // Launched in viewModelScope, so the collector is also cancelled when the view model is
        // cleared, apart from the explicit cancel in onCleared.
        navigationJob = viewModelScope.launch {
            observeNavigationDrawerValuesCase.asFlow()
                .catch { Timber.e(it) }
                .collectLatest { values ->
                    mutableState.update { state ->
                        state.copy(
                            cashRegisterName = values.cashRegisterName,
                            outletName = values.outlet,
                            merchantName = values.merchantName,
                            pinCoded = values.pinCoded,
                            useShift = values.useShift,
                            hasBackOfficeAccess = values.hasBackOfficeAccess,
                            appMenuAvailable = values.appMenuAvailable
                        )
                    }
                    // The selection is re-synced after every values emission, so it follows the
                    // router's screen even when another path changed it.
                    syncSelectedDrawerItem()
                }
        }
    }

    // ---------------------------------
    // Navigation drawer selection
    // ---------------------------------
    private fun selectDrawerItemIfConfirmed(
        drawerItem: DrawerItem,
        confirmed: Boolean
    ) {
        // A refused navigation leaves the previous selection in place.
        if (!confirmed) return

        mutableState.update { state ->
            state.copy(selectedDrawerItem = drawerItem)
        }
    }

    private fun syncSelectedDrawerItem() {
        // router.currentKey must be a FlowScreen or the cast throws. The when has no else branch,
        // so a new FlowScreen needs a branch here; no screen maps to BACK_OFFICE.
        val selected = when (router.currentKey as FlowScreen) {
            FlowScreen.Sale -> DrawerItem.SALE
            FlowScreen.Receipts -> DrawerItem.RECEIPTS
            FlowScreen.TradeItems -> DrawerItem.TRADE_ITEMS
            FlowScreen.Shifts -> DrawerItem.SHIFTS
            FlowScreen.Settings -> DrawerItem.SETTINGS
            FlowScreen.Apps -> DrawerItem.APPS
            FlowScreen.Support -> DrawerItem.SUPPORT
        }

        mutableState.update { state ->
            state.copy(selectedDrawerItem = selected)
        }
    }

    /**
     * The new state is stored before branching, so every state, including ones that emit nothing,
     * becomes the previous one for the next call. Examples: Installing(APP_LAUNCH) then Idle emits
     * Completed; Installing from another source then Idle emits nothing; each Failed with
     * APP_LAUNCH emits Failed.
     */
    private fun handleFirmwareUpdate(newState: FirmwareUpdateState) {
        val previous = firmwareUpdateState
        firmwareUpdateState = newState

        when (newState) {
            is FirmwareUpdateState.Failed -> {
                if (newState.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH) {
                    events.tryEmit(UiEvent.ShowFirmwareUpdateFailed)
                }
            }

            FirmwareUpdateState.Idle -> {
                val previousWasAppLaunchInstall =
                    previous is FirmwareUpdateState.Installing &&
                        previous.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH

                if (previousWasAppLaunchInstall) {
                    events.tryEmit(UiEvent.ShowFirmwareUpdateCompleted)
                }
            }

            else -> Unit
        }
    }

    // ---------------------------------
    // System checks / external apps
    // ---------------------------------
    private fun checkSystemDateTime() {
        // Runs on each start(). emit is used here instead of tryEmit, but with the free buffer
        // slot it normally does not suspend.
        viewModelScope.launch(viewModelExceptionHandler) {
            val isCorrect = getIsSystemDateTimeCorrectCase.executeSuspend()
            if (!isCorrect) {
                events.emit(UiEvent.ShowIncorrectSystemDateTime)
            }
        }
    }

    private fun handleOnBackofficeClick() {
        // Errors from opening the back office go to viewModelExceptionHandler, not to the UI.
        scope.launch(viewModelExceptionHandler) {
            openBackOfficeUrlCase.awaitCompletable()
        }
    }
}
