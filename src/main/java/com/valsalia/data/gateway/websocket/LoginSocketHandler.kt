/*
 * Forwards a successful owner-login reply from the socket registry to one subscriber. The
 * constructor registers a registry listener, subscribe stores the subscriber, and each OK
 * LOGIN_OWNER_WS reply calls that subscriber's complete. A reply that arrives before subscribe
 * finds no subscriber and is dropped.
 */
package com.valsalia.data.gateway.websocket

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.data.communicator.ServerResponseRegistry
import app.data.reactive.EventSink
import timber.log.Timber

class LoginSocketHandler(webSocketCommunicator: ServerResponseRegistry) : EventSink {

    private val commandListener = object : ServerResponseRegistry.ServerResponseListener {

        // Only an OK reply to LOGIN_OWNER_WS runs the subscriber's work (subscribed and logged); a
        // failed login result is neither completed nor logged.
        override fun onResponse(cmd: ServerCommand?, result: ServerResult?, data: JsonObject) {
            if (cmd == ServerCommand.LOGIN_OWNER_WS) {
                if (result == ServerResult.OK) {
                    listener?.complete()?.subscribeCompletableLogged()
                }
            } else {
                // Every command other than the login reply is only logged.
                Timber.d("SyncLogin received cmd: %s, result: %s", cmd, result)
            }
        }
    }

    /**
     * The listener is added once at construction, and nothing in this class removes it.
     */
    init {
        webSocketCommunicator.addListener(commandListener)
    }

    /**
     * Each call to subscribe replaces this value; setting it to null stops forwarding.
     */
    var listener: EventSink.EventSubscriber? = null
        private set

    override fun subscribe(responseListener: EventSink.EventSubscriber?) {
        listener = responseListener
    }
}
