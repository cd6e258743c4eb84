package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand

/** Commands of a reader software update. */
sealed class UpdateCommands : ReaderCommand {

    /** One block of the update to send to the reader as it comes from the backend. */
    class UpdateBlock(val command: CommandSpec.ListenerCallback) : UpdateCommands() {
        override fun toString() = "UpdateBlock"
    }
}
