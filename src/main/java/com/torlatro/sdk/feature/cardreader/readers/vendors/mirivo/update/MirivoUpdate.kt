package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import reader.protocol.NetworkRequest
import status.UpdateState

/**
 * A Mirivo reader's software update as the V1 and Touch V1 readers hold it in their state.
 */
sealed class MirivoUpdate : UpdateState {

    /**
     * The backend has an update for the reader, to be asked for: [info] is the request it is asked
     * with (its createdAt is the software's version, its payload the command that installs it, its
     * requestId the reader's serial number, its callback the client the update goes through), and
     * [commands] are the reader's answers that go with the request.
     */
    class Available(val info: NetworkRequest, val commands: List<ByteArray>) : MirivoUpdate() {
        override fun toString() = "Available [${info.createdAt()}]"
    }

    /**
     * The update is being sent: [request] is the backend request it came with, [items] the blocks
     * to send, [completed] the reader's answers to the blocks sent so far.
     */
    class InProgress(
        val completed: List<*>,
        val request: NetworkRequest,
        val items: List<*>,
    ) : MirivoUpdate(), UpdateState.DownloadingState {

        /** The share of the blocks the reader has taken, in percent (0 to 100), as its screens and notification show it. */
        override fun getProgress(): Double =
            if (items.isEmpty()) 0.0 else completed.size * 100.0 / items.size

        override fun toString() = "InProgress [${completed.size}/${items.size}]"
    }
}
