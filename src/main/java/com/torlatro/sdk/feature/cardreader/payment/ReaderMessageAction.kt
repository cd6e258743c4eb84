package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Reader messages
 */
internal sealed class ReaderMessageAction : ReaderCommand {

    /**
     * Show a message on the card reader
     */
    class ShowReaderMessage(
        val id: UUID,
        val message: String,
        val prompt: ReaderPrompt
    ) : ReaderMessageAction()

}
