package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import org.json.JSONObject

/**
 * Reports how each transaction on a registered reader ended: approved, declined or failed. A
 * transaction is reported once, however often its final state is published again.
 */
class TransactionAnalyticsReporter(
    private val analytics: EventReporter,
    private val loop: EventsLoop,
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(reader, model, analytics).also { observers[tag] = it }
        }.start(loop)
    }

    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.stop()
    }

    internal class ReaderStateObserver(
        private val reader: ReaderStateSource,
        private val model: ReaderModel,
        private val analytics: EventReporter,
    ) {
        /** The last transaction reported, so a repeated final state sends nothing. */
        private var reported: Any? = null

        fun start(loop: EventsLoop) = reader.state.subscribe(subscriber, loop)

        fun stop() = reader.state.unsubscribe(subscriber)

        internal fun onState(state: ReaderEvent) {
            val name = when (state) {
                is TransactionState.Completed -> if (state.isApproved) "ApprovedTransaction" else "DeclinedTransaction"
                is TransactionState.Completed.Declined -> "DeclinedTransaction"
                is TransactionState.Completed.Failed -> "FailedTransaction"
                else -> return
            }
            val id = state.transaction.id
            if (id == reported) return
            reported = id
            analytics.send(
                AnalyticsEvent2(
                    "Payments",
                    "Transaction",
                    "Background",
                    name,
                    JSONObject().apply {
                        put("sdkVersionV2", "2.52.1")
                        put("paymentSessionId", id)
                        put("readerType", model.identifierInDirectPair())
                        put("uiMode", "Headful")
                    }
                )
            )
        }

        private val subscriber = EventObserver<ReaderEvent> { onState(it) }
    }
}
