/*
 * Defines the contract for a reader connection: callers push Connect, Send or Disconnect through
 * execute and watch the resulting ConnectionState through state. Send carries a MirivoResponse
 * frame, whether a reply is awaited and a timeout, and the Sent state repeats those three fields
 * together with the session. States built on Linked expose their session through getSession.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import cardreader2.AccessibilitySession
import cardreader2.AccessibilitySessionProvider
import events.ReaderSettings

internal interface ConnectionController {
    fun execute(command: ConnectionCommand)
    val state: ReaderSettings<ConnectionState>

    sealed class ConnectionCommand {
        object Connect : ConnectionCommand() {
            override fun toString(): String {
                return "Connect"
            }
        }

        // When only the frame is given, a Send expects a reply and uses a timeoutMillis of 3.
        class Send(
            val frame: MirivoResponse,
            val expectReply: Boolean = true,
            val timeoutMillis: Long = 3L
        ) : ConnectionCommand() {
            override fun toString(): String {
                // Unlike the state classes, whose toString gives only the name, this prints every
                // field, so logged commands show the frame and its settings.
                return "Send ($frame, $expectReply, $timeoutMillis)"
            }
        }

        object Disconnect : ConnectionCommand() {
            override fun toString(): String {
                return "Disconnect"
            }
        }
    }

    /**
     * States that hold an open link carry its session (AccessibilitySessionProvider); Disconnected,
     * Connecting and Disconnecting hold none.
     */
    sealed class ConnectionState {
        /**
         * Keeps the session private and exposes it only through getSession, so every state built
         * on Linked can act as an AccessibilitySessionProvider.
         */
        abstract class Linked(private val link: AccessibilitySession) : ConnectionState(), AccessibilitySessionProvider {
            override fun getSession(): AccessibilitySession = link
        }

        object Disconnected : ConnectionState() {
            override fun toString(): String {
                return "Disconnected"
            }
        }

        /**
         * toString leaves out retry, so logs show a first attempt and a retry the same way.
         */
        class Connecting(val retry: Boolean) : ConnectionState() {
            override fun toString(): String {
                return "Connecting"
            }
        }

        class Ready(session: AccessibilitySession) : Linked(session) {
            override fun toString(): String {
                return "Ready"
            }
        }

        class Sent(
            session: AccessibilitySession,
            val frame: MirivoResponse,
            val expectReply: Boolean,
            val timeoutMillis: Long
        ) : Linked(session) {
            override fun toString(): String {
                return "Sent"
            }
        }

        class NotSent(session: AccessibilitySession, val frame: MirivoResponse) : Linked(session) {
            override fun toString(): String {
                return "NotSent"
            }
        }

        /**
         * request is nullable, so a Received state may hold a response with no originating frame.
         */
        class Received(
            session: AccessibilitySession,
            val request: MirivoResponse?,
            val response: MirivoResponse
        ) : Linked(session) {
            override fun toString(): String {
                return "Received"
            }
        }

        class Timeout(session: AccessibilitySession, private val frame: MirivoResponse) : Linked(session) {
            override fun toString(): String {
                return "Timeout"
            }
        }

        sealed class Pending : ConnectionState()

        object Disconnecting : ConnectionState() {
            override fun toString(): String {
                return "Disconnecting"
            }
        }

        /**
         * Unlike the Disconnecting object, this state still holds the session, which stays
         * reachable through getSession.
         */
        class DroppingConnection(session: AccessibilitySession) : Linked(session) {
            override fun toString(): String {
                return "DroppingConnection"
            }
        }
    }
}
