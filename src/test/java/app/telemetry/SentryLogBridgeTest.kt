package app.telemetry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Structured log attributes sent to Sentry: personal data in text values is redacted. */
class SentryLogBridgeTest {

    @Test
    fun textValuesAreRedactedNumbersKeptNullsDroppedAndTagWins() {
        val attributes = SentryLogBridge.toSentryLog(
            tag = "Payment",
            attributes = mapOf(
                "customer" to "mail anna@example.com please",
                "card" to "4111 1111 1111 1111",
                "amount" to 1250L,
                "approved" to true,
                "note" to null,
                "log.tag" to "overwritten",
            ),
        ).attributes.mapValues { it.value.value }

        assertEquals("mail [REDACTED_EMAIL] please", attributes["customer"])
        assertEquals("[REDACTED_CARD]", attributes["card"])
        assertEquals(1250L, attributes["amount"])
        assertEquals(true, attributes["approved"])
        assertFalse(attributes.containsKey("note"))
        assertEquals("Payment", attributes["log.tag"])
    }
}
