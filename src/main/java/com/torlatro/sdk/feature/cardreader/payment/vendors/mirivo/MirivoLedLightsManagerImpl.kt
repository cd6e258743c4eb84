/*
 * Switches a card reader's LED on while any tracked transaction waits for a card. Manager batch
 * events and per-transaction state changes become Event values, and reduce folds them into one
 * state. On each change, mutate reports visibility through onLedChanged and subscribes or
 * unsubscribes per-transaction observers, so only tracked transactions feed events back in.
 * Nothing arrives until attach is called, and all subscriptions run on eventsLoop.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event.TransactionChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.Event.TransactionsChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState as State
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.Initial
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.LedLightsHidden
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager.LedLightsState.LedLightsVisible
import events.EventObserver
import java.util.UUID

internal class MirivoLedLightsManagerImpl(private val onLedChanged: (Boolean) -> Unit, private val eventsLoop: EventsLoop) : LedLightsManager {

    /**
     * mutate is the change callback, so each transition both toggles the LED and resyncs the
     * per-transaction subscriptions.
     */
    private val state: MutableState<State> = MutableState.create(Initial, ::mutate)

    /**
     * Reduces each event inside state.update and logs the old state, the new state and the event.
     */
    private fun applyAction(action: Event) = state.update { current -> reduce(current, action).also { Log.get("MirivoLedLightsManager").log("State: $current -> $it: Action: $action") } }

    private val transactionObserver = object : EventObserver<TransactionsManager.State> {

        override fun onNext(next: TransactionsManager.State) {
            // A started batch is sent as an empty change, which clears the tracked set; a finished
            // batch passes its added and removed lists on.
            when (next) {
                is TransactionsManager.TransactionEvent.TransactionStarted -> applyAction(TransactionsChanged(emptyList(), emptyList()))
                is TransactionsManager.TransactionEvent.TransactionFinished -> applyAction(TransactionsChanged(next.added, next.removed))
            }
        }
    }

    /** One observer per tracked transaction, so each state change comes with its transaction's id. */
    private val readerObservers = mutableMapOf<Transaction, EventObserver<Transaction.State>>()

    /** The payment waits for the card: the state a started payment is in until a card is read. */
    private val Transaction.State.isPresentCard get() = this is Transaction.State.InProgress && event is Transaction.Event.Waiting

    fun reduce(current: State, action: Event): State = when (current) {
        is Initial -> reduceEmpty(current, action)
        is LedLightsHidden -> reduceList(current, action)
        is LedLightsVisible -> reduceActive(current, action)
    }

    /**
     * Nothing is tracked before a manager event, so a single-transaction event in this state
     * throws AssertionError.
     */
    private fun reduceEmpty(state: Initial, action: Event) = when (action) {
        is TransactionChanged -> throw AssertionError("Unexpected in state $state")
        is TransactionsChanged -> LedLightsHidden(action.added)
    }

    private fun reduceList(state: LedLightsHidden, action: Event) = when (action) {
        is TransactionsChanged -> LedLightsHidden(action.added)
        is TransactionChanged -> {
            val transaction = action.transaction
            when {
                // A payment asking for a card turns the lights on (the manager belongs to a
                // MirivoTouchV1 reader). Other steps leave the state unchanged.
                transaction.isPresentCard -> LedLightsVisible(
                    state.lights,
                    listOf(action.id)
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
            // Keeps only the waiting ids still found among the newly added transactions. Example:
            // hiddenLights [a] and added [B] with id b gives an empty list, so the result is
            // LedLightsHidden([B]) and the lights go off.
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
            val transaction = action.transaction
            when {
                // A repeated waiting step appends the id again; done removes every copy at once.
                transaction.isPresentCard -> LedLightsVisible(state.visibleLights, state.hiddenLights + action.id)
                // Authorizing, failing, being cancelled or completing releases that transaction's
                // hold on the lights.
                transaction is Transaction.State.InProgress && transaction.event is Transaction.Event.Authorizing -> state.done(action.id)
                transaction is Transaction.State.Failed -> state.done(action.id)
                transaction is Transaction.State.Cancelled -> state.done(action.id)
                transaction is Transaction.State.Completed -> state.done(action.id)
                else -> state
            }
        }
    }

    /**
     * Example: hiddenLights [a, b] with done(a) gives LedLightsVisible(visibleLights, [b]);
     * done(b) then gives LedLightsHidden(visibleLights), which keeps the tracked list.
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
        // The LED callback fires only when visibility changes, not on a move between two visible
        // or two hidden states.
        val onHidden = previous !is LedLightsVisible && current is LedLightsVisible
        val onLeave = previous is LedLightsVisible && current !is LedLightsVisible

        if (onHidden) onLedChanged(true)
        if (onLeave) onLedChanged(false)

        // Initial counts as an empty tracked list, so the diff below treats every state alike.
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
            // remove yields null when no observer was registered, and in that case nothing is
            // unsubscribed.
            readerObservers.remove(it)?.let { observer -> it.state.unsubscribe(observer) }
        }
        // Membership uses Transaction equality, so a list with the same transactions leaves
        // subscriptions untouched; each new one gets an observer that tags every state with its
        // id.
        currentLights.filter { !previousLights.contains(it) }.forEach { transaction ->
            val observer = EventObserver<Transaction.State> { next -> applyAction(TransactionChanged(transaction.id, next)) }
            readerObservers[transaction] = observer
            transaction.state.subscribe(observer, eventsLoop)
        }
    }

}
