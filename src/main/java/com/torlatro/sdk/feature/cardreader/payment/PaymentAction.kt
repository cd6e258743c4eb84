package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import java.util.UUID

/**
 * Commands that move a reader's payment on.
 */
sealed class PaymentAction : ReaderCommand {
    /** Ends the payment on the reader, so it can take the next one. */
    class Complete(val transactionId: UUID) : PaymentAction() {
        override fun toString() = "Complete"
    }
}
