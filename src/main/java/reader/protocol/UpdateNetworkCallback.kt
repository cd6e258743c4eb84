package reader.protocol

import app.cardreader.SerializableMessage
import app.cardreader.storage.UpdateResult
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigPayloadParser
import network.ResponseParser
import status.UpdateReaderError
import java.io.IOException
import java.net.HttpURLConnection

/**
 * The backend's answer to a reader's software-update request. The answer runs the same reader
 * conversation as the configuration (ConfigPayloadParser): its named command blocks are the
 * update's blocks for the reader, and its conversation context is the update's mac, which the
 * updater sends back with the blocks. A usable answer goes to [onSuccess] as an UpdateResult kept
 * for [readerId] (the reader's version); a failed request, an error status or an answer without
 * blocks or context goes to [onFailure] as RequestFailed.
 */
class UpdateNetworkCallback(
    private val log: Log,
    private val onSuccess: (UpdateResult) -> Unit,
    private val onFailure: (UpdateReaderError) -> Unit,
    private val readerId: String,
) : NetworkClient.Callback2 {

    override fun onFailure(e: IOException) {
        log.e("Request failed", e)
        onFailure(UpdateReaderError.RequestFailed)
    }

    override fun onResponse(response: NetworkClient.NetworkResponse) {
        val result = try {
            read(response)
        } catch (e: IOException) {
            log.e("Could not read the update", e)
            null
        }
        if (result != null) onSuccess(result) else onFailure(UpdateReaderError.RequestFailed)
    }

    @Throws(IOException::class)
    private fun read(response: NetworkClient.NetworkResponse): UpdateResult? {
        if (!response.isSuccessful) {
            log.log("App <- Backend http code: ${response.code}")
            return null
        }
        val body = response.body()
        log.log("App <- Backend $body")
        if (body.isNullOrEmpty()) return null
        val parsed = ResponseParser.Companion.create().parse(body)
        if (parsed.status != HttpURLConnection.HTTP_OK || !parsed.hasPayload()) return null
        val update = parsed.parse(ConfigPayloadParser())
        val mac: String = update.serialNumber ?: return null
        val blocks = update.properties.values.filterIsInstance<SerializableMessage>()
        return if (blocks.isEmpty()) null else UpdateResult(mac, blocks, readerId)
    }
}
