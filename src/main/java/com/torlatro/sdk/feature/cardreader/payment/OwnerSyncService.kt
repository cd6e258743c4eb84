package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Commands that put a message of the payment on the reader's screen.
 */
sealed class OwnerSyncService : ReaderCommand {
    /** Shows [message] for the payment [transactionId] on the [prompt] screen. */
    class ShowMessage(val transactionId: UUID, val message: String, val prompt: ReaderPrompt) : OwnerSyncService() {
        override fun toString() = "ShowMessage [$prompt]"
    }
}
