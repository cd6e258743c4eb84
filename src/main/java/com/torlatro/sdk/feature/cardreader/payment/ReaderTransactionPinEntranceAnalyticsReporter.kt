/*
 * Sends one aborted-payment analytics event per connected reader, the first time that reader
 * reports a retrying transaction with no card presented. The ReaderCallback2 methods register and
 * drop one ReaderStateObserver per tag in a map guarded by the reporter's lock. Each observer
 * subscribes to its reader's state stream on the given loop and folds each event into a two-value
 * State. mutate takes the previous and current state and turns the change from Idle to
 * CardNotPresented into the event.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentUtils
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import org.json.JSONObject

class ReaderTransactionPinEntranceAnalyticsReporter(
    private val analytics: EventReporter,
    private val loop: EventsLoop,
) : ReaderCallback2 {

    /**
     * Nothing leads from CardNotPresented back to Idle, so each observer reports at most once for
     * its lifetime.
     */
    internal sealed class State {
        object Idle : State()
        class CardNotPresented(val transaction: PaymentSession) : State()
    }

    /**
     * Keyed by reader tag and read or written only inside synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * Removes the observer under the lock but stops it after the lock is released. An unknown tag
     * gives null, and nothing is stopped.
     */
    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.stop()
    }

    /**
     * A second connect for a tag that is still registered throws rather than replacing its
     * observer. Subscribing happens outside the lock, once the observer is already in the map.
     */
    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(reader, analytics).also { observers[tag] = it }
        }.start(loop)
    }

    internal class ReaderStateObserver(
        private val reader: ReaderStateSource,
        private val analytics: EventReporter,
    ) {
        private val state: MutableState<State> = MutableState(
            State.Idle,
            ::mutate,
        )

        fun start(loop: EventsLoop) = reader.state.subscribe(subscriber, loop)

        fun stop() = reader.state.unsubscribe(subscriber)

        // Reports an aborted payment once the card is first seen as not presented.
        internal fun mutate(previous: State, current: State) {
            // Example: Idle then CardNotPresented sends the event. CardNotPresented then a new
            // CardNotPresented sends nothing.
            if ((previous !is State.CardNotPresented) && (current is State.CardNotPresented))
                track(
                    JSONObject().apply {
                        put("paymentSessionId", current.transaction.id)
                        // putOpt leaves the key out when the API reference is null.
                        putOpt("reference", current.transaction.reference.getApiReference())
                        put("amount", PaymentUtils.getAmount(current.transaction))
                        put("reason", "CardNotPresent")
                        put("sdkVersionV2", "2.52.1")
                        put("uiMode", "Headful")
                    }
                )
        }

        /**
         * Only a Retrying event whose presence is NotPresented changes the state. Any other
         * presence keeps the previous state, even when that state is already CardNotPresented.
         */
        fun nextState(readerState: TransactionState.Retrying, previous: State): State =
            when (readerState.state.presence) {
                CardPresenceState.NotPresented -> State.CardNotPresented(
                    readerState.transaction
                )

                else -> previous
            }

        private fun track(jsonObject: JSONObject) {
            analytics.send(
                AnalyticsEvent2(
                    "Payments",
                    "Card",
                    "Background",
                    "AbortedPayment",
                    jsonObject
                )
            )
        }

        private val subscriber = object : EventObserver<ReaderEvent?> {
            override fun onNext(event: ReaderEvent?) {
                @Suppress("UnsafeCallOnNullableType")
                val readerState = event!!
                // Events other than Retrying leave the state as it is.
                state.update { previous ->
                    when (readerState) {
                        is TransactionState.Retrying -> nextState(
                            readerState,
                            previous
                        )

                        else -> previous
                    }
                }
            }
        }
    }
}
