package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Commands of the thank-you step at the end of a payment.
 */
sealed class ThankYouModule : ReaderCommand {
    /** Shows [message] on the reader with the [promptType] screen. The message is kept out of logs. */
    class ShowThankYou(val transactionId: UUID, val message: String, val promptType: ReaderPrompt) : ThankYouModule() {
        override fun toString() = "ShowThankYou"
    }
}
