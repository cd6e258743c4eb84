/*
 * Turns an incoming CDS request JSON into a domain request. It reads the cmd field, resolves it
 * through CDSCommand, then passes the whole object and the formatter to the parser for that
 * command.
 */
package com.valsalia.data.cds.parser

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import app.cds.parsers.ClientRequestParser
import app.cds.parsers.TipsRequestParser
import com.valsalia.domain.service.FormatterParser

object CDSRequestParser {

    sealed class ParseException(message: String) : Exception(message) {
        class UnknownCommand : ParseException("Unknown command")
        class DecryptionError : ParseException("Decryption error")
    }

    fun parseRequest(data: JsonObject, formatParser: FormatterParser): CDSProtocol.Request {
        // The catch order matters: IllegalArgumentException from an unknown name must be caught
        // before the general Exception. Any other failure while reading cmd, such as a missing
        // field or a non-string value, is reported as DecryptionError.
        val command = try {
            CDSCommand.fromCmd(data["cmd"].asString)
        } catch (e: IllegalArgumentException) {
            throw ParseException.UnknownCommand()
        } catch (e: Exception) {
            throw ParseException.DecryptionError()
        }
        return when (command) {
            CDSCommand.UPDATE_CLIENT -> {
                ClientRequestParser.parse(data, formatParser)
            }
            CDSCommand.APPLY_TIPS -> {
                TipsRequestParser.parse(data, formatParser)
            }
            else -> error("Unexpected command: $command")
        }
    }
}
