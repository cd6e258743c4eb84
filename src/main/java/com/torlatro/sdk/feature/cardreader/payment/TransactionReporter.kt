package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import events.ReaderSettings
import profile.UserProfile

/**
 * The transactions' reporter, shared by each transaction and the engine's components: the
 * analytics events of the signed-in merchant's session, on the transactions loop. The first commit
 * calls nothing on it but [create].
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
}
