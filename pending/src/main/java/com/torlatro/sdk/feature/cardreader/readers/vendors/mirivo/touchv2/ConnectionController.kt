package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import connection.Connection
import connection.Packet
import events.ReaderSettings

internal interface ConnectionController {
    fun execute(command: ConnectionCommand)
    fun getState(): ReaderSettings

    sealed class ConnectionCommand {
        object Connect : ConnectionCommand() {
            override fun toString(): String {
                return "Connect"
            }
        }

        class Send(
            val frame: MirivoResponse,
            val expectReply: Boolean = true,
            val timeoutMillis: Long = 3L
        ) : ConnectionCommand() {
            /**
             * Only commands print their frame; states print just their name, so logging a state
             * never shows frame contents.
             */
            override fun toString(): String {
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
     * States that hold an open link carry its Packet and implement Connection; Disconnected,
     * Connecting and Disconnecting hold none.
     */
    internal sealed class ConnectionState {
        object Disconnected : ConnectionState() {
            override fun toString(): String {
                return "Disconnected"
            }
        }

        /**
         * The retry flag is left out of the printed name.
         */
        class Connecting(val retry: Boolean) : ConnectionState() {
            override fun toString(): String {
                return "Connecting"
            }
        }

        class Ready(override val state: Packet) : ConnectionState(), Connection {
            override fun toString(): String {
                return "Ready"
            }
        }

        /**
         * Copies the Send command's fields so the state alone records whether a reply is awaited
         * and its time limit.
         */
        class Sent(
            override val state: Packet,
            val frame: MirivoResponse,
            val expectReply: Boolean,
            val timeoutMillis: Long
        ) : ConnectionState(), Connection {
            override fun toString(): String {
                return "Sent"
            }
        }

        class NotSent(override val state: Packet, val frame: MirivoResponse) : ConnectionState(),
            Connection {
            override fun toString(): String {
                return "NotSent"
            }
        }

        /**
         * Pairs the reply with the frame that prompted it.
         */
        class Received(
            override val state: Packet,
            val request: MirivoResponse,
            val response: MirivoResponse
        ) : ConnectionState(), Connection {
            override fun toString(): String {
                return "Received"
            }
        }

        /**
         * The frame is private, so code outside this state cannot read which frame timed out.
         */
        class Timeout(override val state: Packet, private val frame: MirivoResponse) : ConnectionState(),
            Connection {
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

        class DroppingConnection(override val state: Packet) : ConnectionState(), Connection {
            override fun toString(): String {
                return "DroppingConnection"
            }
        }
    }
}
