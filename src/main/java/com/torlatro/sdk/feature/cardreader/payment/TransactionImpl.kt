package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction.Action
import com.torlatro.sdk.feature.cardreader.payment.Transaction.Event
import com.torlatro.sdk.feature.cardreader.payment.Transaction.State
import events.ReaderSettings
import payment.failure.FailureReason
import java.util.Currency
import java.util.UUID

/**
 * The state machine of one payment. Each action is reduced against the current state
 * ([TransactionImplActionTransition]); each change publishes the new state's event
 * ([TransactionImplStateMutator]). A finished transaction ([TransactionImplIsInRightState] false)
 * takes no more actions.
 */
internal class TransactionImpl(
    override val id: UUID,
    override val reference: TransactionReference,
    amount: Long,
    currency: Currency? = null,
) : Transaction {

    internal val log: Log = Log.create("Transaction")

    private val mutableEvents = MutableState.create<Event>(Event.Initial)

    private val mutableState = MutableState.create<State>(
        State.Created(Transaction.Payment(amount, currency = currency)),
        TransactionImplStateMutator(this)
    )

    override val state: ReaderSettings<State> get() = mutableState

    override val events: ReaderSettings<Event> get() = mutableEvents

    override fun onAction(action: Action) {
        mutableState.update(TransactionImplActionTransition(this, action))
    }

    internal fun mutate(old: State, new: State) {
        mutableEvents.update { new.event }
    }

    internal fun reduce(state: State, action: Action): State {
        if (!TransactionImplIsInRightState(state)) return state
        val payment = state.payment
        val step = (state as? State.InProgress)?.event
        return when (action) {
            is Action.Start ->
                if (state is State.Created) State.InProgress(payment, Event.Waiting(payment)) else state

            // The customer cancels until the payment is sent for authorization.
            is Action.Cancel ->
                if (step is Event.Authorizing) state else State.Cancelled(payment)

            is Action.Declined -> State.Failed(payment, action.reason)

            else -> if (state !is State.InProgress) state else reduceInProgress(state, action)
        }
    }

    private fun reduceInProgress(state: State.InProgress, action: Action): State {
        val payment = state.payment
        val step = state.event
        return when (action) {
            is Action.TipSelected -> {
                // A tip is taken before the card is read.
                if (payment.entryMode != null) {
                    state
                } else if (action.gratuityAmount == null) {
                    State.InProgress(payment, Event.TipSkipped(payment))
                } else {
                    val tipped = payment.copy(gratuityAmount = action.gratuityAmount)
                    State.InProgress(tipped, Event.TipAccepted(tipped))
                }
            }

            is Action.CardPresented -> {
                val read = payment.copy(entryMode = action.entryMode)
                State.InProgress(read, Event.CardRead(read, action.entryMode))
            }

            is Action.PinRequested -> State.InProgress(payment, Event.WaitingForPin(payment))

            is Action.PinEntered -> when {
                action.accepted -> State.InProgress(payment, Event.Processing(payment))
                // A wrong PIN on the last attempt ends the payment.
                action.isLastAttempt -> State.Failed(payment, FailureReason.ReaderError("PIN_TRIES_EXCEEDED"))
                else -> State.InProgress(payment, Event.WrongPin(payment, isLastAttempt = false))
            }

            is Action.Authorizing ->
                if (payment.entryMode == null) State.Failed(payment, FailureReason.ReaderError("NO_CARD"))
                else State.InProgress(payment, Event.Authorizing(payment))

            // Only a payment sent for authorization can be approved.
            is Action.Approved ->
                if (step !is Event.Authorizing) state
                else State.Completed(
                    payment,
                    Transaction.TransactionResult(
                        reference,
                        payment.totalAmount,
                        payment.gratuityAmount,
                        payment.entryMode,
                        action.authorizationCode
                    )
                )

            // A card pulled out before authorization fails the payment; once sent, the result counts.
            is Action.CardRemoved ->
                if (step is Event.Authorizing) state
                else State.Failed(payment, FailureReason.CardRemoved)

            else -> state
        }
    }

    private val mutableOutcome = MutableState.create<Transaction.Outcome?>(null)

    override val outcome: ReaderSettings<Transaction.Outcome?> get() = mutableOutcome

    override fun deliver(outcome: Transaction.Outcome) {
        mutableOutcome.update { outcome }
    }
}
