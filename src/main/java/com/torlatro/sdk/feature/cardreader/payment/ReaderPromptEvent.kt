/*
 * Events for reader prompts. PromptShown is visible only inside the module, while PromptDismissed
 * is public but can only be created within the module.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

public sealed class ReaderPromptEvent : ReaderCommand {

    internal class PromptShown(val id: UUID, val message: String, val prompt: ReaderPrompt) : ReaderPromptEvent()

    public class PromptDismissed internal constructor(public val id: UUID) : ReaderPromptEvent()
}
