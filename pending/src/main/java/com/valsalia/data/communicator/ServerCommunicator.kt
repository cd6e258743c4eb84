/*
 * Sends commands to a server as JSON POST requests over OkHttp and turns the JSON replies into
 * parsed results. Each public send method picks a client and a credential mode and creates a
 * Firebase HTTP metric for the command. It then hands off to chain or chainSimple, which start the
 * metric, call sendRequest, read the reply's "result" field into a WebSocketEvent and stop the
 * metric. chain returns Outcome values and keeps failures as Outcome.Failure, while chainSimple
 * throws on HTTP errors. Status 502 and 504 become ServerException.Unavailable, and other HTTP
 * failures become ServerException.General.
 */
package com.valsalia.data.communicator

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import credentials.CredentialsRepository
import errors.ErrorHandler
import java.io.Reader
import java.util.Locale
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import result.Outcome
import server.CredentialsAppender
import server.ServerApi
import util.ErrorFilter

/**
 * okHttpClient serves send, sendForOutcome and sendSave, while longPooolingOkHttpClient serves
 * only sendLongPolling. errorListener receives server results that are not accepted.
 */
class ServerCommunicator(
        url: Se.a_2<String>,
        private val okHttpClient: OkHttpClient,
        private val longPooolingOkHttpClient: OkHttpClient,
        credentialsRepository: CredentialsRepository,
        private val gson: Gson,
        private val errorListener: (WebSocketEvent) -> Unit,
        private val errorHandler: ErrorHandler
) : ServerApi {

    companion object

    /**
     * The provider is read at most once, on the first serverUrl access, which happens when the
     * first request builds its metric.
     */
    private val url: Lazy<String> = lazy { getUrl(url) }

    /**
     * One appender is shared by all requests, and sendRequest chooses between append and
     * appendForSave per call.
     */
    private val credentialsHolder: CredentialsAppender = CredentialsAppender(credentialsRepository)

    override fun <T> send(
            cmd: Command,
            request: JsonObject,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = Td.x_2.i { buildSimple(okHttpClient, request, cmd, responseParser) }

    /**
     * Same flow as send, but on the long-polling client.
     */
    override fun <T> sendLongPolling(
            cmd: Command,
            request: JsonObject,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = Td.x_2.i { buildLongPolling(longPooolingOkHttpClient, request, cmd, responseParser) }

    /**
     * Only results in validToParseResult reach responseParser; for example, with the set holding
     * only OK, any other result goes to errorListener and becomes Outcome.Failure.
     */
    override fun <T> sendForOutcome(
            cmd: Command,
            request: JsonObject,
            validToParseResult: Set<WebSocketEvent>,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<Outcome<T>> = Td.x_2.i { buildWithAuth(okHttpClient, request, cmd, validToParseResult, responseParser) }

    /**
     * Uses the regular okHttpClient with isSave = true, so credentials are added through
     * appendForSave.
     */
    override fun <T> sendSave(
            cmd: Command,
            request: JsonObject,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = Td.x_2.i { buildLongPollingNoSet(okHttpClient, request, cmd, responseParser) }

    /**
     * The metric is created before any request is sent; the Pair's first element is not used.
     */
    private fun <T> buildSimple(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = cmd
            .let { Pair(it, newMetric(serverUrl, cmd, "POST")) }
            .let { chainSimple(client, request, cmd, responseParser, isSave = false, metric = it.second) }

    private fun <T> buildWithAuth(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            validToParseResult: Set<WebSocketEvent>,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<Outcome<T>> = cmd
            .let { Pair(it, newMetric(serverUrl, cmd, "POST")) }
            .let { (cmd, metric) -> chain(client, request, cmd, validToParseResult, responseParser, isSave = false, metric = metric) }

    /**
     * The destructuring rebinds client to the same client passed in, which is the long-polling
     * client when called from sendLongPolling.
     */
    private fun <T> buildLongPolling(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = cmd
            .let { Pair(client, newMetric(serverUrl, cmd, "POST")) }
            .let { (client, metric) -> chainSimple(client, request, cmd, responseParser, isSave = false, metric = metric) }

    private fun <T> buildLongPollingNoSet(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            responseParser: (WebSocketEvent, JsonObject) -> T
    ): Td.x_2<T> = cmd
            .let { Pair(it, newMetric(serverUrl, cmd, "POST")) }
            .let { chainSimple(client, request, cmd, responseParser, isSave = true, metric = it.second) }

    // Results outside validToParseResult are reported and turned into failures instead of being parsed.
    private fun <T> chain(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            validToParseResult: Set<WebSocketEvent>,
            responseParser: (WebSocketEvent, JsonObject) -> T,
            isSave: Boolean = false,
            metric: HttpMetric
    ): Td.x_2<Outcome<T>> = Td.x_2
            .X({
                Kh.a_2.a.o("Firebase-NetworkPerformance").a("start monitoring:" + cmd)
                // Started before sendRequest, so the metric spans sending, reading and parsing
                // until it is stopped in the last lambda.
                metric.start()
            }, { _: Unit ->
                Td.x_2
                        .z<Outcome<T>> {
                            sendRequest(isSave, request, cmd, client)
                                    .let { (response, reader) -> response.use {
                                        // The HTTP code is recorded before branching, so
                                        // successful and failed calls both carry it.
                                        metric.setHttpResponseCode(response.code)
                                        if (response.isSuccessful) {
                                            val json = gson.fromJson(reader, JsonObject::class.java).asJsonObject
                                            val result = WebSocketEvent.parse(json.get("result").asString)
                                            metric.putAttribute("ServerResult", result.stringValue())
                                            if (result in validToParseResult) {
                                                Outcome.Success(responseParser(result, json))
                                            } else {
                                                errorListener(result)
                                                // The General error carries cmd, the rejected
                                                // result, and a message holding the HTTP code, the
                                                // HTTP message and the JSON body.
                                                Outcome.Failure(errorHandler.handle(ServerException.General(cmd, result, response.buildErrorMessage(json.toString()))))
                                            }
                                        } else {
                                            // For 502 or 504 the body is parsed for an
                                            // unavailability state; any other failing code keeps
                                            // the raw body text and a null result.
                                            val error = if (response.isRetryableStatus()) reader.parseUnavailableError()
                                            else ServerException.General(cmd, null, response.buildErrorMessage(reader.readText()))
                                            Outcome.Failure(errorHandler.handle(error))
                                        }
                                    } }
                        }
                        .G { Outcome.Failure(errorHandler.handle(it)) }
                        .o { logError(it) }
            }, {
                Kh.a_2.a.o("Firebase-NetworkPerformance").a("stopped monitoring:" + cmd)
                metric.stop()
            })

    private fun <T> chainSimple(
            client: OkHttpClient,
            request: JsonObject,
            cmd: Command,
            responseParser: (WebSocketEvent, JsonObject) -> T,
            isSave: Boolean = false,
            metric: HttpMetric
    ): Td.x_2<T> = Td.x_2
            .X({
                Kh.a_2.a.o("Firebase-NetworkPerformance").a("start monitoring:" + cmd)
                metric.start() }, { _: Unit ->
                Td.x_2
                        .z {
                            sendRequest(isSave, request, cmd, client)
                                    .let { (response, reader) ->
                                        metric.setHttpResponseCode(response.code)
                                        // Here the response is closed only on the failure path; on
                                        // success the reader is passed on and closed by reader.use
                                        // in the next step.
                                        if (!response.isSuccessful) {
                                            response.use {
                                                throw if (response.isRetryableStatus()) reader.parseUnavailableError()
                                                else ServerException.General(cmd, null, response.buildErrorMessage(reader.readText()))
                                            }
                                        }
                                        reader
                                    }
                        }
                        .C { reader -> reader.use { metric.parseResult(this, reader) } }
                        .C { (result, json) -> responseParser(result, json) }
                        .o { logError(it) }
            }, {
                Kh.a_2.a.o("Firebase-NetworkPerformance").a("stopped monitoring:" + cmd)
                metric.stop()
            })

    /**
     * A body like {"state":"unavailable_until","time":5} gives Unavailable(UNAVAILABLE_UNTIL, 5),
     * the state being uppercased with the English locale. Bad JSON, a missing field or an unknown
     * state all give Unavailable(null, null).
     */
    private fun Reader.parseUnavailableError(): Throwable =
            runCatching {
                gson.fromJson(this, JsonObject::class.java).asJsonObject
                        .let { json ->
                            ServerException.Unavailable(
                                    ServerException.Unavailable.State.valueOf(json.get("state").asString.uppercase(Locale.ENGLISH)),
                                    json.get("time").asLong
                            )
                        }
            }
                    .getOrElse { ServerException.Unavailable(null, null) }

    /**
     * 502 and 504 are the HTTP gateway error codes.
     */
    private fun Response.isRetryableStatus(): Boolean = code == 502 || code == 504

    private fun Response.buildErrorMessage(data: String): String =
            "Server error. Code ${code} message ${message} body $data"

    private fun sendRequest(
            isSave: Boolean,
            request: JsonObject,
            cmd: Command,
            client: OkHttpClient
    ): Pair<Response, Reader> {

        // Credentials are added before toJson below, so whatever the appender puts into request is
        // part of the sent body.
        when (isSave) {
            true -> credentialsHolder.appendForSave(request, cmd, false)
            false -> credentialsHolder.append(request, cmd, false)
        }

        val d = gson.toJson(request)

        Kh.a_2.a.a("SEND TO SERVER \nServer: %s\nData: %s", serverUrl, d)

        // Every command posts to the same serverUrl with a JSON body; the command also names the
        // metric.
        val build = Request.Builder()
                .post(d.toRequestBody("application/json".toMediaType()))
                .url(serverUrl)
                .cacheControl(CacheControl.o)
                .build()

        // Executed synchronously through FirebasePerfOkHttpClient.execute, so the call is recorded
        // by Firebase Performance.
        val execute = build
                .let { client.newCall(it) }
                .let(FirebasePerfOkHttpClient::execute)

        // requireNotNull throws IllegalArgumentException when the response has no body. The caller
        // gets both the response and the body reader and must close them.
        val reader = requireNotNull(execute.body).charStream()

        Kh.a_2.a.a("RESPONSE FROM SERVER: %s", "")

        return execute to reader
    }

    private val serverUrl: String get() = url.value

    /**
     * The metric name is the base URL, a slash, then the command's string form.
     */
    private fun newMetric(baseUrl: String, cmd: Command, method: String): HttpMetric =
            FirebasePerformance.getInstance().newHttpMetric(baseUrl + "/" + cmd, method)

    private fun getUrl(urlProvider: Se.a_2<String>): String = urlProvider.get()

    private fun logError(th: Throwable) {
        // Errors that ErrorFilter ignores are not logged.
        if (!ErrorFilter.isIgnored(th)) Kh.a_2.a.d(th)
    }

    /**
     * Unlike chain, every result other than OK is reported to errorListener, yet the pair is still
     * returned and handed to responseParser. The communicator is passed in explicitly to reach
     * gson and errorListener from an HttpMetric extension.
     */
    private fun HttpMetric.parseResult(communicator: ServerCommunicator, it: Reader): Pair<WebSocketEvent, JsonObject> =
            communicator.gson.fromJson(it, JsonObject::class.java)
                    .asJsonObject
                    .let { json -> json.get("result").asString to json }
                    .let { (result, json) -> WebSocketEvent.parse(result) to json }
                    .apply { putAttribute("ServerResult", first.stringValue()) }
                    .apply { takeIf { first != WebSocketEvent.OK }?.let { communicator.errorListener(first) } }

    /**
     * When message is null the text falls back to one naming the result and the command; General
     * from this class always passes a built message.
     */
    abstract class ServerException private constructor(
            command: Command?,
            result: WebSocketEvent?,
            message: String?
    ) : RuntimeException(
            message ?: "Server error $result for command $command"
    ) {
        class General(
                private val command: Command?,
                val result: WebSocketEvent?,
                message: String? = null
        ) : ServerException(command, result, message)

        /**
         * state and time are null when the 502 or 504 body could not be parsed; the message is
         * always empty.
         */
        class Unavailable(
                val state: State?,
                val time: Long?
        ) : ServerException(null, null, "") {

            enum class State {
                UNAVAILABLE_UNTIL
            }
        }
    }
}
