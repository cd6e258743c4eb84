package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import cardreader2.AccessibilitySession
import cardreader2.AccessibilitySessionProvider
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import events.ReaderSettings

/**
 * The built-in Touch V1 reader's link: commands go in through [send], and the link's state (idle,
 * opening, sending, waiting for an answer, closed) comes out through [getState]. States that hold
 * an open session are [AccessibilitySessionProvider]s; only Closed and Idle drop it.
 */
internal interface ReaderTouchV1Transport {

    fun send(command: Command)

    fun getState(): ReaderSettings<State>

    sealed class Command {
        object ConnectCommand : Command() {
            override fun toString() = "Connect"
        }

        /** [retry]: the request waits for its answer; [timeout] in seconds, 0 = no timer. */
        class RequestCommand(val message: MirivoResponse, val retry: Boolean = true, val timeout: Long = 0) : Command() {
            override fun toString() = "Request($message, $retry, $timeout)"
        }

        object DisconnectCommand : Command() {
            override fun toString() = "Disconnect"
        }
    }

    sealed class State {
        object IdleState : State() {
            override fun toString() = "Idle"
        }

        object ClosedState : State() {
            override fun toString() = "Closed"
        }

        object ListeningState : State() {
            override fun toString() = "Listening"
        }

        /** The session is being opened; [disconnecting] is set when a disconnect came meanwhile. */
        class RequestingState(val disconnecting: Boolean) : State() {
            override fun toString() = "Requesting($disconnecting)"
        }

        abstract class SessionState(private val openSession: AccessibilitySession) : State(), AccessibilitySessionProvider {
            override fun getSession(): AccessibilitySession = openSession
        }

        class ConnectedState(session: AccessibilitySession) : SessionState(session) {
            override fun toString() = "Connected"
        }

        class SendingState(session: AccessibilitySession) : SessionState(session) {
            override fun toString() = "Sending"
        }

        class WaitingState(
            session: AccessibilitySession,
            val request: MirivoResponse,
            val retry: Boolean,
            val timeout: Long,
        ) : SessionState(session) {
            override fun toString() = "Waiting($request, $retry, $timeout)"
        }

        /** [sent]: the request still waiting for its answer, if any; [expected]: the last message read. */
        class ListenState(
            session: AccessibilitySession,
            val sent: MirivoResponse?,
            val expected: MirivoResponse,
        ) : SessionState(session) {
            override fun toString() = "Listen($sent, $expected)"
        }

        class TimeoutState(session: AccessibilitySession, val request: MirivoResponse) : SessionState(session) {
            override fun toString() = "Timeout($request)"
        }

        /** A write failed; [response] is the request that could not be written. */
        class PendingState(session: AccessibilitySession, val response: MirivoResponse) : SessionState(session) {
            override fun toString() = "Pending($response)"
        }
    }
}

internal val Log.Companion.readerTouchV1Transport: Log by lazy { Log.create("TouchReaderV1Transport") }
