/*
 * Drives the time-card details panel: on creation it looks up the merchant of the event in the
 * navigation key, publishes the event, the merchant name and whether the primary button leads to
 * the POS, then resets the navigator after ten seconds. The back and primary-button handlers
 * cancel that pending job first, so the auto-close cannot reset again later.
 */
package com.valsalia.presentantion.pin.panel.timeclocking

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.timeclock.FindMerchantByIdCase
import com.valsalia.presentantion.core.createEventFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timeclock.flow.TimeCardFlow
import timeclock.flow.TimeCardState

class TimeClockingDetailsViewModel @AssistedInject constructor(
    @Assisted private val key: TimeCardState.Details,
    private val navigator: TimeCardFlow,
    private val findMerchantByIdCase: FindMerchantByIdCase
) : ViewModel() {

    /**
     * Fields stay null or false until the lookup finishes; isPrimaryButtonGoToPos is true only for
     * CLOCKIN events.
     */
    data class State(
        val timeCardEvent: TimeCardEvent? = null,
        val merchantName: String? = null,
        val isPrimaryButtonGoToPos: Boolean = false,
    )

    sealed class Action {
        data object GoToPos : Action()
    }

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<Action> = createEventFlow()
    val events: Flow<Action> = mutableEvents

    /**
     * Starts at construction and is kept so the handlers can cancel it; an exception from the
     * lookup ends it before the state update and the auto-close.
     */
    private var job: Job? = viewModelScope.launch(viewModelExceptionHandler) {

        // A null result leaves merchantName null.
        val merchant = findMerchantByIdCase
            .awaitSingleWith(key.details.merchantId).value

        mutableState.update {
            it.copy(
                timeCardEvent = key.details,
                merchantName = merchant?.name,
                isPrimaryButtonGoToPos = key.details.type == TimeCardEvent.Type.CLOCKIN
            )
        }

        // Close the details panel automatically after 10 seconds
        delay(10 * 1000)
        navigator.reset()
    }

    fun onBack() {
        job?.cancel()
        navigator.reset()
    }

    fun onPrimaryButtonClick() {
        job?.cancel()
        // Before the lookup finishes this is still false, so a click then only resets.
        if (mutableState.value.isPrimaryButtonGoToPos) {
            // emit suspends, so it needs a coroutine; reset runs only after emit returns.
            viewModelScope.launch {
                mutableEvents.emit(Action.GoToPos)
                navigator.reset()
            }
        } else {
            navigator.reset()
        }
    }

    /**
     * Lets Dagger build the view model with the Details key supplied per screen.
     */
    @AssistedFactory
    interface Factory {
        fun create(key: TimeCardState.Details): TimeClockingDetailsViewModel
    }

    private companion object
}
