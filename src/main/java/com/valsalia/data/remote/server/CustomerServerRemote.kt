/*
 * Implements CustomerRemote over a Ktor HttpClient, using typed resource routes from Customers for
 * each request and decoding JSON-style response objects that carry a ServerResult code. Sync reads
 * one page of changed and deleted customers since a timestamp and turns it into a SyncResult
 * through parseSyncResponse. Update and create send a request body built from a Customer and
 * translate known validation codes into CustomerRemoteFailure values. Any other non-OK code throws
 * ServerException.General tagged with the command that failed, so callers see a value for expected
 * rejections and an exception for everything else.
 */
package com.valsalia.data.remote.server

import resources.Customers
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult.CLIENT_EMAIL_ALREADY_EXISTS
import com.valsalia.core.common.ServerResult.CLIENT_NOT_FOUND
import com.valsalia.core.common.ServerResult.CUSTOMER_CODE_EXISTS
import com.valsalia.core.common.ServerResult.ES_CUSTOMER_EU_NUMBER_INVALID
import com.valsalia.core.common.ServerResult.ES_CUSTOMER_TIN_INVALID
import com.valsalia.core.common.ServerResult.OK
import com.valsalia.domain.Customer
import com.valsalia.domain.remote.CustomerRemote
import app.customer.CustomerCreateRequest
import app.customer.CustomerEditRequest
import app.customer.CustomerListResponse
import app.customer.CustomerResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.plugins.resources.put
import io.ktor.client.request.setBody

internal class CustomerServerRemote(
    private val client: HttpClient,
) : CustomerRemote {

    override suspend fun syncCustomers(
        updatedAtMin: Long,
        pageLimit: Int,
        offset: Int,
    ): CustomerRemote.SyncResult {
        // The timestamp, page size and offset are passed as parameters of the Customers.List
        // route, and the body is decoded before its result code is checked.
        val resp = client.get(
            Customers.List(
                lastSyncTimestamp = updatedAtMin,
                limit = pageLimit,
                offset = offset
            )
        ).body<CustomerListResponse>()

        // Any non-OK code throws here, so parseSyncResponse only ever receives OK responses from
        // this path.
        if (resp.result != OK)
            throw ServerException.General(
                cmd = ServerCommand.SYNC_CLIENTS,
                result = resp.result
            )

        return parseSyncResponse(resp)
    }

    override suspend fun updateCustomer(customer: Customer): CustomerRemote.CustomerRemoteResult {
        // PUT goes to the route addressed by the customer's id, with the edit request built from
        // the same customer.
        val response = client.put(Customers.Id(id = customer.id)) {
            setBody(CustomerEditRequest.fromCustomer(customer))
        }.body<CustomerResponse>()

        return when (response.result) {
            // An OK response must include the saved customer; if it is null, requireNotNull throws
            // IllegalArgumentException instead of reporting success.
            OK -> CustomerRemote.CustomerRemoteResult.CustomerRemoteSuccess(requireNotNull(response.customer))
            CLIENT_EMAIL_ALREADY_EXISTS ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_EMAIL_ALREADY_EXISTS)

            CUSTOMER_CODE_EXISTS ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_CODE_EXISTS)

            ES_CUSTOMER_TIN_INVALID ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.ES_CUSTOMER_TIN_INVALID)

            ES_CUSTOMER_EU_NUMBER_INVALID ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.ES_CUSTOMER_EU_NUMBER_INVALID)

            // CLIENT_NOT_FOUND is mapped only for updates; the same code from createCustomer falls
            // to its else branch and throws.
            CLIENT_NOT_FOUND ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_NOT_FOUND)

            else -> throw ServerException.General(
                cmd = ServerCommand.SET_CLIENTS_DATA_BY_OWNER,
                result = response.result
            )
        }
    }

    override suspend fun createCustomer(
        customer: Customer,
        localId: Long
    ): CustomerRemote.CustomerRemoteResult {
        // Creation posts to the collection route rather than an id route, and the server's
        // returned customer is what the success value carries.
        val resp = client.post(Customers()) {
            setBody(CustomerCreateRequest.fromCustomer(customer))
        }.body<CustomerResponse>()

        return when (resp.result) {
            OK -> CustomerRemote.CustomerRemoteResult.CustomerRemoteSuccess(requireNotNull(resp.customer))
            CLIENT_EMAIL_ALREADY_EXISTS ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_EMAIL_ALREADY_EXISTS)

            CUSTOMER_CODE_EXISTS ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_CODE_EXISTS)

            ES_CUSTOMER_TIN_INVALID ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.ES_CUSTOMER_TIN_INVALID)

            ES_CUSTOMER_EU_NUMBER_INVALID ->
                CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.ES_CUSTOMER_EU_NUMBER_INVALID)

            else -> throw ServerException.General(
                cmd = ServerCommand.CREATE_CLIENT,
                result = resp.result
            )
        }

    }

    /**
     * Missing updated or deleted collections become empty, while a missing timestamp or
     * totalChangedCount fails with IllegalArgumentException, since the caller needs both to
     * continue syncing.
     */
    private fun parseSyncResponse(resp: CustomerListResponse): CustomerRemote.SyncResult {
        // A second check of the result code, which only fails if this method is reached with a
        // response that was not already checked.
        require(resp.result == OK) { "Unexpected server result: ${resp.result}, expected OK" }

        return CustomerRemote.SyncResult(
            resp.updatedCustomers ?: emptyList(),
            resp.deletedCustomerIds ?: emptySet(),
            requireNotNull(resp.timestamp) { "Missing timestamp in sync response" },
            requireNotNull(resp.totalChangedCount) { "Missing totalChangedCount in sync response" }
        )
    }

}
