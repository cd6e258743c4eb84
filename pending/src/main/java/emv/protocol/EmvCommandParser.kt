/*
 * Turns a JSON response payload into an EmvCommandResult. The payload must carry either an
 * EMV_COMMANDS array or a single EMV_COMMAND name, and its protocol state must equal the
 * finished-exchange value. Any failure, including JSON errors, reaches the caller as an
 * IOException.
 */
package emv.protocol

import app.net.ApiResponse
import emv.EmvCommand
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the reader commands from a response, taken either from the EMV_COMMANDS list
 * or from a single EMV_COMMAND field. The protocol state must report a finished exchange.
 */
class EmvCommandParser : ApiResponse.PayloadParser<EmvCommandResult> {
    @Throws(IOException::class)
    override fun parse(obj: JSONObject): EmvCommandResult {
        try {
            val emvCommandsArray = JsonFieldReader.readArray(obj, "EMV_COMMANDS")
            var emvCommands: List<EmvCommand>? = null
            if (emvCommandsArray != null) {
                emvCommands = (0 until emvCommandsArray.length())
                    .map { emvCommandsArray.getString(it) }
                    .map { EmvCommand.fromString(it) }
            } else {
                // This fallback runs only when the EMV_COMMANDS array is absent. If fromString
                // returns null for the single name, emvCommands stays null and the check below
                // rejects the payload.
                val emvCommandName = JsonFieldReader.readString(obj, "EMV_COMMAND")
                if (emvCommandName != null) {
                    val emvCommand = EmvCommand.fromString(emvCommandName)
                    if (emvCommand != null) {
                        emvCommands = listOf(emvCommand)
                    }
                }
            }

            val protocolState = JsonFieldReader.readString(obj, "EMV_PROTOCOL_STATE")
            // The state is checked before the commands, so a wrong state is reported even when the
            // commands are missing too.
            if (protocolState != "ISSUE_READER_COMMAND_AND_COMMUNICATION_FINISHED")
                throw IOException("EMV_PROTOCOL_STATE field is not match expected value")

            if (emvCommands == null)
                throw IOException("EMV_COMMAND field is missed or null")

            return EmvCommandResult(emvCommands)
        } catch (e: JSONException) {
            // JSON access errors are wrapped here, so parse only throws the IOException it
            // declares.
            throw IOException("Syntax error", e)
        }
    }
}
