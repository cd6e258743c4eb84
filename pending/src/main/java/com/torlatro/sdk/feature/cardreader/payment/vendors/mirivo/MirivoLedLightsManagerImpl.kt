package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState.AuthorizingState
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState.CompletedState
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState.FailedState
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState.LoadingReadersState
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState.PresentCardState
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event.TransactionChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event.TransactionsChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState as State
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.Initial
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.LedLightsHidden
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.LedLightsVisible
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import java.util.UUID

/**
 * onLedChanged(true) fires when the lights turn on and onLedChanged(false) when they turn off.
 * Both observers are subscribed on eventsLoop.
 */
internal class MirivoLedLightsManagerImpl(private val onLedChanged: (Boolean) -> Unit, private val eventsLoop: EventsLoop) : LedLightsManager {

    private val state: MutableState<State> = MutableState.create(Initial, ::mutate)

    /**
     * Every transition is logged with the state before it, the state after it and the action that
     * caused it.
     */
    private fun applyAction(action: Event) = state.update { current -> reduce(current, action).also { Log.get("MirivoLedLightsManager").log("State: $current -> $it: Action: $action") } }

    private val transactionObserver = object : EventObserver<TransactionsManager.State> {

        override fun onNext(next: TransactionsManager.State) {
            when (next) {
                is TransactionsManager.TransactionEvent.TransactionStarted -> applyAction(TransactionsChanged(emptyList(), emptyList()))
                is TransactionsManager.TransactionEvent.TransactionFinished -> applyAction(TransactionsChanged(next.added, next.removed))
            }
        }
    }

    private val readerObserver = object : EventObserver<PaymentState> {
        override fun onNext(next: PaymentState) { applyAction(TransactionChanged(next)) }
    }

    /**
     * This is a pure function of the current state and the action. Side effects happen only in
     * mutate.
     */
    fun reduce(current: State, action: Event): State = when (current) {
        is Initial -> reduceEmpty(current, action)
        is LedLightsHidden -> reduceList(current, action)
        is LedLightsVisible -> reduceActive(current, action)
    }

    private fun reduceEmpty(state: Initial, action: Event) = when (action) {
        is TransactionChanged -> throw AssertionError("Unexpected in state $state")
        is TransactionsChanged -> LedLightsHidden(action.added)
    }

    private fun reduceList(state: LedLightsHidden, action: Event) = when (action) {
        is TransactionsChanged -> LedLightsHidden(action.added)
        is TransactionChanged -> {
            val transaction = action.transaction
            when {
                // Only a MirivoTouchV1 reader asking for a card turns the lights on. Other readers
                // leave the state unchanged.
                transaction is PresentCardState && transaction.status.model == ReaderModel.MirivoTouchV1 -> LedLightsVisible(
                    state.lights,
                    listOf(transaction.session.id)
                )
                else -> state
            }
        }
    }

    private fun reduceActive(
        state: LedLightsVisible,
        action: Event
    ) = when (action) {
        is TransactionsChanged -> {
            // Keeps only the ids whose transaction is still in the new list. For example,
            // hiddenLights [A, B] with added [B, C] gives Visible([B, C], [B]).
            state.hiddenLights.filter { hiddenId ->
                action.added.any { it.id == hiddenId }
            }.let {
                if (it.isEmpty())
                    LedLightsHidden(action.added)
                else
                    LedLightsVisible(action.added, it)
            }
        }
        is TransactionChanged -> {
            when (val transaction = action.transaction) {
                is PresentCardState -> {
                    when (transaction.status.model) {
                        // The same id can be appended twice. done removes every copy of it.
                        ReaderModel.MirivoTouchV1 -> LedLightsVisible(state.visibleLights, state.hiddenLights + transaction.session.id)
                        else -> state
                    }
                }
                is AuthorizingState -> state.done(transaction.session.id)
                is LoadingReadersState -> state.done(transaction.session.id)
                is FailedState -> state.done(transaction.session.id)
                is CompletedState -> state.done(transaction.session.id)
                else -> state
            }
        }
    }

    /**
     * Once the last id is removed, the state falls back to Hidden and keeps the same tracked
     * transactions.
     */
    private fun LedLightsVisible.done(done: UUID) =
        hiddenLights.filter { it != done }
            .let {
                if (it.isEmpty())
                    LedLightsHidden(visibleLights)
                else
                    LedLightsVisible(visibleLights, it)
            }

    override fun attach(manager: TransactionsManager) {
        manager.state.subscribe(transactionObserver, eventsLoop)
    }

    internal fun mutate(previous: State, current: State) {
        // The lights react only to entering or leaving Visible. Changes to the lists while staying
        // Visible do not call onLedChanged.
        val onHidden = previous !is LedLightsVisible && current is LedLightsVisible
        val onLeave = previous is LedLightsVisible && current !is LedLightsVisible

        if (onHidden) onLedChanged(true)
        if (onLeave) onLedChanged(false)

        val previousLights = when (previous) {
            is Initial -> listOf()
            is LedLightsHidden -> previous.lights
            is LedLightsVisible -> previous.visibleLights
        }

        val currentLights = when (current) {
            is Initial -> listOf()
            is LedLightsHidden -> current.lights
            is LedLightsVisible -> current.visibleLights
        }

        // Follow the state of only those transactions that are currently tracked
        previousLights.filter { !currentLights.contains(it) }.forEach {
            // Unsubscribing before subscribing means each tracked transaction has at most one
            // readerObserver subscription after the diff.
            it.getState().unsubscribe(readerObserver)
        }
        currentLights.filter { !previousLights.contains(it) }.forEach {
            it.getState().subscribe(readerObserver, eventsLoop)
        }
    }

}
