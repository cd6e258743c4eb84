/*
 * Fetches the store list and the terminal list from the server, and turns each server result code
 * into a typed result or a typed error. Each public method sends a command through the
 * communicator with a mapping callback, then suspends on the returned Rx value until it finishes.
 * Both mappers parse the response only on OK and map a few known error codes to error objects.
 * They throw for any other code.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import app.json.addString
import com.valsalia.data.communicator.parser.PosLinkParser
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import remote.EmployeeDataSource
import kotlinx.coroutines.rx2.await

class PosLinkServerRemote(private val serverCommunicator: ServerCommunicator) : EmployeeDataSource {

    override suspend fun loadTerminals(storeId: PosLinkStore.Id?): EmployeeDataSource.PosLinkRemoteTerminalsResult {
        // The optional store id is sent under this key, and the request carries no other fields.
        val params = JsonObject().apply { addString("teyaStoreId", storeId?.value) }
        // The lambda maps the communicator's result code and response body, and await suspends
        // until the returned Rx source finishes, so its value or its error reaches the caller.
        return serverCommunicator.requestToServer(
            ServerCommand.GET_POSLINK_TERMINALS, params
        ) { serverResult, responseObject ->
            mapTerminalsResult(serverResult, responseObject)
        }.await()
    }

    override suspend fun loadStores(): EmployeeDataSource.PosLinkRemoteStoresResult {
        return serverCommunicator.requestToServer(ServerCommand.GET_POSLINK_STORES, JsonObject()) { serverResult, responseObject ->
            mapStoresResult(serverResult, responseObject)
        }.await()
    }

    /**
     * Known failures are returned as values so callers can branch on them, while any other code,
     * including unlisted errors, throws General tagged with the stores command.
     */
    private fun mapStoresResult(serverResult: ServerResult, responseObject: JsonObject): EmployeeDataSource.PosLinkRemoteStoresResult =
        when (serverResult) {
            ServerResult.OK -> PosLinkParser.parseStores(responseObject)
            ServerResult.TEYA_ACQUIRING_SUBSCRIPTION_ERROR -> EmployeeDataSource.PosLinkRemoteError.TeyaAcquiringSubscription
            // Only the stores request treats this code as a normal result rather than an error.
            ServerResult.STORE_IN_GMD_ALREADY_SELECTED -> EmployeeDataSource.PosLinkRemoteStoresResult.Gmd
            ServerResult.TEYA_INVALID_GRANT_ERROR -> EmployeeDataSource.PosLinkRemoteError.InvalidGrant
            ServerResult.TEYA_ACCOUNT_NOT_CONNECTED_ERROR -> EmployeeDataSource.PosLinkRemoteError.AccountNotConnected
            else -> throw ServerException.General(ServerCommand.GET_POSLINK_STORES, serverResult)
        }

    /**
     * Uses the same mapping as for stores minus the GMD case, so STORE_IN_GMD_ALREADY_SELECTED
     * throws here.
     */
    private fun mapTerminalsResult(serverResult: ServerResult, responseObject: JsonObject): EmployeeDataSource.PosLinkRemoteTerminalsResult =
        when (serverResult) {
            ServerResult.OK -> PosLinkParser.parseTerminals(responseObject)
            ServerResult.TEYA_ACQUIRING_SUBSCRIPTION_ERROR -> EmployeeDataSource.PosLinkRemoteError.TeyaAcquiringSubscription
            ServerResult.TEYA_INVALID_GRANT_ERROR -> EmployeeDataSource.PosLinkRemoteError.InvalidGrant
            ServerResult.TEYA_ACCOUNT_NOT_CONNECTED_ERROR -> EmployeeDataSource.PosLinkRemoteError.AccountNotConnected
            else -> throw ServerException.General(ServerCommand.GET_POSLINK_TERMINALS, serverResult)
        }
}
