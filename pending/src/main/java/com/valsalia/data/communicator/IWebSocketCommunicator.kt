/*
 * Declares a WebSocket client contract: callers connect, send a command with parameters, and
 * register listeners that receive each incoming command, event and payload.
 */
package com.valsalia.data.communicator

import com.google.gson.l_2
import java.security.NoSuchAlgorithmException

interface IWebSocketCommunicator {
    fun connect()
    fun disconnect()
    /**
     * Kotlin callers are not forced to handle this; it mainly shows up for Java callers.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sendRequest(command: Command, params: l_2): Boolean
    fun addListener(listener: WebSocketListener)
    fun removeListener(listener: WebSocketListener)

    interface WebSocketListener {
        fun onMessage(command: Command, event: WebSocketEvent, data: l_2)
    }

    class WebSocketException(throwable: Throwable) : Exception(throwable)
}
