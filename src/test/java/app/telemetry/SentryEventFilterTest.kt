package app.telemetry

import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.User
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** Start: the Sentry filter drops Timber noise (no error, network errors) and redacts what it keeps. */
class SentryEventFilterTest {

    private val filter = SentryEventFilter()

    private fun timberEvent(error: Throwable?) =
        (if (error == null) SentryEvent() else SentryEvent(error)).apply { logger = "Timber" }

    @Test
    fun timberEventsWithoutAnErrorOrWithANetworkErrorAreDropped() {
        assertNull(filter.process(timberEvent(null), Hint()))
        assertNull(filter.process(timberEvent(SocketTimeoutException("read timed out")), Hint()))
        assertNotNull(filter.process(timberEvent(IllegalStateException("bad state")), Hint()))
    }

    @Test
    fun keptEventsHaveTheUsersEmailRedacted() {
        val event = SentryEvent().apply { user = User().apply { email = "anna@example.com" } }

        assertEquals("[REDACTED_EMAIL]", filter.process(event, Hint())!!.user!!.email)
    }
}
