/*
 * Runs a small state machine that locks the reader UI while any tracked transaction is waiting for
 * a card. Events from the manager observer and from per-transaction observers go through dispatch,
 * which runs reduce and stores the result. The stored state's callback, mutate, calls onReady when
 * entering UiLocked and onFailed when leaving it. It also adds or removes per-transaction
 * observers so that only transactions in the current state are watched. No event arrives until
 * attach is called, and every observer runs on the given loop.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.Event
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.Event.TransactionChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.Event.TransactionsChanged
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.State
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.State.Initial
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.State.UiLocked
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker.State.UiNotLocked
import events.EventObserver
import cardreader.session.ReaderCallback2
import java.util.UUID

class SystemUiLockerImpl internal constructor(
    private val controller: ReaderCallback2,
    private val loop: EventsLoop,
) : SystemUiLocker {

    /**
     * Starts in Initial with nothing watched; mutate is handed to the holder and takes the old and
     * new state, so transition side effects live there.
     */
    private val state = MutableState.create<State>(State.Initial, ::mutate)

    /**
     * Each result is logged with the old state and the event before it is stored.
     */
    private fun dispatch(action: Event) =
        state.update { old -> reduce(old, action).also { Log.get("SystemUiLocker").d("State: $old -> $it: Action: $action") } }

    /**
     * A per-transaction change throws here because Initial tracks no transactions, so no
     * per-transaction observer exists yet.
     */
    private fun reduceInitial(
        old: State.Initial,
        action: Event,
    ) = when (action) {
        is TransactionsChanged -> UiNotLocked(action.added)
        is TransactionChanged -> throw AssertionError("Unexpected in state $old")
    }

    /**
     * A payment that starts locks the UI (the locker belongs to a Touch V1 reader), and its id
     * starts the locking list.
     */
    private fun reduceUiNotLocked(
        old: UiNotLocked,
        action: Event,
    ) = when (action) {
        is TransactionsChanged -> UiNotLocked(action.added)
        is TransactionChanged -> if (action.transaction.isPreparing) UiLocked(
            old.uis,
            listOf(action.id)
        )
        else old
    }

    private fun reduceUiLocked(
        old: UiLocked,
        action: Event,
    ) = when (action) {
        is TransactionsChanged -> {
            // Keeps only the locking ids whose transaction is still in the new list. For example,
            // ids [A, B] with added [B, C] leave [B], so the state stays locked while tracking B
            // and C; added [C] leaves no ids and unlocks.
            val unlocked = old.unlockedUis.filter { action.added.find { tx -> tx.id == it } != null }
            if (unlocked.isEmpty()) UiNotLocked(action.added) else UiLocked(action.added, unlocked)
        }
        is TransactionChanged -> when (action.transaction) {
            is Transaction.State.InProgress -> if (action.transaction.isPreparing) UiLocked(
                old.lockedUis,
                old.unlockedUis + action.id
            ) else old
            is Transaction.State.Cancelled -> old.unlockedUis.removeUuid(action.id, old.lockedUis)
            is Transaction.State.Failed -> old.unlockedUis.removeUuid(action.id, old.lockedUis)
            is Transaction.State.Completed -> old.unlockedUis.removeUuid(action.id, old.lockedUis)
            else -> old
        }
    }

    /**
     * When the last id is dropped, the state falls back to UiNotLocked with the same transactions,
     * which makes mutate call onFailed. An id not in the list keeps the same ids but still builds
     * a new UiLocked.
     */
    private fun List<UUID>.removeUuid(uuid: UUID, lockedUis: List<Transaction>): State {
        val withoutTx = filter { it != uuid }
        return if (withoutTx.isEmpty()) UiNotLocked(lockedUis) else UiLocked(lockedUis, withoutTx)
    }

    /**
     * Picks the reducer by the current state; reducers only compute the next state and leave side
     * effects to mutate.
     */
    internal fun reduce(old: State, action: Event) = when (old) {
        is Initial -> reduceInitial(old, action)
        is UiNotLocked -> reduceUiNotLocked(old, action)
        is UiLocked -> reduceUiLocked(old, action)
    }

    internal fun mutate(oldState: State, newState: State) {
        // Only transitions into or out of UiLocked reach the controller; going from UiLocked to
        // UiLocked, such as adding a second locking id, calls neither method.
        if (oldState !is UiLocked && newState is UiLocked) {
            controller.onReady()
        }

        if (oldState is UiLocked && newState !is UiLocked) {
            controller.onFailed()
        }

        // The transaction lists of the two states are compared by membership: transactions that
        // left lose their observer, and new ones get one.
        val oldTxs = when (oldState) {
            is Initial -> emptyList()
            is UiNotLocked -> oldState.uis
            is UiLocked -> oldState.lockedUis
        }
        val newTxs = when (newState) {
            is Initial -> emptyList()
            is UiNotLocked -> newState.uis
            is UiLocked -> newState.lockedUis
        }

        (oldTxs.filter { it !in newTxs }).forEach { tx -> transactionObservers.remove(tx)?.let { tx.state.removeObserver(it) } }
        (newTxs.filter { it !in oldTxs }).forEach { tx ->
            val observer = EventObserver<Transaction.State> { value -> dispatch(TransactionChanged(tx.id, value)) }
            // The observer is kept per transaction so that the same instance can later be removed
            // from that transaction's state.
            transactionObservers[tx] = observer
            tx.state.addObserver(observer, loop)
        }
    }

    override fun attach(manager: TransactionsManager) {
        manager.state.addObserver(transactionsObserver, loop)
    }

    private val transactionsObserver = object : EventObserver<Any?> {
        override fun onNext(value: Any?) {
            // Values arrive untyped and are cast, so a value of any other type throws here. A
            // started transaction dispatches empty lists, which ends in UiNotLocked with nothing
            // tracked, while a finished one passes on the manager's added list.
            when (val event = value as TransactionsManager.TransactionEvent) {
                is TransactionsManager.TransactionEvent.TransactionStarted -> dispatch(TransactionsChanged(listOf(), listOf()))
                is TransactionsManager.TransactionEvent.TransactionFinished -> dispatch(TransactionsChanged(event.added, event.removed))
            }
        }
    }

    /** One observer per tracked transaction, so each state change comes with its transaction's id. */
    private val transactionObservers = mutableMapOf<Transaction, EventObserver<Transaction.State>>()

    /** The payment has started and waits for the card: the first step of a started payment. */
    private val Transaction.State.isPreparing get() = this is Transaction.State.InProgress && event is Transaction.Event.Waiting
}
