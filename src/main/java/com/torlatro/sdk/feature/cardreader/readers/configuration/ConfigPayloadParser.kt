/*
 * Turns a JSON response into a ReaderConfig. EMV_PROTOCOL_STATE is the only required top-level
 * field; the others fall back to empty collections, null, or an UpToDate or Unknown status.
 * Top-level commands come from EMV_COMMANDS, then EMV_COMMAND, and each entry of
 * NAMED_COMMAND_BLOCKS becomes a named message. Every JSONException, such as a value of the wrong
 * type, is rethrown as an IOException, so callers handle one exception type.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import app.cardreader.config.ReaderConfig
import org.json.JSONException
import org.json.JSONObject
import network.NetworkResponse
import app.cardreader.CommandSpec
import app.cardreader.SerializableMessage
import java.io.IOException

class ConfigPayloadParser : NetworkResponse.PayloadReader<ReaderConfig> {

    @Throws(IOException::class)
    override fun read(json: JSONObject): ReaderConfig = try {
        // A missing key and an explicit JSON null are both rejected, and this IOException passes
        // through the catch below unwrapped.
        if (!(json.has("EMV_PROTOCOL_STATE").takeIf { it }?.run { !json.isNull("EMV_PROTOCOL_STATE") } ?: false)) {
            throw IOException("EMV_PROTOCOL_STATE field is missed or null")
        }

        val emvProtocolState: String = json.getString("EMV_PROTOCOL_STATE")

        val commands = ArrayList<CommandSpec>()
        val namedCommandBlocks = LinkedHashMap<String, SerializableMessage>()

        // A missing field means up to date, while any text other than NECESSARY or AVAILABLE maps
        // to Unknown.
        val readerSoftwareUpdate = when (json.optString("READER_SOFTWARE_UPDATE", null)) {
            "NECESSARY" -> ReaderSoftwareUpdate.Necessary
            "AVAILABLE" -> ReaderSoftwareUpdate.Available
            null -> ReaderSoftwareUpdate.UpToDate
            else -> ReaderSoftwareUpdate.Unknown
        }

        // Only absence gives Unknown; a present value that is not a boolean makes getBoolean
        // throw, and the catch reports it as a syntax error.
        val supportsPinBypass = if (json.has("SUPPORTS_PIN_BYPASS")) {
            val isSupported = json.getBoolean("SUPPORTS_PIN_BYPASS")
            when (isSupported) {
                true -> PinByPassSupported.Supported
                false -> PinByPassSupported.NotSupported
            }
        } else {
            PinByPassSupported.Unknown
        }

        // Same three-way mapping as PIN bypass, with the same failure on a non-boolean value.
        val supportsStoreAndForward = if (json.has("SUPPORTS_STORE_AND_FORWARD")) {
            val isSupported = json.getBoolean("SUPPORTS_STORE_AND_FORWARD")
            when (isSupported) {
                true -> StoreAndForwardSupported.Supported
                false -> StoreAndForwardSupported.NotSupported
            }
        } else {
            StoreAndForwardSupported.Unknown
        }

        val conversationContext = if (json.has("CONVERSATION_CONTEXT") && !json.isNull("CONVERSATION_CONTEXT")) {
            json.getString("CONVERSATION_CONTEXT")
        } else null

        if (json.has("EMV_COMMANDS") && !json.isNull("EMV_COMMANDS")) {
            val emvCommands = json.getJSONArray("EMV_COMMANDS")
            (0 until emvCommands.length()).map { emvCommands.getString(it) }.let { strings ->
                commands.addAll(strings.map { CommandSpec.factory.create(it, true) })
            }
        }

        // Array entries are added first, so when both fields are present the single EMV_COMMAND
        // ends up last in commands.
        if (json.has("EMV_COMMAND") && !json.isNull("EMV_COMMAND")) {
            json.getString("EMV_COMMAND").let { commands.add(CommandSpec.factory.create(it, true)) }
        }
        if (json.has("NAMED_COMMAND_BLOCKS") && !json.isNull("NAMED_COMMAND_BLOCKS")) {
            // Blocks keep the JSONObject's key iteration order because the map is a LinkedHashMap,
            // and each value must itself be an object or getJSONObject throws.
            json.getJSONObject("NAMED_COMMAND_BLOCKS").let { rootObject ->
                rootObject.keys().asSequence()
                    .map { name -> name to rootObject.getJSONObject(name) }
                    .map { (name, namedCommandsBlock) ->
                        if (!(namedCommandsBlock.has("COMMANDS").takeIf { it }?.run { !namedCommandsBlock.isNull("COMMANDS") }
                                ?: false)) {
                            // One block without COMMANDS aborts the whole parse, so every other
                            // block is discarded too.
                            throw IOException("Commands are missed in named command $name block")
                        }

                        val namedCommands = ArrayList<CommandSpec>()
                        // Top-level commands are built from strings, but block commands are built
                        // from JSON objects.
                        namedCommandsBlock.getJSONArray("COMMANDS").let { commandArray ->
                            namedCommands.addAll((0 until commandArray.length()).map { CommandSpec.factory.fromJson(commandArray.getJSONObject(it)) })
                        }

                        // Each block has its own context, independent of the top-level one, and it
                        // is null when absent.
                        val conversationContext = namedCommandsBlock.optString("CONVERSATION_CONTEXT", null)

                        name to SerializableMessage.create(namedCommands, conversationContext)
                    }.forEach { (name, commands) ->
                        namedCommandBlocks[name] = commands
                    }
            }
        }


        // For {"EMV_PROTOCOL_STATE":"s","SUPPORTS_PIN_BYPASS":true} this yields no commands, an
        // empty block map, a null context, UpToDate, Supported and
        // StoreAndForwardSupported.Unknown.
        ReaderConfig(
            commands,
            namedCommandBlocks,
            emvProtocolState,
            conversationContext,
            readerSoftwareUpdate,
            supportsPinBypass,
            supportsStoreAndForward
        )
    } catch (e: JSONException) {
        throw IOException("Syntax error", e)
    }
}
