package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import reader.protocol.NetworkRequest
import status.UpdateState

/** The end of a reader reset: every reset command has run. */
object ResetCommandSession {

    /**
     * What a finished reset hands on: the reader's results, in command order, and the request that
     * sends the reset-device command to the backend.
     */
    class Payload(val results: List<*>, val request: NetworkRequest) : UpdateState {
        override fun toString() = "ResetFinished [${results.size} results]"
    }
}
