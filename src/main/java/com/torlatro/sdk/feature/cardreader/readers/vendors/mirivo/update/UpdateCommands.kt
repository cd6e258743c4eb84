package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import status.UpdateState

/** Commands of a reader software update. */
sealed class UpdateCommands : ReaderCommand {

    /** One block of the update to send to the reader as it comes from the backend. */
    class UpdateBlock(val command: CommandSpec.ListenerCallback) : UpdateCommands() {
        override fun toString() = "UpdateBlock"
    }

    /** Starts the reader's software update: the backend's conversation context and its command items. */
    class StartSoftwareUpdate(val context: String, val items: List<*>) : UpdateCommands() {
        override fun toString() = "StartSoftwareUpdate"
    }

    /** The update session is over: the reader is up to date, or a reset finished with its results. */
    class Finished(val state: UpdateState) : UpdateCommands() {
        override fun toString() = "Finished [$state]"
    }

    /** The update could not go on; [message] is the translated text shown to the merchant. */
    class Failed(val error: ReaderConfigurator.Error, val message: String) : UpdateCommands() {
        override fun toString() = "Failed [$error]"
    }
}
