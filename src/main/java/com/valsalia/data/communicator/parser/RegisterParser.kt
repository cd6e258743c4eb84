/*
 * Builds a CashRegister from server JSON; id and registerNo are required, while the other fields
 * fall back to defaults or null.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.CashRegister
import util.JsonUtils

object RegisterParser {

    /**
     * available becomes false only when getBooleanOrNull returns exactly false; a null result
     * counts as available.
     */
    fun parse(json: JsonObject) = CashRegister(
        id = json["id"].asLong,
        name = JsonUtils.getString(json["name"]),
        di = JsonUtils.getLongOrDefault(json["di"], 0),
        printedNo = JsonUtils.getIntOrDefault(json["printedNo"], 0),
        lastTransactionNo = JsonUtils.getLongOrNull(json["lastTransactionNo"]),
        registerNo = json["registerNo"].asInt,
        available = JsonUtils.getBooleanOrNull(json["available"]) != false
    )

}
