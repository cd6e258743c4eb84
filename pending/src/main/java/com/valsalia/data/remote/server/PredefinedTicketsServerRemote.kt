package com.valsalia.data.remote.server

import api.apiClientFactory
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.PredefinedTickets
import tickets2.TicketsListResponse
import http.RequestMethod
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpStatement
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import request.DccData
import resources.Tickets
import routing.buildUrl

class PredefinedTicketsServerRemote(
    private val client: HttpClient
) : PredefinedTickets {

    /**
     * rxSingle turns any exception thrown in this block, including the result check below, into an
     * error of the returned Single.
     */
    override fun getPredefinedTickets(): Single<PredefinedTickets.PredefinedTicketsResponse> = rxSingle {
        val generatedRequestData = Tickets.TicketList()
        // Build a GET request whose URL is taken from the ticket list resource
        val requestExecutor = client.apiClientFactory()
        val requestBuilder = DccData()
        buildUrl(requestExecutor.format, Tickets.TicketList.serializer(), generatedRequestData, requestBuilder.url)
        requestBuilder.requestMethod = RequestMethod.GET
        val response = HttpStatement(requestBuilder, client).execute()
        val ticketsResponse = response.body<TicketsListResponse>()
        // The body is parsed before the result is checked. A non-OK reply must still deserialize
        // as TicketsListResponse; if parsing fails, that error surfaces instead of
        // ServerException.
        if (ticketsResponse.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SYNC_PREDEFINED_TICKETS, ticketsResponse.result)
        }
        // Tickets and deleted tickets are passed on together, as the server returned them.
        PredefinedTickets.PredefinedTicketsResponse(ticketsResponse.tickets, ticketsResponse.deletedTickets)
    }
}
