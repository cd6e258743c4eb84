/*
 * Sends a client timestamp to the server and turns the reply into a
 * DateTimeRemote.DateTimeResponse, throwing ServerException.General tagged IS_DATE_TIME_CORRECT
 * when the result is not OK.
 */
package com.valsalia.data.remote.server

import remote.DateTimeRemote
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import ld.SystemTimeCheckResponse
import xd.DateTimeRequest

class DateTimeServerRemote(

    private val client: HttpClient,

    ) : DateTimeRemote {

    override suspend fun isDateTimeCorrect(time: Long): DateTimeRemote.DateTimeResponse {

        val request = DateTimeRequest(time)
        // The request's resource type selects the POST target, and body() deserializes the reply
        // into SystemTimeCheckResponse.
        val responseEntity: SystemTimeCheckResponse = client.post(request).body()

        if (responseEntity.result != ServerResult.OK) {
            throw ServerException.General(
                ServerCommand.IS_DATE_TIME_CORRECT,
                responseEntity.result
            )
        }

        // An OK reply that lacks isCorrect or serverTime throws IllegalArgumentException here, so
        // no partial response is returned.
        val isCorrect = requireNotNull(responseEntity.isCorrect)
        val serverTime = requireNotNull(responseEntity.serverTime)

        return DateTimeRemote.DateTimeResponse(isCorrect, serverTime)

    }

}
