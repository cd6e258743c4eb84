/*
 * Uploads a batch of LogEvent records to the server in one LOG_EVENT request. The upload runs from
 * a suspend function, bridging the Rx-based ServerCommunicator with kotlinx.coroutines await.
 */
package com.valsalia.data.remote.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.domain.log.LogEvent
import app.valsalia.EventLogRemote
import kotlinx.coroutines.rx2.await

class ServerEventLogRemote(
    private val communicator: ServerCommunicator,
    private val gson: Gson
) : EventLogRemote {

    override suspend fun logEvents(events: List<LogEvent>) {
        val command = ServerCommand.LOG_EVENT
        val json = JsonObject().also {
            // Each event becomes an object with "event", "timestamp" and "data" fields. Gson
            // converts the list of these objects into the "events" array, which is empty when
            // events is empty.
            it.add("events", gson.toJsonTree(events.map { event ->
                JsonObject().also { jEvent ->
                    jEvent.addProperty("event", event.type)
                    jEvent.addProperty("timestamp", event.timestamp)
                    jEvent.add("data", gson.toJsonTree(event.data))
                }
            }))
        }
        // await suspends until the request finishes and rethrows any error it reports, which
        // includes a non-OK result rejected by checkLogEventResponse.
        communicator.requestToServer(command, json) { result, _ ->
            result.checkLogEventResponse(command)
        }.await()
    }

    private fun ServerResult.checkLogEventResponse(command: ServerCommand) {
        if (this != ServerResult.OK) throw ServerException.General(command, this)
    }

}
