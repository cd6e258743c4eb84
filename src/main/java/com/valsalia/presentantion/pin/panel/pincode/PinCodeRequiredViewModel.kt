/*
 * Collects a four-digit pin one digit at a time in a state flow and, once the fourth digit
 * arrives, checks through the use case whether that pin's merchant has the permissions given at
 * creation. The result goes out as one-off events: a grant on success, or an error-and-reset
 * signal on failure. Starting a new check or clearing the pin cancels any check still running.
 */
package com.valsalia.presentantion.pin.panel.pincode

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.permission.DoesMerchantByPinCodeHavePermissionCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PinCodeRequiredViewModel(
    private val permissions: Set<MerchantRole.Permission>,
    private val doesMerchantByPinCodeHavePermissionCase: DoesMerchantByPinCodeHavePermissionCase
) : ViewModel() {

    /**
     * Holds the latest check, so a newer pin or clearPin can cancel it before it emits a result
     * for an outdated pin.
     */
    private var pinCheckJob: Job? = null

    private val stateFlow = MutableStateFlow(State())
    val state: StateFlow<State> = stateFlow.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Action> = createEventFlow()
    val events: SharedFlow<Action> = mutableEvents.asSharedFlow()

    private fun checkPermission(pin: String) {
        // Only the most recent four-digit pin may produce an event.
        pinCheckJob?.cancel()
        // This local shadows the field, which is set once the job exists.
        val pinCheckJob = viewModelScope.launch(viewModelExceptionHandler) {
            val doesHave = doesMerchantByPinCodeHavePermissionCase.awaitSingleWith(
                DoesMerchantByPinCodeHavePermissionCase.Param(
                    permissions,
                    pin
                )
            )
            // The pin stays in state after a failure, and the next addDigit call discards it
            // because its length is four.
            if (!doesHave) {
                mutableEvents.emit(Action.ShowErrorAndResetPinIndicator)
                return@launch
            }
            mutableEvents.emit(Action.PermissionAction(true))
        }
        this.pinCheckJob = pinCheckJob
    }

    fun cancel() {
        viewModelScope.launch {
            // Emitted from a coroutine because emit suspends.
            mutableEvents.emit(Action.PermissionAction(false))
        }
    }

    fun clearPin() {
        // Cancelling first keeps a pending result from arriving after the indicator has been
        // cleared.
        pinCheckJob?.cancel()
        stateFlow.update { state ->
            state.copy(pin = "")
        }
    }

    fun addDigit(digit: Int) {
        // Any digit outside 0..9 throws IllegalArgumentException before the state changes.
        require(digit in 0..9) { "Pin number must be in range 0..9" }
        val state = stateFlow.value
        // A complete pin is discarded when the next digit is entered
        val recentPin = if (state.pin.length >= 4) "" else state.pin
        val newPin = recentPin + digit.toString()
        stateFlow.update { it.copy(pin = newPin) }
        // For example, with pin "123", adding 4 gives "1234" and starts a check, while adding 5
        // next gives "5" and starts none.
        if (newPin.length == 4) {
            checkPermission(newPin)
        }
    }

    data class State(val pin: String = "")

    sealed class Action {
        data class PermissionAction(val granted: Boolean) : Action()

        data object ShowErrorAndResetPinIndicator : Action()
    }

    /**
     * Permissions are supplied per instance at creation.
     */
    interface Factory {
        fun create(permissions: Set<MerchantRole.Permission>): PinCodeRequiredViewModel
    }
}
