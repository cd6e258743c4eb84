/*
 * Drives a screen that creates a cash register for an outlet. On start it settles the outlet id
 * and default register name, taken either from the assisted arguments or from the single outlet's
 * details. UI actions update an immutable State exposed as a StateFlow, and one-off outcomes go
 * out as SideEffect values on a SharedFlow. Creating a register sends the current outlet id and
 * name to the use case; a result with no invalid values records an analytics event and navigates
 * to the loading screen.
 */
package com.valsalia.presentantion.login.logincreatecashregister

import com.valsalia.presentantion.core.viewModelExceptionHandler
import analytics.AnalyticsHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.CreateCashRegisterUseCase
import com.valsalia.domain.interactor.login.GetSingleOutletDetailsCase
import com.valsalia.presentantion.core.createEventFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen

/**
 * The outlet id and name come from Factory2 when the view model is created; an id of 0 together
 * with an empty name triggers the outlet lookup in init.
 */
class LoginCreateCashRegisterViewModel @AssistedInject constructor(
    @Assisted("outletId") private val outletId: Long,
    @Assisted("nextPosName") private val nextPosName: String,
    private val flow: LoginRootFlow,
    private val createCashRegisterUseCase: CreateCashRegisterUseCase,
    getSingleOutletDetailsCase: GetSingleOutletDetailsCase
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEffects: MutableSharedFlow<SideEffect> = createEventFlow<SideEffect>()
    val effects: SharedFlow<SideEffect> = mutableEffects.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // Without a given outlet and name, the single outlet's details are loaded instead
            val (outletIdTmp, nextPosNameTmp) = if (outletId == 0L && nextPosName.isEmpty()) {
                val outlet = getSingleOutletDetailsCase.awaitSingleWith(Unit)
                // A null nextPosName becomes an empty string, which the state update below then
                // marks as a name error.
                outlet.id to outlet.nextPosName.orEmpty()
            } else {
                outletId to nextPosName
            }

            mutableState.update {
                it.copy(
                    posName = nextPosNameTmp,
                    isPosNameError = nextPosNameTmp.isEmpty(),
                    selectedOutletId = outletIdTmp
                )
            }
        }
    }

    fun onBack() {
        flow.goBack()
    }

    fun onCreateCashRegister() {
        mutableState.update { it.copy(isLoading = true) }
        onCreateCashRegisterValidate()
    }

    fun onPosNameChanged(posName: String) {
        // Typing clears the error; it comes back only on a focus change or a NO_POS_NAME result.
        mutableState.update { it.copy(posName = posName, isPosNameError = false) }
    }

    fun onPosNameFocusChanged() {
        mutableState.update { it.copy(isPosNameError = it.posName.isEmpty()) }
    }

    private fun onCreateCashRegisterValidate() {
        viewModelScope.launch(viewModelExceptionHandler) {
            try {
                // The state is read when the call starts, so edits made while the request is
                // pending are not sent.
                val result = createCashRegisterUseCase.awaitSingleWith(
                    CreateCashRegisterUseCase.Param(
                        mutableState.value.selectedOutletId,
                        mutableState.value.posName
                    )
                )
                // The branches are checked in order, so when both NO_POS_NAME and
                // TOO_MANY_CASH_REGISTERS are present only the name error shows. A set holding
                // only other invalid values matches no branch, and only the loading flag is
                // cleared.
                when {
                    CreateCashRegisterUseCase.InvalidValue.NO_POS_NAME in result.invalidValuesSet ->
                        mutableState.update { it.copy(isPosNameError = true) }

                    CreateCashRegisterUseCase.InvalidValue.TOO_MANY_CASH_REGISTERS in result.invalidValuesSet ->
                        mutableEffects.tryEmit(SideEffect.ShowTooManyCashRegisterError)

                    result.invalidValuesSet.isEmpty() -> {
                        AnalyticsHub.emit(AnalyticsEvent.POS_CREATED)
                        flow.goTo(LoginScreen.LoadingScreen(true))
                    }
                }
            } catch (ioException: IOException) {
                // The IOException is handled here and not rethrown, so connectivity failures show
                // only the dialog and never reach viewModelExceptionHandler.
                mutableEffects.tryEmit(SideEffect.ShowNoInternetDialog)
            } catch (exception: Exception) {
                mutableEffects.tryEmit(SideEffect.ShowUnableToCreateCashRegister)
                // Other exceptions are rethrown after the effect is emitted, so the coroutine's
                // handler also receives them; the finally block still runs first.
                throw exception
            } finally {
                mutableState.update { it.copy(isLoading = false) }
            }
        }
    }

    data class State(
        val isLoading: Boolean = false,
        val posName: String = "",
        val isPosNameError: Boolean = false,
        val selectedOutletId: Long = 0,
    ) {
        /**
         * Computed once per instance from posName; because copy() builds a new State, the value
         * stays in step with the name.
         */
        val hasPosName: Boolean = posName.isNotEmpty()
    }

    sealed class SideEffect {
        data object ShowNoInternetDialog : SideEffect()
        data object ShowUnableToCreateCashRegister : SideEffect()
        data object ShowTooManyCashRegisterError : SideEffect()
    }

    @AssistedFactory
    interface Factory2 {
        fun create(
            @Assisted("outletId") outletId: Long,
            @Assisted("nextPosName") nextPosName: String,
        ): LoginCreateCashRegisterViewModel
    }
}
