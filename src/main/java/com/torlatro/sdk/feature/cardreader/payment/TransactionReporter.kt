package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import events.ReaderSettings
import org.json.JSONObject
import profile.UserProfile

/**
 * The transactions' reporter, shared by each transaction and the engine's components: the
 * analytics events of the signed-in merchant's session, on the transactions loop.
 */
class TransactionReporter private constructor(
    private val analytics: EventReporter,
    private val session: ReaderSettings<UserProfile?>,
    private val loop: EventsLoop,
) {
    companion object {
        fun create(analytics: EventReporter, session: ReaderSettings<UserProfile?>, loop: EventsLoop): TransactionReporter =
            TransactionReporter(analytics, session, loop)
    }

    /** The outcome of an abort request: its session cookie, and whether the backend answered it. */
    class AbortOutcome(val session: String, val delivered: Boolean)

    /** Reports [outcome] to analytics on the transactions loop. */
    fun report(outcome: AbortOutcome) {
        loop.post {
            val payload = JSONObject().put("session", outcome.session).put("delivered", outcome.delivered)
            analytics.send(AnalyticsEvent2("CardReader", "Transaction", "Background", "AbortRequest", payload))
        }
    }
}
