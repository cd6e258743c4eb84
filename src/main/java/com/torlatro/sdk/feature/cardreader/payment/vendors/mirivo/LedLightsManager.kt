/*
 * Declares a component that follows a TransactionsManager once attach is called, along with the
 * states it moves through and the events that drive it. States hold transactions or their ids.
 * Events report the transactions that were added or a state change of one transaction. Invoking
 * the companion Factory, as LedLightsManager(callback, loop), builds the Mirivo implementation.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager

interface LedLightsManager {
    fun attach(manager: TransactionsManager)

    sealed class LedLightsState {
        object Initial : LedLightsState() {
            override fun toString() = "Initial"
        }

        class LedLightsHidden(
            val lights: List<Transaction>
        ) : LedLightsState() {
            /**
             * toString reports only the list size, so log lines show counts rather than
             * transaction contents.
             */
            override fun toString() = "LedLightsHidden(${lights.size})"
        }

        class LedLightsVisible(
            val visibleLights: List<Transaction>,
            val hiddenLights: List<java.util.UUID>
        ) : LedLightsState() {
            override fun toString() = "LedLightsVisible(${visibleLights.size})"
        }
    }

    sealed class Event {
        class TransactionsChanged(
            val added: List<Transaction>,
            private val removed: List<Transaction>
        ) : Event() {
            override fun toString() = "TransactionsChanged(${added.size}, ${removed.size})"
        }

        class TransactionChanged(
            val id: java.util.UUID,
            val transaction: Transaction.State
        ) : Event() {
            override fun toString() = "TransactionChanged($transaction)"
        }
    }

    /**
     * Invoking the companion builds the Mirivo implementation with the given Boolean callback and
     * loop.
     */
    companion object Factory : ((Boolean) -> Unit, EventsLoop) -> LedLightsManager {
        override fun invoke(controller: (Boolean) -> Unit, dispatcher: EventsLoop): LedLightsManager = MirivoLedLightsManagerImpl(controller, dispatcher)
    }
}
