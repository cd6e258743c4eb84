/*
 * Parses the payment-integration status response into ValsaliaPaymentInfoResponse, handing the
 * nested terminal object to parseTerminal. "status" is mandatory and must name a
 * ValsaliaPaymentIntegrationStatus entry exactly, while the token, location id, terminal and model
 * list are optional.
 */
package com.valsalia.data.communicator.parser

import app.json.getJsonObjectOrNull
import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import app.valsalia.ValsaliaPaymentInfoResponse

object PaymentIntegrationParser {

    fun parseIntegrationStatus(responseObject: JsonObject): ValsaliaPaymentInfoResponse {
        val status = ValsaliaPaymentIntegrationStatus.valueOf(responseObject["status"].asString)
        val terminal = responseObject["terminal"]
            .getJsonObjectOrNull()
            ?.let { parseTerminal(it) }
        val connectionToken = responseObject["connectionToken"].getStringOrNull()
        val locationId = responseObject["locationId"].getStringOrNull()

        // A missing or non-array "availableModels" gives null. An array yields a list that skips
        // non-string entries and keys for which AvailableTerminalModel.fromKey returns null, so an
        // array of only unknown keys gives an empty list, not null.
        val availableModels = responseObject["availableModels"]
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?.mapNotNull { it.getStringOrNull() }
            ?.mapNotNull { AvailableTerminalModel.fromKey(it) }

        return ValsaliaPaymentInfoResponse(
            status = status,
            terminal = terminal,
            connectionToken = connectionToken,
            locationId = locationId,
            availableModels = availableModels,
        )
    }

    /**
     * All four fields are required strings, and "terminalType" must match a ValsaliaTerminalType
     * entry name, so one bad field fails the whole status parse whenever a terminal is present.
     */
    fun parseTerminal(terminalObject: JsonObject): ValsaliaTerminal {
        return ValsaliaTerminal(
            id = terminalObject["id"].asString,
            type = ValsaliaTerminalType.valueOf(terminalObject["terminalType"].asString),
            model = terminalObject["model"].asString,
            serialNumber = terminalObject["serialNumber"].asString,
        )
    }
}
