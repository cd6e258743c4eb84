/*
 * Syncs customer display pairing settings with the server and loads the stored ones, each call
 * running on the injected IO dispatcher. Both methods build a JSON request and hand it to
 * ServerCommunicator with a parser lambda that turns the result status and body into domain
 * values, then await the Rx result. A non-OK status throws ServerException.General tagged with the
 * command that was sent.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.CdsParser
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.toPositiveLong
import app.json.toJsonArray
import app.json.toLongJsonArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import remote.CustomerDisplayRemote
import app.json2.SettingsSerializer

class CustomerDisplayServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val ioDispatcher: CoroutineDispatcher
) : CustomerDisplayRemote {

    override suspend fun updateCustomerDisplaySettings(
        settings: List<CdsPairingState>,
        deleted: List<Long>
    ): List<CdsPairingState> = withContext(ioDispatcher) {
        // The body carries every given setting, new or existing, serialized under "added", and the
        // ids to remove under "deleted". Either list may be empty.
        val params = JsonObject().apply {
            add("added", settings.map { SettingsSerializer.serialize(it) }.toJsonArray())
            add("deleted", deleted.toLongJsonArray())
        }
        // Newly added settings (id == 0) get the id the server assigned to their temporary id
        val settingsWithServerIds = { resultStatus: ServerResult, result: JsonObject ->

            when (resultStatus) {
                ServerResult.OK -> {
                    // The response pairs temporary ids with server ids. If a tempId appears twice,
                    // toMap keeps the last pair.
                    val idPairs = result["idPairs"].asJsonArray.map { it.asJsonObject }
                    val serverIds =
                        idPairs.map { it["tempId"].asInt to it["serverId"].asLong }.toMap()
                    val updatedSettings = settings.map {
                        // Only new settings are looked up, keyed by toPositiveLong(localId)
                        // narrowed to Int, which must equal a tempId in the response. A missing
                        // key fails the whole sync through error() instead of returning a setting
                        // without an id.
                        if (it.id == 0L) {
                            val serverId =
                                serverIds[toPositiveLong(it.localId).toInt()]
                            it.withServerId(
                                serverId ?: error("Response does not contain required id")
                            )
                        } else it
                    }
                    updatedSettings
                }
                else -> throw ServerException.General(
                    ServerCommand.SYNC_CUSTOMER_DISPLAY,
                    resultStatus
                )
            }
        }

        return@withContext serverCommunicator.requestToServer(
            command = ServerCommand.SYNC_CUSTOMER_DISPLAY,
            data = params,
            parser = settingsWithServerIds
        ).await()
    }

    /**
     * Replaces only the id and keeps the rest of the state, for both the paired and the unpaired
     * variant.
     */
    private fun CdsPairingState.withServerId(serverId: Long) =
        when (this) {
            is CdsPairingState.PairedState -> this.copy(id = serverId)
            is CdsPairingState.UnpairedState -> this.copy(id = serverId)
        }

    override suspend fun getAllCustomerDisplaySettings(): List<CdsPairingState.UnpairedState> =
        withContext(ioDispatcher) {
            // Sends an empty JSON body. On OK, each entry of customerDisplays is parsed by
            // CdsParser. A missing or non-array field makes the Gson access fail.
            serverCommunicator.requestToServer(
                command = ServerCommand.GET_PERIPHERY,
                data = JsonObject(),
                parser = { resultStatus: ServerResult, result: JsonObject ->
                    when (resultStatus) {
                        ServerResult.OK -> {
                            val array = result["customerDisplays"].asJsonArray
                            array.map { CdsParser.parseCdsDevice(it.asJsonObject) }
                        }
                        else -> throw ServerException.General(
                            ServerCommand.GET_PERIPHERY,
                            resultStatus
                        )
                    }
                }
            ).await()
        }
}
