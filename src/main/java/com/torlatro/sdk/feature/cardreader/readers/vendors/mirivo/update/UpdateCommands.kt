package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import reader.protocol.NetworkRequest
import status.UpdateReaderError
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

    // --- the software update itself, as the software updater drives it: the reader is asked to
    // check again (Restart) or to start over after a reboot (Reconnect), is given the update
    // request (SetInProgress), sends the update's commands one by one (SetBatch, RunCommand), and
    // sends the last one, which reboots it (SetRebooting); RebootTimeout ends the wait for it

    class SetFailed(val failure: UpdateReaderError) : UpdateCommands() {
        override fun toString() = "SetFailed [$failure]"
    }

    object SetBatch : UpdateCommands() {
        override fun toString() = "SetBatch"
    }

    class SetInProgress(val items: List<*>, val request: NetworkRequest) : UpdateCommands() {
        override fun toString() = "SetInProgress"
    }

    class RunCommand(val command: CommandSpec.ListenerCallback) : UpdateCommands() {
        override fun toString() = "RunCommand"
    }

    class SetRebooting(val command: CommandSpec.ListenerCallback) : UpdateCommands() {
        override fun toString() = "SetRebooting"
    }

    object Restart : UpdateCommands() {
        override fun toString() = "Restart"
    }

    object Reconnect : UpdateCommands() {
        override fun toString() = "Reconnect"
    }

    object RebootTimeout : UpdateCommands() {
        override fun toString() = "RebootTimeout"
    }
}
