/*
 * Backs the login step where the user picks an outlet. On creation it loads the outlets into a
 * state flow, records the user's selection, and on Enter asks the select-outlet case which outcome
 * applies. Each outcome either navigates through the login flow or emits a one-off dialog event
 * that the screen collects. An IOException from the Enter coroutine becomes a no-internet dialog,
 * and other failures go to the shared view-model handler. setSelectedOutlet must run first,
 * because onEnterPressed and onCreatePosClicked both return early when nothing is selected.
 */
package com.valsalia.presentantion.login.loginchooseoutlet

import app.dispatch2.LoginScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import analytics.formatRootStatus
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.GetOutletsCase
import com.valsalia.domain.interactor.login.TryToSelectOutletWithSingleCashRegisterCase
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow

class LoginChooseOutletViewModel(
    private val flow: LoginRootFlow,
    getOutletsCase: GetOutletsCase,
    private val selectOutletWithSingleCashRegisterCase: TryToSelectOutletWithSingleCashRegisterCase,
    private val rootDetectionRepository: RootDetectionRepository,
) : ViewModel() {

    /**
     * Screen state. isEnterEnabled stays false until an outlet is selected.
     */
    data class State(
        val listOutlets: List<Outlet> = emptyList(),
        val selectedOutlet: Outlet? = null,
        val isEnterEnabled: Boolean = false,
    )

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * One-off dialog requests, sent on a shared flow so that they are not replayed as part of the
     * persistent state.
     */
    sealed class DialogEvent {
        data object ShowAddPOSDialog : DialogEvent()

        data object ShowPreviousShiftWasClosedDueToReceiptLimit : DialogEvent()

        data object ShowCashRegisterAlreadyLinked : DialogEvent()

        data object ShowNoInternetDialog : DialogEvent()
    }

    private val mutableEvents = createEventFlow<DialogEvent>()
    val events: SharedFlow<DialogEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val outlets = getOutletsCase.awaitSingleWith(Unit)
            // isEnterEnabled is derived from the current selection rather than set to false. If
            // the user selected an outlet before the list arrived, Enter stays enabled.
            mutableState.update { it.copy(listOutlets = outlets, isEnterEnabled = it.selectedOutlet != null) }
        }
    }

    fun onBackPressed() {
        flow.goBack()
    }

    fun onCreatePosClicked() {
        val currentState = mutableState.value
        // With no selection, no analytics event is tracked and no navigation happens.
        val outlet = currentState.selectedOutlet ?: return

        AnalyticsTracker.track(AnalyticsEvent.CREATE_POS_SCREEN)

        // A null outlet name is passed as an empty string.
        flow.goTo(LoginScreen.CreateCashRegisterScreen(outlet.id, outlet.name.orEmpty()))
    }

    fun onEnterPressed() {
        // Failures in this coroutine go to exceptionHandler below, so a network error shows a
        // dialog instead of reaching the default handler.
        viewModelScope.launchKeyed("onEnterPressed", exceptionHandler) {
            val id = mutableState.value.selectedOutlet ?: return@launchKeyed
            // The when is exhaustive over the five statuses. Three of them emit a dialog event,
            // and the other two navigate.
            when (selectOutletWithSingleCashRegisterCase.awaitSingleWith(id.id)) {
                TryToSelectOutletWithSingleCashRegisterCase.Status.AUTHORIZED -> {
                    navigateToSales()
                }

                TryToSelectOutletWithSingleCashRegisterCase.Status.NO_CASH_REGISTERS -> {
                    mutableEvents.tryEmit(DialogEvent.ShowAddPOSDialog)
                }

                TryToSelectOutletWithSingleCashRegisterCase.Status.CHOOSE_CASH_REGISTER -> {
                    // Several cash registers exist, so the user chooses one on the next screen for
                    // this outlet id.
                    flow.goTo(LoginScreen.ChooseCashRegisterScreen(id.id))
                }

                TryToSelectOutletWithSingleCashRegisterCase.Status.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT -> {
                    mutableEvents.tryEmit(DialogEvent.ShowPreviousShiftWasClosedDueToReceiptLimit)
                }

                TryToSelectOutletWithSingleCashRegisterCase.Status.CASH_REGISTER_ALREADY_LINKED -> {
                    mutableEvents.tryEmit(DialogEvent.ShowCashRegisterAlreadyLinked)
                }
            }
        }
    }

    fun setSelectedOutlet(outlet: Outlet) {
        // Any explicit selection enables Enter. It is never disabled again, because nothing here
        // clears selectedOutlet.
        mutableState.update { it.copy(selectedOutlet = outlet, isEnterEnabled = true) }
    }

    fun navigateToSales() {
        // Root status is read right before navigation, so the analytics event records the device
        // state at the moment of entering sales.
        val rootStatus = formatRootStatus(rootDetectionRepository.isRooted2())
        AnalyticsTracker.track(
            AnalyticsEvent.SALES_SCREEN,
            mapOf(AnalyticsEventParam.ROOTED_DEVICE to rootStatus),
        )
        // Also reached directly from onEnterPressed when the case reports AUTHORIZED.
        flow.goTo(LoginScreen.LoadingScreen(true))
    }

    // Network errors show a dialog; everything else goes to the default view model handler.
    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        when (exception) {
            is IOException -> mutableEvents.tryEmit(DialogEvent.ShowNoInternetDialog)
            else -> viewModelExceptionHandler.handleException(context, exception)
        }
    }
}
