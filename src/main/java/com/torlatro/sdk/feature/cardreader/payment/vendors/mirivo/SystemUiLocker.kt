package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import cardreader.session.ReaderCallback2
import java.util.UUID

/**
 * Locks the reader UI while a Touch V1 transaction is preparing, and releases it once each such
 * transaction has left that phase or is no longer tracked.
 */
interface SystemUiLocker {

    fun attach(manager: TransactionsManager)

    /**
     * Initial only moves to UiNotLocked, and the reducer never builds a UiLocked with an empty
     * unlockedUis.
     */
    sealed class State {
        object Initial : State() {
            override fun toString() = "Initial"
        }

        /**
         * This state indicates that UI is not locked while there are [uis] in progress.
         */
        class UiNotLocked(
            val uis: List<Transaction>
        ) : State() {
            override fun toString() = "UiNotLocked(${uis.size})"
        }

        /**
         * This state indicates that UI is locked until all [unlockedUis] are removed.
         */
        class UiLocked(
            /**
             * Transactions being tracked.
             */
            val lockedUis: List<Transaction>,
            /**
             * Ids of the transactions that keep the UI locked.
             */
            val unlockedUis: List<UUID>
        ) : State() {
            override fun toString() = "UiLocked(${lockedUis.size}, ${unlockedUis.size})"
        }
    }

    /**
     * TransactionsChanged replaces the tracked list with added; removed is only logged.
     */
    sealed class Event {
        class TransactionsChanged(
            val added: List<Transaction>,
            private val removed: List<Transaction>
        ) : Event() {
            override fun toString() = "TransactionsChanged(${added.size}, ${removed.size})"
        }

        class TransactionChanged(
            val id: UUID,
            val transaction: Transaction.State
        ) : Event() {
            override fun toString() = "TransactionChanged($transaction)"
        }
    }

    /**
     * The companion is the factory, so SystemUiLocker(controller, loop) builds the default
     * implementation.
     */
    companion object Factory : (ReaderCallback2, EventsLoop) -> SystemUiLocker {
        override fun invoke(controller: ReaderCallback2, dispatcher: EventsLoop): SystemUiLocker = SystemUiLockerImpl(controller, dispatcher)
    }
}
