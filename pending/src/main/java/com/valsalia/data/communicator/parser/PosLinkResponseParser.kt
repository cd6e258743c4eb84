/*
 * Turns PosLink server responses into success states. The stores and terminals arrays are each
 * mapped element by element through a private parser into domain objects. Every field is read with
 * Gson's as* accessors, so a missing key or a non-object element throws instead of giving a
 * partial list.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import poslink.PosLinkState.StoreSelectionState
import poslink.PosLinkState.TerminalsState

object PosLinkResponseParser {
    private fun parsePosLinkStore(json: JsonObject): PosLinkStore =
        PosLinkStore(
            storeId = PosLinkStore.StoreId(json["id"].asString),
            name = json["name"].asString,
            address = json["address"].asString,
        )

    private fun parsePosLinkTerminal(json: JsonObject): PosLinkTerminal =
        PosLinkTerminal(
            terminalId = PosLinkTerminal.TerminalId(json["terminalId"].asString),
            serialNumber = json["serialNumber"].asString,
        )

    /**
     * Array order is kept, and an empty stores array gives a success with an empty list.
     */
    fun parseStoresResponse(response: JsonObject): StoreSelectionState.StoresSuccess =
        StoreSelectionState.StoresSuccess(
            stores = response["stores"].asJsonArray.map { parsePosLinkStore(it.asJsonObject) },
        )

    fun parseTerminalsResponse(response: JsonObject): TerminalsState.TerminalsSuccess =
        TerminalsState.TerminalsSuccess(
            terminals = response["terminals"].asJsonArray.map { parsePosLinkTerminal(it.asJsonObject) },
        )
}
