/*
 * Fetches dining option changes for a given sync time and maps the reply into a
 * DiningOptionRemote.Result of added, deleted and timestamp. Non-OK results throw
 * ServerException.General tagged GET_DINING_OPTIONS before mapping, so the mapper's own result
 * check never trips on this path.
 */
package com.valsalia.data.remote.server

import af.DiningOptionRemote
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import app.brivotra.BrivoTraResponse
import resources.BrivoTra

class DiningOptionServerRemote(

    private val client: HttpClient,

) : DiningOptionRemote {

    override suspend fun getBrivoTra(time: Long): DiningOptionRemote.Result {

        // The caller's time is sent as lastSyncTimestamp in the List resource.
        val request = BrivoTra.List(lastSyncTimestamp = time)
        val response: BrivoTraResponse = client.post(request).body()

        if (response.result != ServerResult.OK) {
            throw ServerException.General(
                ServerCommand.GET_DINING_OPTIONS,
                response.result
            )
        }

        return response.toBrivoTra()
    }

    private fun BrivoTraResponse.toBrivoTra(): DiningOptionRemote.Result {
        // The mapper checks the result itself. Reached from getBrivoTra it always passes, but
        // any other caller with a non-OK reply gets IllegalArgumentException.
        require(result == ServerResult.OK) {
            "Unexpected server result: ${result}, expected OK"
        }

        // Arguments are positional, so they must stay in the same order as the Result
        // constructor's parameters; the reply's timestamp is returned as-is for the caller.
        return DiningOptionRemote.Result(
            added,
            deleted,
            timestamp
        )
    }

}
