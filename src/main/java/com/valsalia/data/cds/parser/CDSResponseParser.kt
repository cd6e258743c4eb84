/*
 * Turns a CDS response JSON into a domain event. The result field is checked first, and any value
 * other than "ok" returns an Error event carrying that status and the devId without reading cmd.
 * Otherwise cmd selects the parser: pairing yields a key event, updateReceipt yields receipt
 * items, and the remaining commands share the simple parser.
 */
package com.valsalia.data.cds.parser

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import app.json.getStringOrNull
import app.cds.parsers.ErrorResponseParser
import app.cds.parsers.KeyResponseParser
import app.cds.parsers.ReceiptItemsResponseParser
import app.cds.parsers.SimpleResponseParser

object CDSResponseParser {

    sealed class ParseException(message: String) : Exception(message) {
        class UnknownCommand(cmd: String?) : ParseException("Unknown command: $cmd")
        class DecryptionError : ParseException("Decryption error")
    }

    /**
     * Throws if result is missing or is not a string. The comparison with "ok" is exact.
     */
    private fun isOk(data: JsonObject) = data["result"].asString == "ok"

    /**
     * Returns the empty string when devId is absent, so an error event always has a device id
     * value.
     */
    fun getDevId(data: JsonObject): String {
        return if (data.has("devId")) {
            data["devId"].asString
        } else {
            ""
        }
    }

    fun parseResponse(data: JsonObject): CDSProtocol.Event {
        if (!isOk(data)) {
            // The raw result string, for example "busy", is mapped by ErrorStatus.fromValue.
            val errorStatus = CDSProtocol.ErrorStatus.fromValue(data["result"].asString)
            return CDSProtocol.Event.Error(errorStatus, getDevId(data))
        }
        val command = try {
            CDSCommand.fromCmd(data["cmd"].asString)
        } catch (e: IllegalArgumentException) {
            // The message includes the raw cmd via getStringOrNull, so a missing cmd shows as
            // "Unknown command: null".
            throw ParseException.UnknownCommand(data["cmd"].getStringOrNull())
        } catch (e: Exception) {
            throw ParseException.DecryptionError()
        }
        // The when covers all six commands, so it is exhaustive and needs no else branch.
        return when (command) {
            CDSCommand.PAIRING -> {
                KeyResponseParser.parse(data)
            }
            CDSCommand.UPDATE_RECEIPT -> {
                ReceiptItemsResponseParser.parse(data)
            }
            CDSCommand.APPLY_TIPS,
            CDSCommand.UNPAIRING,
            CDSCommand.UPDATE_CLIENT,
            CDSCommand.PING -> {
                if (isOk(data)) {
                    SimpleResponseParser.parse(data)
                } else {
                    ErrorResponseParser.parse(data)
                }
            }
        }
    }
}
