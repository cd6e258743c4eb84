/*
 * Runs a four-digit PIN pad that either switches the active merchant or, in time clock mode, picks
 * a merchant for clocking in or out. Digits come in through appendPinDigit, and the fourth digit
 * starts checkPermission. That check looks up the merchant with one of two use cases, chosen by
 * the current mode. Results reach the screen through the state flow and one-off PinPanelEvent
 * emissions, while clock events are handed to the TimeCardFlow. Three job fields let newer
 * requests cancel older ones, or block duplicate saves.
 */
package com.valsalia.presentantion.pin.panel

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import analytics.AnalyticsHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import com.valsalia.domain.interactor.permission.TryChangeMerchantByPinCodeCase
import com.valsalia.domain.interactor.timeclock.FindMerchantByPinCodeCase
import com.valsalia.domain.interactor.timeclock.IsTimeClockEnabledCase
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCase
import com.valsalia.domain.interactor.timeclock.SaveClockOutEventForMerchantCase
import com.valsalia.domain.service.AppPackage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timeclock.flow.TimeCardFlow
import timeclock.flow.TimeCardState

class PinPanelViewModel(
    private val flow: TimeCardFlow,
    private val isTimeClockEnabledCase: IsTimeClockEnabledCase,
    private val tryChangeMerchantByPinCodeCase: TryChangeMerchantByPinCodeCase,
    private val findMerchantByPinCodeCase: FindMerchantByPinCodeCase,
    private val saveClockInEventForMerchantCase: SaveClockInEventForMerchantAndSetItAsCurrentOneCase,
    private val getIsSystemDateTimeCorrectCase: GetIsSystemDateTimeCorrectCase,
    private val saveClockOutEventForMerchantCase: SaveClockOutEventForMerchantCase,
    private val setIsDateTimeDialogShowedCase: SetIsDateTimeDialogShowedCase,
    private val openAppCase: AppPackageLookupCase,
) : ViewModel() {

    /**
     * Each job keeps a handle to the last launched coroutine of its kind, so reset, cancelPinCheck
     * or a new request can cancel a pending result before it writes into state.
     */
    private var permissionJob: Job? = null
    private var timeClockJob: Job? = null
    private var clockJob: Job? = null

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<PinPanelEvent>()
    private val events: Flow<PinPanelEvent> = mutableEvents

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val isTimeClockEnabled = isTimeClockEnabledCase.awaitResult(Unit)
            // The update reads the current state, so time clock mode is forced off only when the
            // feature is disabled; otherwise a mode chosen before the result arrived is kept.
            mutableState.update {
                it.copy(
                    isTimeClockMode = if (isTimeClockEnabled) it.isTimeClockMode else false,
                    isTimeClockEnabled = isTimeClockEnabled,
                    isClockInOutButtonsEnabled = it.merchantId != null
                )
            }
        }
    }

    /**
     * The mode is read once, before launching, so both the use case and the result branch follow
     * the mode that held when the fourth digit was entered.
     */
    private fun checkPermission(pin: String) {
        val isTimeClockMode = mutableState.value.isTimeClockMode
        val useCase = when {
            isTimeClockMode -> findMerchantByPinCodeCase
            else -> tryChangeMerchantByPinCodeCase
        }
        // Cancelling first means only the latest four-digit PIN can emit an event or change state.
        permissionJob?.cancel()
        permissionJob = viewModelScope.launch(viewModelExceptionHandler) {
            val merchant = useCase.awaitResult(pin).value
            when {
                merchant == null -> {
                    mutableEvents.emit(PinPanelEvent.ShowErrorAndResetPinIndicator)
                }
                // The matched merchant is kept and the pin stays visible. The pad is locked and
                // the clock buttons are enabled until a clock action or a reset clears them.
                isTimeClockMode -> {
                    mutableState.update { it.copy(isClockInOutButtonsEnabled = true, merchantId = merchant.id, isPinPanelButtonsEnabled = false) }
                }
                else -> {
                    // A successful switch clears the pin, leaves time clock mode and logs the
                    // login before telling the screen.
                    mutableState.update { it.clearPin().copy(isTimeClockMode = false) }
                    AnalyticsHub.emit(AnalyticsEvent.EMPLOYEE_LOGGED_IN_BY_PIN)
                    mutableEvents.emit(PinPanelEvent.PermissionGranted)
                }
            }
        }
    }

    fun getEvents() = events

    /**
     * Cancels both the lookup and the date check and returns to plain PIN mode, which makes it a
     * full return to the starting screen.
     */
    fun reset() {
        timeClockJob?.cancel()
        permissionJob?.cancel()
        mutableState.update { it.clearPin().copy(isTimeClockMode = false) }
    }

    /**
     * Unlike reset, only the lookup is cancelled and the current mode is kept.
     */
    fun cancelPinCheck() {
        permissionJob?.cancel()
        mutableState.update { it.clearPin() }
    }

    fun onClockInClick() {
        // Without a matched merchant, or while a clock event is being saved, the click does nothing.
        val merchantId = mutableState.value.merchantId ?: return
        if (clockJob?.isActive == true) return
        clockJob = viewModelScope.launch(viewModelExceptionHandler) {
            val event = saveClockInEventForMerchantCase.awaitResult(merchantId)
            // Navigation to the saved event's details happens before the pad is cleared, so the
            // stored merchantId is already used by then.
            flow.goTo(TimeCardState.Details(event))
            mutableState.update { it.clearPin().copy(isTimeClockMode = false) }
        }
    }

    fun onClockOutClick() {
        val merchantId = mutableState.value.merchantId ?: return
        if (clockJob?.isActive == true) return
        clockJob = viewModelScope.launch(viewModelExceptionHandler) {
            val event = saveClockOutEventForMerchantCase.awaitResult(merchantId)
            flow.goTo(TimeCardState.Details(event))
            mutableState.update { it.clearPin().copy(isTimeClockMode = false) }
        }
    }

    /**
     * Both dialog answers record that the dialog was shown; confirming additionally opens the
     * system settings after that flag is saved.
     */
    fun onIncorrectDateTimeCancel() {
        viewModelScope.launch(viewModelExceptionHandler) {
            setIsDateTimeDialogShowedCase.awaitCompletableWith(true)
        }
    }

    fun onIncorrectDateTimeConfirm() {
        viewModelScope.launch(viewModelExceptionHandler) {
            setIsDateTimeDialogShowedCase.awaitCompletableWith(true)
            openAppCase.awaitCompletableWith(AppPackage.SYSTEM_SETTINGS)
        }
    }

    fun appendPinDigit(pinNumber: Int) {
        // Digits outside 0..9 are rejected with an exception before the state is touched.
        if (pinNumber !in 0..9) {
            throw IllegalArgumentException("Pin number must be range from 0 to 9")
        }

        val oldPin = mutableState.value
        // A full pin is discarded and a new one started with this digit
        val newPinCode = buildString {
            when {
                oldPin.pin.length >= 4 -> append("")
                else -> append(oldPin.pin)
            }

            append(pinNumber)
        }

        // For example, pin "123" plus 7 gives "1237", of length 4, so it is checked. Then "1237"
        // plus 5 restarts as "5" and is not checked.
        val preparedToCheckPermission = newPinCode.length == 4
        mutableState.update { it.copy(pin = newPinCode, isClockInOutButtonsEnabled = false) }
        if (preparedToCheckPermission) {
            checkPermission(newPinCode)
        }
    }

    /**
     * Entering time clock mode drops any pending lookup and pin first; a previous date check is
     * cancelled so repeated clicks show the dialog at most once.
     */
    fun onTimeClockClick() {
        permissionJob?.cancel()
        mutableState.update { it.clearPin().copy(isTimeClockMode = true) }
        timeClockJob?.cancel()
        timeClockJob = viewModelScope.launch(viewModelExceptionHandler) {
            val isCorrect = getIsSystemDateTimeCorrectCase.execute()
            if (!isCorrect) {
                mutableEvents.emit(PinPanelEvent.ShowIncorrectDateTimeDialog)
            }
        }
    }

    /**
     * pin holds zero to four digits. merchantId is set only by a time clock match and is cleared
     * by clearPin.
     */
    data class State(
        val pin: String = "",
        val isTimeClockMode: Boolean = false,
        val isTimeClockEnabled: Boolean = false,
        val isClockInOutButtonsEnabled: Boolean = false,
        val isPinPanelButtonsEnabled: Boolean = true,
        val merchantId: Long? = null,
    )

    sealed class PinPanelEvent {
        data object ShowErrorAndResetPinIndicator : PinPanelEvent()
        data object PermissionGranted : PinPanelEvent()
        data object ShowIncorrectDateTimeDialog : PinPanelEvent()
    }

    /**
     * Resets everything tied to the entered PIN but keeps both time clock flags, so each caller
     * sets isTimeClockMode itself.
     */
    private fun State.clearPin(): State = copy(pin = "", isClockInOutButtonsEnabled = false, merchantId = null, isPinPanelButtonsEnabled = true)
}
