package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import app.payment.cardreader.PaymentSession as PaymentAmount
import org.json.JSONObject
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2

/**
 * Reports RequestedOnlinePin events for reader transactions
 */
internal class ReaderTransactionOnlinePinEntranceAnalyticsReporter(
    private val analytics: EventReporter,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Represents the current state of the online PIN flow.
     *
     * The state machine transitions as follows:
     *
     * - [Idle] → [PinEntered]: Triggered by [PaymentEvent.OnlinePinRequested]
     * - [PinEntered] → [Idle]: Triggered by any other reader state
     */
    sealed class State {
        /** No active PIN flow. */
        object Idle : State()

        /**
         * Online PIN requested - waiting for customer to enter PIN.
         *
         * @property transaction The transaction requiring PIN entry.
         * @property entryMode The card entry mode (Chip, Magstripe, Contactless, or null otherwise).
         */
        class PinEntered(
            val transaction: PaymentAmount,
            val entryMode: CardEntryMode?,
        ) : State()
    }

    /**
     * A LinkedHashMap keeps observers in registration order.
     */
    private val observers = LinkedHashMap<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        // A duplicate tag throws. The observer starts on the events loop after the lock is
        // released.
        synchronized(this) {
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(
                reader = reader,
                analytics = analytics
            ).also {
                observers[tag] = it
            }
        }.start(eventsLoop)
    }

    override fun onError(tag: String) = synchronized(this) {
        observers.remove(tag)
    }?.stop() ?: Unit

    /**
     * Observes the reader state and tracks analytics events.
     *
     * Tracks the following analytics:
     * - RequestedOnlinePin: When customer is prompted to enter PIN
     */
    internal class ReaderStateObserver(
        private val reader: ReaderStateSource,
        private val analytics: EventReporter,
    ) {
        /**
         * Starts Idle. Each update passes the old and new state to mutate.
         */
        private val state: MutableState<State> = MutableState.create(State.Idle, ::mutate)

        private val subscriber = EventObserver<ReaderEvent2> { event ->
            state.update {
                // Every other event resets the state to Idle. A PIN request reported earlier can
                // therefore be reported again only after some other event has come in between.
                when (event) {
                    is PaymentEvent.OnlinePinRequested -> event.toOnlinePinState()
                    else -> State.Idle
                }
            }
        }

        fun start(loop: EventsLoop) = reader.state.addObserver(subscriber, loop)

        fun stop() = reader.state.removeObserver(subscriber)

        /**
         * Tracks the transition into [State.PinEntered].
         *
         * This is the only state transition that triggers analytics.
         */
        internal fun mutate(before: State, after: State) {
            // Only track when transitioning to PinEntered from Idle
            if (before !is State.PinEntered && after is State.PinEntered) {
                val requestedOnlinePin = JSONObject().apply {
                    put("paymentSessionId", after.transaction.id)
                    put("sdkVersionV2", "2.52.1")
                    put("uiMode", "Headful")
                    // The entryMode key is left out when the card presence does not map to an
                    // entry mode.
                    if (after.entryMode != null) {
                        put("entryMode", after.entryMode)
                    }
                }

                trackRequestedOnlinePin(requestedOnlinePin)
            }
        }

        /**
         * The JSON object is passed to the event as Any.
         */
        private fun trackRequestedOnlinePin(object_data: JSONObject) {
            analytics.send(
                AnalyticsEvent2(
                    "Payments", "Card", "Payment", "RequestedOnlinePin", object_data as Any
                )
            )
        }

        fun PaymentEvent.OnlinePinRequested.toOnlinePinState(): State {
            return State.PinEntered(
                transaction = transaction,
                entryMode = state.presence.toCardEntryMode()
            )
        }

        /**
         * Card presence states other than inserted, swiped or contactless read give null, so
         * entryMode is not reported.
         */
        fun CardPresenceState.toCardEntryMode(): CardEntryMode? = when (this) {
            CardPresenceState.CardInserted -> CardEntryMode.Chip
            CardPresenceState.CardSwiped -> CardEntryMode.Magstripe
            CardPresenceState.CtlsCardRead -> CardEntryMode.Contactless
            else -> null
        }
    }

}
