/*
 * Declares the contract for a reader state machine: callers push ReaderCommand values through
 * dispatch and observe the resulting ReaderState through state. Connecting carries the address and
 * device from a ConnectCommand. Ready, Sent, NotSent, Received and Timeout each hold the same
 * response reader and BufferWriter pair and expose them as a ReaderSessionHolder. Which command
 * leads to which state is left to implementations.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.mirivo.CroneResponseReader
import app.scanner.BufferWriter
import app.scanner.RemoteDevice
import calnora.ReaderSessionHolder
import events.ReaderSettings
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse

internal interface ReaderStateMachine {

    /**
     * Nullable, so callers must handle a missing holder before reading the current ReaderState.
     */
    val state: ReaderSettings<ReaderState>?

    fun dispatch(command: ReaderCommand)

    /**
     * Only the states that carry a session implement ReaderSessionHolder, so code can test for
     * that interface to reach the reader and session without matching every subclass.
     */
    sealed class ReaderState {

        object DisconnectedState : ReaderState() {
            override fun toString() = "Disconnected"
        }

        class ConnectingState(
            val address: String,
            val device: RemoteDevice,
        ) : ReaderState() {
            override fun toString() = "Connecting"
        }

        class ReadyState(
            private val responseReader: CroneResponseReader,
            private val info: BufferWriter
        ) : ReaderState(), ReaderSessionHolder {
            override fun getReader() = responseReader
            override fun getSession() = info
            override fun toString() = "Ready"
        }

        // toString embeds the response, so logging this state prints the response's own text,
        // unlike NotSent and Timeout.
        class SentState(
            private val responseReader: CroneResponseReader,
            private val info: BufferWriter,
            val response: MirivoResponse,
            val acknowledged: Boolean
        ) : ReaderState(), ReaderSessionHolder {
            override fun getReader() = responseReader
            override fun getSession() = info
            override fun toString() = "Sent ($response)"
        }

        class NotSentState(
            private val responseReader: CroneResponseReader,
            private val info: BufferWriter,
            val response: MirivoResponse,
        ) : ReaderState(), ReaderSessionHolder {
            override fun getReader() = responseReader
            override fun getSession() = info
            override fun toString() = "NotSent"
        }

        // first may be null while second is required, so a received state holds either one or two
        // responses.
        class ReceivedState(
            private val responseReader: CroneResponseReader,
            private val info: BufferWriter,
            val first: MirivoResponse?,
            val second: MirivoResponse
        ) : ReaderState(), ReaderSessionHolder {
            override fun getReader() = responseReader
            override fun getSession() = info
            override fun toString() = "Received ($first, $second)"
        }

        // The response is private and left out of toString, so nothing outside this class can read
        // it.
        class TimeoutState(
            private val responseReader: CroneResponseReader,
            private val info: BufferWriter,
            private val response: MirivoResponse
        ) : ReaderState(), ReaderSessionHolder {
            override fun getReader() = responseReader
            override fun getSession() = info
            override fun toString() = "Timeout"
        }

        object InvalidState : ReaderState() {
            override fun toString() = "Invalid"
        }

        object DisconnectingState : ReaderState() {
            override fun toString() = "Disconnecting"
        }

    }

    sealed class ReaderCommand() {

        /**
         * acknowledge defaults to true, so a SendCommand built with only a response asks for
         * acknowledgement.
         */
        class SendCommand(
            val response: MirivoResponse,
            val acknowledge: Boolean = true
        ) : ReaderCommand() {
            override fun toString() = "Send"
        }

        class ConnectCommand(
            val address: String,
            val device: RemoteDevice,
        ) : ReaderCommand() {
            override fun toString() = "Connect"
        }

        object DisconnectCommand : ReaderCommand() {
            override fun toString() = "Disconnect"
        }

    }

}
