/*
 * Checks the device clock against the server by sending the local timestamp under
 * IS_DATE_TIME_CORRECT through the injected ServerRequester, which hands the reply to
 * parseDateTimeCheck.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerRequester
import io.reactivex.Single
import app.valsalia.DateTimeRemote

class ServerDateTimeRemote(
    private val serverCommunicator: ServerRequester,
) : DateTimeRemote {

    private fun parseDateTimeCheck(
        result: ServerResult,
        response: JsonObject
    ): DateTimeRemote.DateTimeResult {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.IS_DATE_TIME_CORRECT, result)
        }

        // Both keys are required; Gson's get returns null for a missing member, so the asBoolean
        // or asLong call then throws and the Single fails.
        return DateTimeRemote.DateTimeResult(
            correct = response.get("correct").asBoolean,
            timestampServer = response.get("timestamp").asLong
        )
    }

    override fun isDateTimeCorrect(timestamp: Long): Single<DateTimeRemote.DateTimeResult> {

        val command = ServerCommand.IS_DATE_TIME_CORRECT
        val data = JsonObject().apply {
            addProperty("timestamp", timestamp)
        }

        return serverCommunicator.requestToServer(
            command = command,
            data = data,
            parseBusinessResult = ::parseDateTimeCheck
        )
    }
}
