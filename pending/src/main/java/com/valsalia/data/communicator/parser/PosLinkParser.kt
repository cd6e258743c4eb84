package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import remote.PosLinkRemote.PosLinkRemoteStoresResult
import remote.PosLinkRemote.PosLinkRemoteTerminalsResult

object PosLinkParser{

    private fun parseStore(json: JsonObject): PosLinkStore {
        return PosLinkStore(
            id = PosLinkStore.Id(json.get("id").asString),
            name = json.get("name").asString,
            address = json.get("address").asString
        )
    }

    /**
     * The terminal id comes from the "terminalId" key, not "id".
     */
    private fun parseTerminal(json: JsonObject): PosLinkTerminal {
        return PosLinkTerminal(
            id = PosLinkTerminal.Id(json.get("terminalId").asString),
            serialNumber = json.get("serialNumber").asString
        )
    }

    /**
     * A single store missing id, name or address throws, so no partial list is returned.
     */
    fun parseStores(response: JsonObject): PosLinkRemoteStoresResult.Loaded {
        return PosLinkRemoteStoresResult.Loaded(
            stores = response.get("stores").asJsonArray.map { parseStore(it.asJsonObject) }
        )
    }

    /**
     * A single terminal missing a field throws and fails the whole list.
     */
    fun parseTerminals(response: JsonObject): PosLinkRemoteTerminalsResult.Loaded {
        return PosLinkRemoteTerminalsResult.Loaded(
            terminals = response.get("terminals").asJsonArray.map { parseTerminal(it.asJsonObject) }
        )
    }
}
