/*
 * Parses PosLink store and terminal lists from server responses into domain objects wrapped in the
 * Stores and Terminals result types.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import remote.EmployeeDataSource.PosLinkRemoteStoresResult
import remote.EmployeeDataSource.PosLinkRemoteTerminalsResult

object PosLinkParser{

    /**
     * All three fields are required strings, and the id is wrapped in PosLinkStore.Id.
     */
    private fun parseStore(json: JsonObject): PosLinkStore {
        return PosLinkStore(
            id = PosLinkStore.Id(json.get("id").asString),
            name = json.get("name").asString,
            address = json.get("address").asString
        )
    }

    private fun parseTerminal(json: JsonObject): PosLinkTerminal {
        return PosLinkTerminal(
            terminalId = PosLinkTerminal.Id(json.get("terminalId").asString),
            serialNumber = json.get("serialNumber").asString
        )
    }

    /**
     * The "stores" array is required and every element must be an object; an empty array yields an
     * empty list, while one malformed entry makes the whole call throw.
     */
    fun parseStores(response: JsonObject): PosLinkRemoteStoresResult.Stores {
        return PosLinkRemoteStoresResult.Stores(
            stores = response.get("stores").asJsonArray.map { parseStore(it.asJsonObject) }
        )
    }

    fun parseTerminals(response: JsonObject): PosLinkRemoteTerminalsResult.Terminals {
        return PosLinkRemoteTerminalsResult.Terminals(
            terminals = response.get("terminals").asJsonArray.map { parseTerminal(it.asJsonObject) }
        )
    }
}
