/*
 * Sends a batch of log entries to the server as one LOG_EVENT command and suspends until the
 * command completes. Each entry becomes a JSON object holding its event, timestamp and
 * Gson-serialized data, and all of them are gathered into an "events" array.
 */
package com.valsalia.data.remote.server

import remote.FiscalRemote
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.domain.log.LogEntry
import kotlinx.coroutines.rx2.await

class LogEventRemote(
    private val communicator: ServerCommunicator,
    private val gson: Gson
) : FiscalRemote {

    override suspend fun sendEvents(
        events: List<LogEntry>
    ) {
        val payload = JsonObject()
        payload.add(
            "events",
            gson.toJsonTree(
                events.map {
                    JsonObject().apply {
                        addProperty("event", it.event)
                        addProperty("timestamp", it.timestamp)
                        add("data", gson.toJsonTree(it.data))
                    }
                }
            )
        )
        // The callback checks the reply; any result other than OK throws a General server
        // exception tagged with LOG_EVENT, and await() suspends until the returned Rx source
        // finishes.
        communicator.sendCommand(ServerCommand.LOG_EVENT, payload) { serverResult, _ ->
            if (serverResult != ServerResult.OK) {
                throw ServerException.General(ServerCommand.LOG_EVENT, serverResult)
            }
        }.await()
    }
}
