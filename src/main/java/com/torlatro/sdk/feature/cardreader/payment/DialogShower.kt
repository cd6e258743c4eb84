package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import java.util.UUID

/**
 * Commands that close what a reader shows for a payment.
 */
sealed class DialogShower : ReaderCommand {
    /** Takes the payment's message off the reader's screen. */
    class Dismiss(val transactionId: UUID) : DialogShower() {
        override fun toString() = "Dismiss"
    }
}
