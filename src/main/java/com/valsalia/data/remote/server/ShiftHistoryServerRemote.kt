/*
 * Fetches a page of shift history reports for the cash register named in the stored credentials by
 * posting a typed Ktor resource request and decoding a ShiftListResponse. A non-OK result is
 * thrown as a ServerException tagged with the shift-history command, and an OK reply with no shift
 * list fails through requireNotNull with an IllegalArgumentException.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.repository.CredentialsRepository
import shift.ShiftListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import remote.ShiftHistoryRemote
import request.Requests.ShiftHistoryRequest

class ShiftHistoryServerRemote(
    private val client: HttpClient,
    private val credentialsRepository: CredentialsRepository
) : ShiftHistoryRemote {

    override suspend fun fetchHistoryReports(
        from: Long,
        count: Int
    ): ShiftHistoryRemote.Success {
        val cashRegisterId = credentialsRepository.credentials.cashRegisterId
        // from becomes skip and count becomes max, so from = 20 and count = 10 asks the server to
        // pass over 20 entries and return at most 10.
        val request = ShiftHistoryRequest(
            cashRegisterId = cashRegisterId,
            max = count,
            skip = from
        )
        val response = client.post(request).body<ShiftListResponse>()

        if (response.result != ServerResult.OK) {
            throw ServerException.General(
                cmd = ServerCommand.SHIFT_HISTORY_REPORTS,
                result = response.result
            )
        }

        val reports = requireNotNull(response.shifts) {
            "Missing shifts in shift history response"
        }
        return ShiftHistoryRemote.Success(
            histories = reports
        )
    }
}
