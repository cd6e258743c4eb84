/*
 * Turns a CDSProtocol.Command into the Gson JsonObject sent for it. The companion's serialize
 * dispatches on the command's subtype to a nested object, which builds a fresh JsonObject with a
 * cmd field naming the command. Client and receipt commands add data through SyncJsonMapper using
 * the passed FormatterParser.
 */
package app.sync.json

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import com.valsalia.domain.service.FormatterParser

sealed class CdsRequestSerializer {

    companion object {
        fun serialize(
            request: CDSProtocol.Command,
            formatParser: FormatterParser
        ): JsonObject {
            // This when is used as an expression with no else, so any new Command subtype needs a
            // branch here before the code compiles.
            return when (request) {
                is CDSProtocol.Command.Pairing -> PairingRequestSerializer.serialize(request, formatParser)
                is CDSProtocol.Command.UpdateReceipt -> UpdateReceiptRequestSerializer.serialize(
                    request,
                    formatParser
                )
                is CDSProtocol.Command.UpdateClient -> UpdateClientRequestSerializer.serialize(request, formatParser)
                is CDSProtocol.Command.StatelessCommand -> UnpairingRequestSerializer.serialize(request, formatParser)
            }
        }
    }

    object PairingRequestSerializer : CdsRequestSerializer() {
        fun serialize(
            request: CDSProtocol.Command.Pairing,
            formatParser: FormatterParser
        ): JsonObject {
            return JsonObject().apply {
                addProperty("name", request.name)
                // The key is written in base 16, so a key of 255 is sent as "ff".
                addProperty("key", request.key.toString(16))
                addProperty("cmd", "pairing")
            }
        }
    }

    /**
     * Any StatelessCommand, whatever its content, becomes a body holding only cmd set to
     * unpairing.
     */
    object UnpairingRequestSerializer : CdsRequestSerializer() {
        fun serialize(
            request: CDSProtocol.Command.StatelessCommand,
            formatParser: FormatterParser
        ): JsonObject {
            return JsonObject().apply {
                addProperty("cmd", "unpairing")
            }
        }
    }

    object UpdateClientRequestSerializer : CdsRequestSerializer() {
        fun serialize(
            request: CDSProtocol.Command.UpdateClient,
            formatParser: FormatterParser
        ): JsonObject {
            return JsonObject().apply {
                addProperty("cmd", "updateClient")
                add("client", SyncJsonMapper.customerToJson(request.client, formatParser))
            }
        }
    }

    object UpdateReceiptRequestSerializer : CdsRequestSerializer() {
        fun serialize(
            request: CDSProtocol.Command.UpdateReceipt,
            formatParser: FormatterParser
        ): JsonObject {
            return JsonObject().apply {
                addProperty("cmd", "updateReceipt")
                add("settings", SyncJsonMapper.merchantToJson(request.settings))
                add("receipt", SyncJsonMapper.receiptToJson(request.receipt, formatParser))
                // A null tipsState makes Gson's add store JsonNull under stateInfo rather than
                // drop the field.
                add(
                    "stateInfo",
                    request.tipsState?.let { SyncJsonMapper.tipsToJson(it, formatParser) }
                )
            }
        }
    }

}
