package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Commands that show an approved payment on the reader.
 */
sealed class VariantParser : ReaderCommand {
    /** The reader's own approved screen, without a text. */
    class ShowApproved(val transactionId: UUID) : VariantParser() {
        override fun toString() = "ShowApproved"
    }

    /** The approved screen [promptType] with the translated [message]. */
    class ShowApprovedWithPrompt(val transactionId: UUID, val message: String, val promptType: ReaderPrompt) : VariantParser() {
        override fun toString() = "ShowApprovedWithPrompt"
    }
}
