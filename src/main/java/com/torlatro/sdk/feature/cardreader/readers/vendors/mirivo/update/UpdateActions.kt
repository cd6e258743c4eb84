package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import reader.protocol.NetworkRequest
import status.UpdateReaderError

/**
 * The steps of a reader software update, each handed to the reader (V1, Touch V1) as a command
 * through its handle(): the reader moves its update state on and sends what the step needs.
 */
sealed class UpdateActions : ReaderCommand {

    /** The update could not go on, for [failure]. */
    class SetFailed(val failure: UpdateReaderError) : UpdateActions() {
        override fun toString() = "SetFailed"
    }

    /** The update's blocks are about to be sent one after another. */
    object SetBatch : UpdateActions() {
        override fun toString() = "SetBatch"
    }

    /** The backend [request] for the next blocks is running; [items] are the blocks it covers. */
    class SetInProgress(val items: List<*>, val request: NetworkRequest) : UpdateActions() {
        override fun toString() = "SetInProgress"
    }

    /** One update block to send to the reader as the backend built it. */
    class RunCommand(val command: CommandSpec.ListenerCallback) : UpdateActions() {
        override fun toString() = "RunCommand"
    }

    /** The last block, after which the reader reboots into the new software. */
    class SetRebooting(val command: CommandSpec.ListenerCallback) : UpdateActions() {
        override fun toString() = "SetRebooting"
    }

    /** Start the update again from its check. */
    object Restart : UpdateActions() {
        override fun toString() = "Restart"
    }

    /** The reader rebooted; connect to it again. */
    object Reconnect : UpdateActions() {
        override fun toString() = "Reconnect"
    }

    /** The reader did not come back from its reboot in time. */
    object RebootTimeout : UpdateActions() {
        override fun toString() = "RebootTimeout"
    }
}
