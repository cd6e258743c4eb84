/*
 * Drives the screen where a cash register is chosen for an outlet, with the outlet id taken from
 * the screen parameter. On creation it loads that outlet's registers once. If every register is in
 * use, it returns to the sign-in screen. Otherwise it fills State with the list. Selection updates
 * State, and pressing enter runs the select use case. Its result either navigates onward or emits
 * one-off ViewEvents through the event flow, and a nested handler maps network failures during
 * that call to an event.
 */
package com.valsalia.presentantion.login.choosecashregister

import app.dispatch2.LoginScreen
import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.CashRegister
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.GetCashRegistersByOutletIdCase
import com.valsalia.domain.interactor.login.SelectCashRegisterCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.dispatch2.LoginRootFlow

class LoginChooseCashRegisterViewModel @AssistedInject constructor(
    @Assisted private val param: LoginScreen.ChooseCashRegisterScreen,
    private val flow: LoginRootFlow,
    private val getCashRegister: GetCashRegistersByOutletIdCase,
    private val selectCashRegisterCase: SelectCashRegisterCase
) : ViewModel() {

    /**
     * The single source of UI state; it changes only through update with copy, and the UI reads it
     * through the read-only state.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()
    /**
     * Only onEnterPressed uses this handler; the initial load uses viewModelExceptionHandler, so
     * an IOException while loading registers does not emit ShowNoInternetDialog.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)

    /**
     * The load runs once per ViewModel instance and is not retried on failure.
     */
    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val getCashRegistersResult: GetCashRegistersByOutletIdCase.Response =
                getCashRegister.awaitSingleWith(param.outletId)
            when (getCashRegistersResult.result) {
                GetCashRegistersByOutletIdCase.Status.ALL_CASH_REGISTERS_USED -> {
                    // Pops screens until the sign-in screen is the current one, instead of going
                    // back a single step.
                    flow.goBackTo { it == LoginScreen.LoginSignInScreen }
                }
                GetCashRegistersByOutletIdCase.Status.HAS_AVAILABLE_CASH_REGISTERS -> {
                    // Keeps any register picked before loading finished, and enables enter only
                    // when such a pick exists.
                    mutableState.update {
                        it.copy(
                            listCashRegisters = getCashRegistersResult.cashRegisters,
                            selectedCashRegister = it.selectedCashRegister,
                            isEnterButtonEnabled = it.selectedCashRegister != null
                        )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the loading use case when the ViewModel is destroyed.
        getCashRegister.dispose()
    }

    fun onCashRegisterSelected(cashRegister: CashRegister) {
        // Enter becomes enabled as soon as any register is picked; the pick is not checked against
        // the loaded list.
        mutableState.update { it.copy(selectedCashRegister = cashRegister, isEnterButtonEnabled = true) }
    }

    fun onEnterPressed() {
        viewModelScope.launchKeyed("onEnterPressed", exceptionHandler) {
            // With no register selected, the coroutine ends without calling the use case or
            // emitting anything.
            val selectedCashRegister = mutableState.value.selectedCashRegister ?: return@launchKeyed
            val result: SelectCashRegisterCase.Result =
                selectCashRegisterCase.awaitSingleWith(selectedCashRegister.id)
            when (result) {
                SelectCashRegisterCase.Result.SUCCESS -> navigateToMain()
                SelectCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED -> {
                    mutableEvents.tryEmit(ViewEvent.ShowCashRegisterAlreadyLinked)
                }

                SelectCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT -> {
                    // The flag stays in State after the one-off event below has been consumed.
                    mutableState.update { it.copy(isPreviousShiftClosedMsgShown = true) }
                    mutableEvents.tryEmit(ViewEvent.ShowPreviousShiftWasClosedDueToReceiptLimit)
                }
            }
        }
    }

    fun onBackPressed() {
        flow.goBack()
    }

    /**
     * Also reached from onEnterPressed when selection succeeds.
     */
    fun navigateToMain() {
        flow.goTo(LoginScreen.LoadingScreen(true))
    }

    /**
     * Defaults describe the screen before loading: empty list, no selection, enter disabled and no
     * shift message shown.
     */
    data class State(
        val listCashRegisters: List<CashRegister> = listOf(),
        val selectedCashRegister: CashRegister? = null,
        val isEnterButtonEnabled: Boolean = false,
        val isPreviousShiftClosedMsgShown: Boolean = false,
    )

    /**
     * One-off UI actions sent through events rather than kept in State.
     */
    sealed class ViewEvent {
        data object ShowCashRegisterAlreadyLinked : ViewEvent()
        data object ShowNoInternetDialog : ViewEvent()
        data object ShowPreviousShiftWasClosedDueToReceiptLimit : ViewEvent()
    }

    /**
     * Lets the screen parameter be supplied at creation time while Dagger injects the other
     * dependencies.
     */
    @AssistedFactory
    interface ChooseCashRegisterFactory {
        fun create(param: LoginScreen.ChooseCashRegisterScreen): LoginChooseCashRegisterViewModel
    }

    // Network failures show the no-internet dialog; everything else goes to the default handler
    private class ExceptionHandler(
        private val viewModel: LoginChooseCashRegisterViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Runs for uncaught failures in coroutines launched with this handler, such as a failing
         * select use case.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is IOException) {
                viewModel.mutableEvents.tryEmit(ViewEvent.ShowNoInternetDialog)
            } else {
                viewModel.viewModelExceptionHandler.handleException(context, exception)
            }
        }
    }
}
