/*
 * Sends OkHttp requests to a single plain-HTTP host and port. The constructor checks the address
 * and port, open derives a per-instance client from a shared client, and execute posts each
 * request builder to the root URL. Failed HTTP statuses become PrinterException. close evicts the
 * idle pooled connections.
 */
package connection2

import app.transport.UnsignedShortRange
import com.fullstory.FS
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsalia.printers.periphery.Printer
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class HttpConnection(
    private val address: String,
    private val port: Int,
) : Connection2() {
    private var client: OkHttpClient? = null

    private val baseUrl: String

    init {
        // An empty address, or a port outside UnsignedShortRange's port range, fails here, before
        // any client exists.
        if (address.isEmpty() || port !in UnsignedShortRange.getPortRange()) {
            throw Printer.PrinterException(Printer.PrinterState.ErrorState(Printer.ErrorType.UNKNOWN), "Need to setup http connection")
        }

        baseUrl = "http://$address:$port"
    }

    override fun open() {
        // newBuilder keeps sharedClient's connection pool, interceptors and connect timeout and
        // adds cleartext-only specs and 5-second read and write timeouts; open must run before
        // execute.
        client = sharedClient.newBuilder()
            .connectionSpecs(listOf(ConnectionSpec.CLEARTEXT))
            .readTimeout(5000, TimeUnit.MILLISECONDS) // max time between two data packets when waiting for a response
            .writeTimeout(5000, TimeUnit.MILLISECONDS) // max time for writing
            .build()
    }

    override fun flush() {
        // Nothing to flush for HTTP requests
    }

    override fun close() {
        // The pool belongs to sharedClient, so this also drops idle connections of other clients
        // derived from it.
        client?.connectionPool?.evictAll()
    }

    override fun describe(): String = "Http $address:$port"

    open fun execute(requestBuilder: Request.Builder): Response {
        val baseRequest = requestBuilder
            .addHeader("Connection", "Keep-Alive")
            .url(baseUrl)
            .build()

        // client!! throws NullPointerException if open has not been called.
        val response = FirebasePerfOkHttpClient.execute(client!!.newCall(baseRequest))

        // A status outside 200–299 (for example 500) closes the body and throws, carrying the code
        // and message.
        if (!response.isSuccessful) {
            response.close()
            throw Printer.PrinterException(Printer.PrinterState.ErrorState(Printer.ErrorType.SERVER_CONNECTION_ERROR), "KDS return code ${response.code} ${response.message}")
        }
        // On success the caller owns the response and must close it.
        return response
    }

    override fun getAddress(): String = address

    fun getPort(): Int = port

    companion object {
        /**
         * Built once per process; FS interceptors, retry on connection failure and a 7-second
         * connect timeout apply to every client derived from it.
         */
        private val sharedClient = OkHttpClient.Builder()
            .apply { FS.okhttp_addInterceptors(this) }
            .retryOnConnectionFailure(true)
            .connectTimeout(7000, TimeUnit.MILLISECONDS)
            .build()
    }
}
