/*
 * Loads the predefined ticket changes over HTTP and exposes them as an Rx Single. rxSingle runs
 * the coroutine on subscription, and it decodes the body and checks its result code. Any failure
 * is emitted as the Single's error, whether a thrown request, a failed decode or a non-OK code.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.PredefinedTickets
import tickets2.TicketsListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import resources.Tickets

class PredefinedTicketsServerRemote(
    private val client: HttpClient
) : PredefinedTickets {

    override fun observePredefinedTickets(): Single<PredefinedTickets.PredefinedTicketsResponse> = rxSingle {
        val generatedRequestData = Tickets.TicketList()
        // A GET request whose URL is taken from the ticket list resource
        val response = client.get(generatedRequestData)
        // A body that cannot be decoded into TicketsListResponse makes body throw, which fails the
        // Single.
        val ticketsResponse = response.body<TicketsListResponse>()
        // A non-OK code fails the Single with General tagged as the sync command, even when the
        // HTTP call itself succeeded.
        if (ticketsResponse.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SYNC_PREDEFINED_TICKETS, ticketsResponse.result)
        }
        // Only the added and deleted lists are passed on, and the result code is dropped after the
        // check.
        PredefinedTickets.PredefinedTicketsResponse(ticketsResponse.added, ticketsResponse.deleted)
    }
}
