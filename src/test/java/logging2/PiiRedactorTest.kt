package logging2

import org.junit.Assert.assertEquals
import org.junit.Test

/** Log lines and crash reports leave the device only after personal data is masked. */
class PiiRedactorTest {

    @Test
    fun masksCardNumbersEmailsAndSecretsButKeepsOtherNumbers() {
        val line = "paid 4111 1111 1111 1111 by jo@example.com, Bearer abc.def token=s3cret ref 1234567890123"

        assertEquals(
            "paid [REDACTED_CARD] by [REDACTED_EMAIL], Bearer [REDACTED] token=[REDACTED] ref 1234567890123",
            line.redact(),
        )
    }
}
