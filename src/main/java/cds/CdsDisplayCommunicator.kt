/*
 * Exchanges JSON commands, responses and events with a customer display over port 11225. Outgoing
 * JSON gains version, device and request ID fields, then gets headers from plainPayload or
 * encryptedPayload and is written to the socket that is current at send time. Incoming messages
 * from the session's current socket pass through one shared replies stream, where they are
 * decrypted when marked encrypted and parsed to JSON. That stream is then split between responses
 * for sendCommand and requests for observeEvents.
 */
package cds

import app.sync.json.CdsRequestSerializer
import app.sync.json.CdsResponseSerializer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSRequestParser
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.LazyString
import com.valsalia.domain.cds.CDSProtocol
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayCommunicator
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.FormatterParser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.Headers
import threading.SaleThreads
import timber.log.Timber
import util.closeQuietly
import java.math.BigInteger
import java.security.MessageDigest

class CdsDisplayCommunicator(
    settings: CdsPairingState,
    private val gson: Gson,
    private val devId: String,
    private val formatterParser: FormatterParser,
    private val timeRepository: ClockSource): CustomerDisplayCommunicator(settings) {

    /**
     * Only a PairedState supplies a private key; any other state still gets a cipher, so the field
     * always holds one.
     */
    private val cipher = when(settings) {
        is CdsPairingState.PairedState -> CdsCipher(settings.privateKey)
        else -> CdsCipher(BigInteger.ZERO)
    }

    private val connection: ReactiveSession = ProviderDelegate(ReconnectingSocket(settings.ip, 11225))

    /**
     * switchMap leaves the old socket's messages behind whenever the session emits a new socket.
     * data begins as raw bytes and is swapped for a parsed JsonObject; publish().refCount() lets
     * responseStream and observeEvents share one read loop, which is released when neither is
     * subscribed.
     */
    private val replies = SaleThreads.guardSingleOnSaleThread(connection.observeSocket().switchMap { socket -> socket.messageStream() })
            .map { decryptIfEncrypted(it) }
            .doOnNext { Timber.d("CDS RESPONSE: %s", LazyString { it.headers.toString() + String(it.data as ByteArray, Charsets.UTF_8) }) }
            .map { it.withData(parseJson(it.data as ByteArray)) }
            .publish().refCount()

    private fun checksum(data: ByteArray): String {
        val sha1Digest = MessageDigest.getInstance("SHA-1")
        sha1Digest.reset()
        sha1Digest.update(data)
        return sha1Digest.digest().toHex()
    }

    private fun hexDigits(): CharArray = HEX_DIGITS

    /**
     * Each byte becomes two hex digits, high nibble first. The masks are needed because toInt
     * sign-extends: byte 0xA7 is -89, and 0xA7 and 0xf0 gives 0xA0, shifted by 4 gives 10 for 'A',
     * while the low mask gives 7, so the output is "A7".
     */
    private fun ByteArray.toHex(): String {
        val output = StringBuffer()
        forEach { byte ->
            output.append(hexDigits()[(byte.toInt() and 0xf0).ushr(4)])
            output.append(hexDigits()[byte.toInt() and 0x0f])
        }
        return output.toString()
    }

    /**
     * Only the exact Content-Type application/encrypted triggers decryption; other or missing
     * values pass through, and a decrypt failure errors the shared stream.
     */
    private fun decryptIfEncrypted(message: CdsSocket.Message2): CdsSocket.Message2 =
            when {
                message.headers["Content-Type"] == "application/encrypted" ->
                    message.withData(cipher.decrypt(message.data as ByteArray))
                else ->
                    message
            }

    // pairing goes out as plain JSON, everything else is encrypted
    private fun shouldEncrypt(command: CDSProtocol.Command): Boolean =
            when (command) {
                is CDSProtocol.Command.Pairing -> false
                is CDSProtocol.Command.UpdateReceipt -> true
                is CDSProtocol.Command.StatelessCommand -> true
                is CDSProtocol.Command.UpdateClient -> true
            }

    /**
     * Gson throws JsonSyntaxException on malformed text, which likewise ends the replies stream
     * with an error.
     */
    private fun parseJson(body: ByteArray): JsonObject {
        val response = body.toString(Charsets.UTF_8)
        return gson.fromJson(response, JsonObject::class.java)
    }

    private fun responseStream(): Observable<Any> =
            replies
                    .filter { it is CdsSocket.Message2.Response2 }
                    .concatMap { Observable.just<Any>(CDSResponseParser.parseResponse(it.data as JsonObject)) }

    private fun plainPayload(body: ByteArray, requestId: Long): Pair<Headers, ByteArray> {
        val headers = Headers.Builder()
                .add("Content-Type", "application/json")
                .add("Content-Length", body.size.toString())
                .add("Device-ID", devId)
                .add("Checksum", checksum(body))
                .add("Request-ID", requestId.toString())
                .build()
        return headers to body
    }

    /**
     * Content-Length gives the ciphertext size, which the reader relies on to take the right
     * number of bytes, while Checksum covers the plaintext.
     */
    private fun encryptedPayload(body: ByteArray, requestId: Long): Pair<Headers, ByteArray> {
        val encrypted = cipher.encrypt(body)
        val headers = Headers.Builder()
                .add("Content-Type", "application/encrypted")
                .add("Content-Length", encrypted.size.toString())
                .add("Device-ID", devId)
                .add("Checksum", checksum(body))
                .add("Request-ID", requestId.toString())
                .build()
        return headers to encrypted
    }

    /**
     * The clock value doubles as the request ID: if it reads 5000, both the JSON requestId and the
     * Request-ID header carry 5000.
     */
    override fun sendCommand(request: CDSProtocol.Command): Single<Any> {
        // The socket is taken when the Single is subscribed, not when sendCommand is called.
        return connection.observeSocket().firstOrError().flatMap { socket ->
            val requestId = timeRepository.currentTimeMillis()
            val json = CdsRequestSerializer.serialize(request, formatterParser)
            val plainJson = json
                    .apply { addProperty("ver", CDSProtocol.protocolVersion.toString()) }
                    .apply { addProperty("devId", devId) }
                    .apply { addProperty("requestId", requestId) }
                    .toString()
                    .toByteArray(Charsets.UTF_8)
            Timber.d("CDS REQUEST: %s", LazyString { String(plainJson, Charsets.UTF_8) })
            val (headers, payload) = when {
                shouldEncrypt(request) -> encryptedPayload(plainJson, requestId)
                else -> plainPayload(plainJson, requestId)
            }
            // andThen subscribes to responses only after the write completes, so the result is the
            // next Response2 emitted from then on.
            with(SaleThreads) { socket.sendRequest(headers, payload).guardCompletableOnSaleThread() }.andThen(responseStream().firstOrError())
        }
    }

    /**
     * Always encrypted, sent with the 200 OK status line, and echoing the incoming request's
     * requestId in both the JSON and the header.
     */
    override fun sendResponse(responce: CDSProtocol.Response): Completable =
        connection.observeSocket().firstOrError().flatMapCompletable { socket ->
            val response = CdsResponseSerializer
                    .serialize(responce)
                    .apply { addProperty("ver", CDSProtocol.protocolVersion.toString()) }
                    .apply { addProperty("devId", devId) }
                    .apply { addProperty("requestId", responce.request.requestId) }
                    .toString()
                    .toByteArray(Charsets.UTF_8)

            Timber.d("RESPONSE ON CDS REQUEST: %s", LazyString { String(response, Charsets.UTF_8) })
            val (headers, payload) = encryptedPayload(response, responce.request.requestId)
            socket.sendResponse(headers, payload)
        }

    override fun connect() = connection.reconnect()

    override fun disconnect() {
        closeQuietly(connection)
    }

    /**
     * Requests arriving from the display, parsed in arrival order from the same shared stream as
     * sendCommand's responses.
     */
    override fun observeEvents(): Observable<Any> =
            replies
                    .filter { it is CdsSocket.Message2.Request2 }
                    .concatMap { Observable.just<Any>(CDSRequestParser.parseRequest(it.data as JsonObject, formatterParser)) }

    private companion object {
        val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    }

}
