package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Commands asking the card holder to take the card out at the end of a payment.
 */
sealed class PaymentModule : ReaderCommand {
    /** Clears the remove-card request (the card is out, or the reader asks on its own). */
    class RemoveCard(val transactionId: UUID) : PaymentModule() {
        override fun toString() = "RemoveCard"
    }

    /** The remove-card request of a chip payment, where the card sits in the reader. */
    class ChipRemoveCard(val transactionId: UUID) : PaymentModule() {
        override fun toString() = "ChipRemoveCard"
    }

    /** Asks for the card with the translated [message] on the [promptType] screen. */
    class RemoveCardWithPrompt(val transactionId: UUID, val message: String, val promptType: ReaderPrompt) : PaymentModule() {
        override fun toString() = "RemoveCardWithPrompt"
    }
}
