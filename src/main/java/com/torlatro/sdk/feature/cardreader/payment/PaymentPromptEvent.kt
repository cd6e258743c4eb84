/*
 * Reader commands for a payment prompt's lifecycle: showing a message with a ReaderPrompt under a
 * UUID, then dismissing or cancelling it by that same UUID.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

internal sealed class PaymentPromptEvent : ReaderCommand {

    /**
     * Prompt shown.
     */
    class PromptShown(
        val id: UUID,
        val message: String,
        val prompt: ReaderPrompt
    ) : PaymentPromptEvent()

    /**
     * Prompt dismissed.
     */
    class PromptDismissed(val id: UUID) : PaymentPromptEvent()

    /**
     * Prompt cancelled.
     */
    class PromptCancelled(val id: UUID) : PaymentPromptEvent()
}
