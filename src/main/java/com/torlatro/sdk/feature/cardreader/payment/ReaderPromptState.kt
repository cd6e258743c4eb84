/*
 * Reader command type whose single variant pairs a prompt UUID and message text with a
 * ReaderPrompt.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import app.cardreader.ReaderCommand
import java.util.UUID

sealed class ReaderPromptState : ReaderCommand {
    class PromptState(val promptId: UUID, val message: String, val prompt: ReaderPrompt) : ReaderPromptState()
}
