package com.valsalia.data.remote.server

import app.valsalia.AcquiringRepository
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.PosLinkResponseParser
import json.addString
import kotlinx.coroutines.rx2.await

/**
 * Turns server result codes for the two PosLink commands into acquiring states. Results with no
 * mapping become exceptions instead.
 */
class PosLinkServerRemote(private val serverCommunicator: ServerCommunicator) : AcquiringRepository {

    override suspend fun getPosLinkTerminals(storeId: String?): AcquiringRepository.TerminalsState {
        // storeId is passed under "teyaStoreId" exactly as given, including null.
        val params = JsonObject().apply { addString("teyaStoreId", storeId) }
        return serverCommunicator.requestToServer(
            ServerCommand.GET_POSLINK_TERMINALS, params
        ) { serverResult, responseObject ->
            mapTerminalsResult(serverResult, responseObject)
        }.await()
    }

    override suspend fun getPosLinkStores(): AcquiringRepository.StoreSelectionState {
        // The stores command sends an empty parameter object.
        return serverCommunicator.requestToServer(ServerCommand.GET_POSLINK_STORES, JsonObject()) { serverResult, responseObject ->
            mapStoresResult(serverResult, responseObject)
        }.await()
    }

    /**
     * Known acquiring failures come back as values so callers can branch on them. Any other non-OK
     * result throws ServerException.General with GET_POSLINK_STORES and that result.
     */
    private fun mapStoresResult(serverResult: ServerResult, responseObject: JsonObject): AcquiringRepository.StoreSelectionState =
        when (serverResult) {
            ServerResult.OK -> PosLinkResponseParser.parseStoresResponse(responseObject)
            ServerResult.TEYA_ACQUIRING_SUBSCRIPTION_ERROR -> AcquiringRepository.AcquiringError.TeyaAcquiringSubscriptionError
            ServerResult.STORE_IN_GMD_ALREADY_SELECTED -> AcquiringRepository.StoreSelectionState.StoreInGmdAlreadySelected
            ServerResult.TEYA_INVALID_GRANT_ERROR -> AcquiringRepository.AcquiringError.InvalidGrantError
            ServerResult.TEYA_ACCOUNT_NOT_CONNECTED_ERROR -> AcquiringRepository.AcquiringError.AccountNotConnected
            else -> throw ServerException.General(ServerCommand.GET_POSLINK_STORES, serverResult)
        }

    /**
     * Same error values as the stores mapping except STORE_IN_GMD_ALREADY_SELECTED, which falls to
     * the throwing branch here.
     */
    private fun mapTerminalsResult(serverResult: ServerResult, responseObject: JsonObject): AcquiringRepository.TerminalsState =
        when (serverResult) {
            ServerResult.OK -> PosLinkResponseParser.parseTerminalsResponse(responseObject)
            ServerResult.TEYA_ACQUIRING_SUBSCRIPTION_ERROR -> AcquiringRepository.AcquiringError.TeyaAcquiringSubscriptionError
            ServerResult.TEYA_INVALID_GRANT_ERROR -> AcquiringRepository.AcquiringError.InvalidGrantError
            ServerResult.TEYA_ACCOUNT_NOT_CONNECTED_ERROR -> AcquiringRepository.AcquiringError.AccountNotConnected
            else -> throw ServerException.General(ServerCommand.GET_POSLINK_TERMINALS, serverResult)
        }
}
