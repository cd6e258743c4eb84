/*
 * Frames messages over one TCP connection in an HTTP-like form: a start line, header lines, a
 * blank line, then a body of Content-Length bytes. The connection and its output stream open
 * lazily on first use, with a 10 s connect timeout and a 30 s read timeout. One shared read loop
 * classifies each message as request or response by its start line and emits it. write2 and close2
 * synchronize on the instance, so frames never interleave with each other or with closing.
 */
package cds

import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.Headers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException

class CdsSocket(ip: String, port: Int) {

    sealed class Message2 {
        abstract val headers: Headers
        abstract val data: Any

        class Request2(override val headers: Headers, override val data: Any) : Message2()

        class Response2(override val headers: Headers, override val data: Any) : Message2()

        fun withData(data: Any): Message2 = when (this) {
            is CdsSocket.Message2.Request2 -> Request2(headers, data)
            is CdsSocket.Message2.Response2 -> Response2(headers, data)
        }
    }

    private val socketLazy = lazy {
        Socket()
                .apply { tcpNoDelay = true }
                .apply { keepAlive = true }
                .apply { soTimeout = 30000 }
                .apply { connect(InetSocketAddress(ip, port), 10000) }
    }

    private val socket by socketLazy

    private val outputLazy = lazy { BufferedOutputStream(socket.getOutputStream()) }

    private val output by outputLazy

    /**
     * Started on first subscription and shared by publish().refCount(). Messages with no or zero
     * Content-Length are read but not emitted. Any read error, including a read timeout or an
     * unparsable Content-Length, goes to tryOnError, and the finally block closes the socket
     * however the loop ends.
     */
    private val messages =
            Observable.create<Message2> { emitter ->
                try {
                    val inputStream = when (val inputStream = socket.getInputStream()) {
                        is BufferedInputStream -> inputStream
                        else -> BufferedInputStream(inputStream, 8192)
                    }
                    while (!socket.isClosed && !emitter.isDisposed) {
                        val isRequest = isRequestLine(readLine(inputStream))
                        val headers = readHeaders(inputStream)
                        if (headers.contentLength() > 0) {
                            val data = readBody(inputStream, headers.contentLength())
                            emitter.onNext(when {
                                isRequest -> Message2.Request2(headers, data)
                                else -> Message2.Response2(headers, data)
                            })
                        }
                    }
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                } finally {
                    close2()
                }
            }.publish().refCount()

    fun messageStream() = messages

    @Synchronized
    fun close2() {
        runCatching { output.close() }
        runCatching { socket.close() }
    }

    /**
     * A missing header counts as 0; a non-numeric value throws NumberFormatException.
     */
    fun Headers.contentLength(): Int = this["Content-Length"]?.toInt() ?: 0

    fun sendRequest(headers: Headers, data: ByteArray): Completable =
        Completable.fromAction { write2("POST / HTTP/1.1", headers, data) }

    fun sendResponse(headers: Headers, data: ByteArray): Completable =
        Completable.fromAction { write2("HTTP/1.1 200 OK", headers, data) }

    /**
     * Lines without a colon are skipped; an empty line ends the block.
     */
    private fun readHeaders(stream: BufferedInputStream): Headers {
        val builder = Headers.Builder()
        do {
            val headerLine = readLine(stream)
            if (headerLine.contains(":")) builder.add(headerLine)
            // a one-character line is taken as the peer having closed the socket
            if (headerLine.length == 1) throw SocketException("IOS socket closed")
        } while (headerLine.length != 0)
        return builder.build()
    }

    private fun isRequestLine(line: String): Boolean =
            line == "POST / HTTP/1.1" || line == "GET / HTTP/1.1"

    /**
     * Reads exactly length bytes; a stream that ends early throws IOException rather than
     * returning a short body.
     */
    private fun readBody(stream: BufferedInputStream, length: Int): ByteArray {
        val bytes = ByteArrayOutputStream(length)
        for (n in 0 until length) {
            val next = stream.read()
            if (next == -1) throw IOException("End of stream")
            bytes.write(next)
        }
        return bytes.toByteArray()
    }

    /**
     * Reads byte by byte up to LF or end of stream, dropping CR and LF, so CRLF and bare LF
     * endings give the same text. Each byte becomes one char without UTF-8 decoding. At end of
     * stream, -1 becomes the char U+FFFF and is appended, giving a one-character line.
     */
    private fun readLine(stream: BufferedInputStream): String {
        val stringBuilder = StringBuffer()
        var ch: Int? = null

        while ((ch == null || ch != -1) && (ch == null || ch != 10)) {
            ch = stream.read()
            val character = ch.toByte().toInt().toChar()
            if (character != '\n' && character != '\r') stringBuilder.append(character)
        }
        return stringBuilder.toString()
    }

    @Synchronized
    private fun write2(statusLine: String, headers: Headers, data: ByteArray) {
        // Lines end with LF only; the newline after the headers text forms the blank line at which
        // readHeaders stops.
        val headerText = "$statusLine\n$headers\n"
        output.write(headerText.toByteArray())
        output.write(data)
        output.flush()
    }

}
