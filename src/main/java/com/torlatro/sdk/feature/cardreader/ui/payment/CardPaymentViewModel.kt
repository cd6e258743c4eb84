package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import events.EventObserver
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import converters.asLiveData as toLiveData

/**
 * Maps payment model states onto a coarse screen state and applies user intents to it. Wrapped
 * holds the state that was showing when Start arrived during Active, so Cancel or Retry can return
 * to it.
 */
internal class CardPaymentViewModel : ViewModel() {
    sealed class Intent2 {
        object Start: Intent2()
        object Cancel: Intent2()
        object Retry: Intent2()
    }
    sealed class ScreenState {
        object Idle: ScreenState()
        object Waiting: ScreenState()
        object Active: ScreenState()
        object Done: ScreenState()
        object Error: ScreenState()
        /**
         * Wrapped only ever holds a non-wrapped state: reduceStart wraps only Active, and
         * reduceSdkState wraps a freshly mapped state.
         */
        class Wrapped(val state: ScreenState): ScreenState()
    }

    private val screenStateHolder = MutableState.create<ScreenState>(ScreenState.Idle)
    private val paymentModel = PaymentViewModel.create(requireNotNull(CardReaderFeature.configuration.getTransactionsManager()))
    private val paymentState = paymentModel.state.toLiveData()

    private val observer = EventObserver<State> { newState ->
        screenStateHolder.update { state -> reduceSdkState(state, newState) }
    }

    val viewState: LiveData<ScreenState> = screenStateHolder.toLiveData()

    init {
        // Paired with unsubscribe in onCleared so the observer is not left registered on the
        // payment model after this ViewModel is cleared.
        paymentModel.state.subscribe(observer)
    }

    override fun onCleared() {
        super.onCleared()
        paymentModel.state.unsubscribe(observer)
    }

    val paymentStateFlow: LiveData<State> get() = paymentState

    fun dispatchViewIntent(viewIntent: Action2) = paymentModel.accept(viewIntent)

    fun onIntent(intent: Intent2) {
        when (intent) {
            Intent2.Start -> screenStateHolder.update { state -> reduceStart(state) }
            Intent2.Cancel -> screenStateHolder.update { state -> reduceCancel(state) }
            Intent2.Retry -> screenStateHolder.update { state -> reduceRetry(state) }
        }
    }

    private fun reduceStart(screenState: ScreenState): ScreenState {
        return when (screenState) {
            // Start leaves Idle and an already wrapped screen as they are, so repeated Start never
            // nests wrappers.
            ScreenState.Idle, is ScreenState.Wrapped -> screenState
            ScreenState.Error -> ScreenState.Done
            // While waiting, Start cancels the payment and resets the screen straight away.
            ScreenState.Waiting -> {
                paymentModel.accept(Action2.Cancel)
                ScreenState.Idle
            }
            // During an active payment the model is not cancelled. The screen is wrapped until
            // Cancel unwraps it or Retry cancels the payment.
            ScreenState.Active -> ScreenState.Wrapped(screenState)
            ScreenState.Done -> screenState
        }
    }

    private fun reduceRetry(screenState: ScreenState): ScreenState {
        return when (screenState) {
            is ScreenState.Wrapped -> {
                // A wrapped Error finishes the screen. A wrapped Idle has nothing to cancel. Any
                // other wrapped state cancels the payment before unwrapping.
                when (screenState.state) {
                    is ScreenState.Error -> return ScreenState.Done
                    ScreenState.Idle -> {}
                    else -> paymentModel.accept(Action2.Cancel)
                }
                screenState.state
            }
            else -> screenState
        }
    }

    private fun reduceCancel(screenState: ScreenState): ScreenState {
        // Cancel only unwraps and never dispatches to the payment model.
        return if (screenState is ScreenState.Wrapped) {
            screenState.state
        } else {
            screenState
        }
    }

    private fun reduceSdkState(screenStateHolder: ScreenState, pendingState: State): ScreenState {
        val pending = when {
            // Passive and idle model states keep the current screen state, wrapped or not.
            pendingState is State.FinishedState -> return screenStateHolder
            pendingState is State.IdleState -> return screenStateHolder
            pendingState is State.OptionsState -> ScreenState.Waiting
            pendingState is State.TransactionState -> ScreenState.Active
            // Branch order matters: a FailedState from another reader model continues to the later
            // checks and ends at Idle if none match; a SignatureState not from MirivoTouchV1 waits
            // for the card, which Start cancels.
            pendingState is State.FailedState && pendingState.paymentInfo.model == ReaderModel.MirivoV3 -> ScreenState.Active
            pendingState is State.ApprovalState -> ScreenState.Active
            pendingState is State.SignatureState && pendingState.paymentInfo.model == ReaderModel.MirivoTouchV1 -> ScreenState.Active
            pendingState is State.SignatureState -> ScreenState.Waiting
            pendingState is State.ProgressState -> if (pendingState.paymentInfo.model == ReaderModel.MirivoTouchV1) ScreenState.Active else ScreenState.Waiting
            pendingState is State.ListedState -> ScreenState.Waiting
            pendingState is State.ReceiptState -> ScreenState.Error
            pendingState is State.ReasonState -> ScreenState.Error
            // A cancelled payment is over; a payment waiting for a reader is cancelled by Start.
            pendingState is PaymentViewModel.PaymentStates.Cancelled -> ScreenState.Done
            pendingState is State.MessageState -> ScreenState.Waiting
            pendingState is State.ReviewState -> ScreenState.Waiting
            pendingState is PaymentViewModel.PaymentStates -> ScreenState.Waiting
            else -> ScreenState.Idle
        }
        // A wrapped screen stays wrapped unless the payment went back to idle
        return if (pending == ScreenState.Idle || screenStateHolder !is ScreenState.Wrapped) {
            pending
        } else {
            ScreenState.Wrapped(pending)
        }
    }

    /** What the host screen does besides showing the payment: ask the user, or close. */
    sealed class UiEvent {
        /** A running payment waits for the user to confirm cancelling it. */
        object PromptRequired : UiEvent()
        /** The flow is over and the screen closes. */
        object Finished : UiEvent()
        /** Nothing to ask: any shown prompt goes away. */
        object None : UiEvent()
    }

    /** The user's answers on the host screen: back pressed, and the prompt's two buttons. */
    sealed class ViewModelAction {
        object Back : ViewModelAction()
        object Positive : ViewModelAction()
        object Negative : ViewModelAction()
    }

    /** Sends an action (start, stop, cancel ...) to the payment model. */
    fun onEvent(event: Action2) = dispatchViewIntent(event)

    /** The payment states, as they come from the payment model (the reader's and the phone's). */
    fun paymentStates(): LiveData<State> = paymentState

    /**
     * The screen state as the host sees it: a wrapped state is a cancel prompt waiting for an
     * answer, Done closes the screen.
     */
    fun uiEvents(): LiveData<UiEvent> = Transformations.map(viewState) { state ->
        when (state) {
            is ScreenState.Wrapped -> UiEvent.PromptRequired
            ScreenState.Done -> UiEvent.Finished
            else -> UiEvent.None
        }
    }

    /**
     * Back asks to cancel (Start), the positive answer goes ahead with it (Retry cancels the
     * payment), the negative one keeps the payment going (Cancel unwraps).
     */
    fun onAction(action: ViewModelAction) = when (action) {
        ViewModelAction.Back -> onIntent(Intent2.Start)
        ViewModelAction.Positive -> onIntent(Intent2.Retry)
        ViewModelAction.Negative -> onIntent(Intent2.Cancel)
    }
}
