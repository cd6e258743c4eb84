/*
 * Starts an open-receipts sync when the server sends NEED_UPDATE_RECEIPTS. start attaches a
 * registry listener, stop detaches it, and every command received in between goes through
 * handleCommand. Only a NEED_UPDATE_RECEIPTS that carries a null result calls requestSync, and all
 * other commands are only logged.
 */
package com.valsalia.data.gateway.websocket

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.domain.service.Lifecycle2
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.ServiceLifecycle
import timber.log.Timber

class ReceiptsSyncSocketHandler(
    private val webSocketCommunicator: ServerResponseRegistry,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
) : Lifecycle2, ServiceLifecycle {

    /**
     * This flag lets repeated start calls add the listener only once, and stop clears it so a
     * later start registers the listener again.
     */
    private var started = false

    override fun start() {
        if (!started) {
            webSocketCommunicator.addListener(commandListener)
        }
        started = true
    }

    override fun stop() {
        // removeListener is called even if start never ran.
        webSocketCommunicator.removeListener(commandListener)
        started = false
    }

    private val commandListener = object : ServerResponseRegistry.ServerResponseListener {
        override fun onResponse(cmd: ServerCommand?, result: ServerResult?, data: JsonObject) {
            handleCommand(cmd, result)
        }
    }

    private fun handleCommand(cmd: ServerCommand?, result: ServerResult?) {
        // Any exception thrown by requestSync is logged here, so it never reaches the registry's
        // dispatch.
        try {
            when (cmd) {
                ServerCommand.NEED_UPDATE_RECEIPTS -> {
                    if (result == null) {
                        openReceiptsSynchronizer.requestSync()
                    }
                }

                else -> Timber.d("Socket received cmd: %s, result: %s", cmd, result)
            }
        } catch (ex: Throwable) {
            Timber.e(ex)
        }
    }
}
