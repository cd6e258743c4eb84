/*
 * Reports the SCA steps of card payments to analytics, with one observer per connected reader. The
 * connection and error callbacks add and remove ReaderStateObserver instances, keyed by tag, under
 * the reporter's lock. Each observer folds reader events into a State machine through the reduce
 * functions. mutate then compares the old and new state to pick which of three events to send:
 * initiated, failed or completed. Heartbeat events keep the state, and any other unhandled event
 * resets it to Idle.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.PaymentEventCallbacks
import app.payment.cardreader.PaymentLabels
import app.payment.cardreader.PaymentSession
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import org.json.JSONObject

class ReaderTransactionSCAAnalyticsReporter(
    private val analytics: EventReporter,
    private val loop: EventsLoop,
) : ReaderCallback2 {

    /**
     * Idle means no payment is tracked. Initiated is a payment seen without an SCA challenge, and
     * Challenge is one whose entry status is ScaChallenge. Completed and Failed hold until the
     * next payment event returns the state to Idle.
     */
    internal sealed class State {
        object Idle : State()
        class Initiated(val transaction: PaymentSession) : State()
        class Completed(val transaction: PaymentSession) : State()
        class Failed(val transaction: PaymentSession, val reason: PaymentFailure) : State()
        class Challenge(val transaction: PaymentSession) : State()
    }

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * An unknown tag leaves the map unchanged and stops nothing. The stop runs outside the lock.
     */
    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.stop()
    }

    /**
     * Registering a tag already in the map throws. The new observer subscribes only after the lock
     * is released.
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
        private val state: MutableState<State> = MutableState(State.Idle, ::mutate)

        fun start(loop: EventsLoop) = reader.state.subscribe(subscriber, loop)

        fun stop() = reader.state.unsubscribe(subscriber)

        // Reports the SCA flow transitions: initiated, failed and completed.
        internal fun mutate(previous: State, current: State) {
            // Only the step from Initiated to Challenge for the same payment session counts. Going
            // straight from Idle to Challenge sends no initiated event.
            if ((previous is State.Initiated) && (current is State.Challenge)) {
                if (previous.transaction.id == current.transaction.id) {
                    track(
                        "InitiatedSCATransaction",
                        JSONObject().apply {
                            put("paymentSessionId", current.transaction.id)
                            put("uiMode", "Headful")
                        })
                }
            }

            // Failures reached from Idle or Initiated are not reported, because only a Challenge
            // predecessor qualifies.
            if ((previous is State.Challenge) && (current is State.Failed)) {
                track(
                    "FailedSCATransaction",
                    JSONObject().apply {
                        put("paymentSessionId", current.transaction.id)
                        put("reason", PaymentLabels.failureCodeName(current.reason))
                        put("uiMode", "Headful")
                    }
                )
            }

            // Example: Challenge, then Authorized with ScaChallenge status, gives Completed and
            // sends this event. Completed followed by another such Authorized gives Completed
            // again and sends nothing.
            if ((previous is State.Challenge) && (current is State.Completed))
                track(
                    "CompletedSCATransaction",
                    JSONObject().apply {
                        put("paymentSessionId", current.transaction.id)
                        put("uiMode", "Headful")
                    }
                )
        }

        /**
         * Any previous state becomes Completed when the authorized payment's entry status is
         * ScaChallenge. mutate still reports it only when the previous state was Challenge.
         */
        fun reduceCardReady(previous: State, readerState: TransactionState.Authorized): State {
            return when (readerState.transaction.entryStatus) {
                CardEntryStatus.ScaChallenge -> State.Completed(readerState.transaction)
                else -> previous
            }
        }

        /**
         * Completed and Failed stay as they are, so a rejection after the flow has ended is
         * ignored. From Idle, only a ScaChallenge rejection moves the state to Failed.
         */
        fun reduceFailed(previous: State, readerState: TransactionState.Rejected): State =
            when (previous) {
                is State.Idle -> {
                    when (readerState.transaction.entryStatus) {
                        CardEntryStatus.ScaChallenge -> State.Failed(
                            readerState.transaction,
                            readerState.reason
                        )

                        else -> previous
                    }
                }

                is State.Initiated -> State.Failed(
                    readerState.transaction,
                    readerState.reason
                )

                is State.Challenge -> State.Failed(
                    readerState.transaction, readerState.reason
                )

                else -> previous
            }

        /**
         * Trace: Idle plus a non-challenge payment gives Initiated, and a later event for a
         * ScaChallenge payment gives Challenge. After Completed or Failed, the next payment event
         * resets the state to Idle, so one more event is needed to start a new flow.
         */
        fun reduceInitiated(previous: State, event: PaymentEventCallbacks): State =
            when (previous) {
                is State.Idle -> when (event.transaction.entryStatus) {
                    CardEntryStatus.ScaChallenge -> State.Challenge(event.transaction)
                    else -> State.Initiated(event.transaction)
                }

                is State.Initiated -> when (event.transaction.entryStatus) {
                    CardEntryStatus.ScaChallenge -> State.Challenge(event.transaction)
                    else -> previous
                }

                is State.Challenge -> previous

                else -> State.Idle
            }

        /**
         * Adds the version key to the caller's JSON object before sending it.
         */
        private fun track(name: String, jsonObject: JSONObject) {
            jsonObject.put("sdkVersionV2", "2.52.1")
            analytics.send(
                AnalyticsEvent2(
                    "Payments",
                    "SCA",
                    "Background",
                    name,
                    jsonObject
                )
            )
        }

        private val subscriber = object : EventObserver<ReaderEvent> {
            override fun onNext(event: ReaderEvent) {
                @Suppress("UnsafeCallOnNullableType")
                val readerState = event!!
                // Heartbeat keeps the state. Any other unlisted event type resets it to Idle,
                // which drops an unfinished flow.
                state.update { previous ->
                    when (readerState) {
                        is PaymentEventCallbacks -> reduceInitiated(previous, readerState)
                        is TransactionState.Authorized -> reduceCardReady(
                            previous,
                            readerState
                        )

                        is TransactionState.Rejected -> reduceFailed(previous, readerState)

                        else -> when (readerState) {
                            is ReaderEvent.Heartbeat -> previous
                            else -> State.Idle
                        }
                    }
                }
            }
        }
    }
}
