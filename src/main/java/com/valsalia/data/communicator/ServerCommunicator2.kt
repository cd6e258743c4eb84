/*
 * Sends JSON commands to one server URL over OkHttp as RxJava Singles, and times each call with a
 * Firebase HTTP metric. Each public request method defers its work until subscription, picks a
 * client and an enrichment mode, and feeds one of two pipelines. buildRequestSingle throws on HTTP
 * failures and otherwise hands the parsed result field and body to the caller's parser.
 * buildRequestWithErrors wraps both outcomes in ApiResult. Both pipelines go through
 * executeRequest, which enriches and posts the body and reads the whole response into a reader;
 * non-OK result values go to the onError callback, and failures are logged unless they are
 * ignorable or expected.
 */
package com.valsalia.data.communicator

import android.util.Log
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.isIgnoringException
import java.util.Locale
import java.util.concurrent.Callable
import javax.inject.Provider
import kotlin.io.readText
import app.json.getStringOrNull
import config.AppConfig
import errors.ErrorHandler
import timber.log.Timber
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import io.reactivex.Single
import api.ApiResult

class ServerCommunicator2(
    serverURLProvider: Provider<String>,
    private val okHttpClient: OkHttpClient,
    private val okHttpLongPoolingClient: OkHttpClient,
    private val gson: Gson,
    private val onError: (ServerResult) -> Unit,
    private val errorHandler: ErrorHandler,
    private val requestEnricher: RequestEnricher
) : ServerCommunicator {

    companion object

    /**
     * Read from the provider once, on the first request built. The default synchronized lazy mode
     * means concurrent first subscribers cause only a single get call.
     */
    private val baseUrl by lazy { resolveUrl(serverURLProvider) }

    private fun resolveUrl(url: Provider<String>): String = url.get()

    private fun serverErrorMessage(response: Response, body: String) =
        "Server error. Code ${response.code} message ${response.message} body $body"

    /**
     * The platform header is added after the caller's map, so a caller-supplied X-APP-PLATFORM
     * entry is replaced by android. OkHttp's toHeaders throws on invalid header names or values,
     * which fails the enclosing Single.
     */
    private fun buildHeaders(headers: Map<String, String>): okhttp3.Headers {
        return headers.plus("X-APP-PLATFORM" to "android").toHeaders()
    }

    /**
     * The metric name joins the base URL and the command's string form, for example base/X for
     * command X. The request itself is always posted to the bare base URL.
     */
    private fun createMetric(baseUrl: String, command: ServerCommand, httpMethod: String) =
        FirebasePerformance.getInstance().newHttpMetric("$baseUrl/$command", httpMethod)

    /**
     * The enricher changes json in place before it is serialized, so the caller's JsonObject keeps
     * the added fields, and logFailure later reads requestId from that same object. needFreshList
     * true selects enrichBasic and false selects enrichFull.
     */
    private fun executeRequest(
        needFreshList: Boolean,
        json: JsonObject,
        command: ServerCommand,
        client: OkHttpClient,
        headers: Map<String, String>
    ): Pair<Response, java.io.Reader> {
        if (needFreshList) {
            requestEnricher.enrichBasic(json, command, false)
        } else {
            requestEnricher.enrichFull(json, command, false)
        }

        val jsonString = gson.toJson(json)

        // Logs the full serialized body, including the fields the enricher added.
        Timber.d("SEND TO SERVER \nServer: %s\nData: %s", baseUrl, jsonString)

        // FORCE_NETWORK stops OkHttp from answering from its cache, so every call reaches the
        // server.
        val request = Request.Builder()
            .post(jsonString.toRequestBody("application/json".toMediaTypeOrNull()))
            .url(baseUrl)
            .headers(buildHeaders(headers))
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()

        val call = client.newCall(request)

        // The Firebase wrapper runs the call synchronously on the subscribing thread and records
        // it for performance monitoring.
        val response = FirebasePerfOkHttpClient.execute(call)
        // A response without a body fails here with IllegalArgumentException before any status
        // check. The body is read in full and closed, so the connection goes back to the pool.
        val reader = response.use { requireNotNull(it.body).string() }.reader()

        Timber.d("RESPONSE FROM SERVER: %s", "")

        // The returned Response is already closed, so callers may read its code and message but
        // not its body. The reader over the buffered text can be consumed only once.
        return Pair(response, reader)
    }

    /**
     * Expects fields state and time. State is uppercased with the English locale before it is
     * matched by name against the State enum, so its casing in the body does not matter. Any
     * failure, such as malformed JSON, a missing field or an unknown state name, yields
     * Unavailable with both values null instead of throwing.
     */
    private fun parseUnavailable(stream: java.io.Reader): Throwable {
        return try {
            val jsonObject =
                gson.fromJson(stream, JsonObject::class.java).asJsonObject
            ServerException.Unavailable(
                ServerException.Unavailable.State.valueOf(
                    jsonObject.get("state").asString.uppercase(Locale.ENGLISH)
                ), jsonObject.get("time").asLong
            )
        } catch (e: Throwable) {
            ServerException.Unavailable(null, null)
        }
    }

    /**
     * Used for the configured maintenance code. The error result is always parsed from the body,
     * and when one is recognised it goes to onError before the exception is returned to be thrown
     * or wrapped.
     */
    private fun handleGeneralError(
        response: Response,
        reader: java.io.Reader,
        command: ServerCommand
    ): ServerException.General {
        val generalException = buildGeneralException(response, reader, command, true)
        generalException.result?.let {
            onError.invoke(it)
        }

        return generalException
    }

    private fun Response.isRestrictedCountryResponse() = code == 451

    private fun Response.isGatewayErrorResponse() = code == 502 || code == 504

    /**
     * The configured code is read on every check, so a change in the current AppConfig applies to
     * the next failed response. Callers test gateway codes first, so a configured 502 or 504 is
     * still treated as gateway unavailability.
     */
    private fun Response.isMaintenanceResponse() =
        code == AppConfig.current().configuredErrorCode()

    private fun postRequest(
        json: JsonObject,
        command: ServerCommand,
        responseParser: (ServerResult, JsonObject) -> Any,
        headers: Map<String, String>,
        expectedErrorCodes: Set<Int?>
    ): Single<Any> {
        return buildRequestSingle(
            client = okHttpClient,
            json = json,
            command = command,
            responseParser = responseParser,
            metric = createMetric(baseUrl, command, "POST"),
            headers = headers,
            expectedErrorCodes = expectedErrorCodes
        )
    }

    private fun postRequestWithResults(
        json: JsonObject,
        command: ServerCommand,
        validToParseResult: Set<ServerResult>,
        responseParser: (ServerResult, JsonObject) -> Any,
        headers: Map<String, String>,
        expectedErrorCodes: Set<Int?>
    ): Single<Any> {
        return buildRequestWithErrors(
            client = okHttpClient,
            json = json,
            command = command,
            validToParseResult = validToParseResult,
            responseParser = responseParser,
            metric = createMetric(baseUrl, command, "POST"),
            headers = headers,
            expectedErrorCodes = expectedErrorCodes
        )
    }

    private fun postRequestDefault(
        json: JsonObject,
        command: ServerCommand,
        responseParser: (ServerResult, JsonObject) -> Any,
        headers: Map<String, String>
    ): Single<Any> {
        return buildRequestSingle(
            client = okHttpLongPoolingClient,
            json = json,
            command = command,
            responseParser = responseParser,
            metric = createMetric(baseUrl, command, "POST"),
            headers = headers
        )
    }

    private fun postRequestNoRetry(
        json: JsonObject,
        command: ServerCommand,
        responseParser: (ServerResult, JsonObject) -> Any,
        headers: Map<String, String>
    ): Single<Any> {
        return buildRequestSingle(
            client = okHttpClient,
            json = json,
            command = command,
            responseParser = responseParser,
            needFreshList = true,
            metric = createMetric(baseUrl, command, "POST"),
            headers = headers
        )
    }

    /**
     * Uses the long pooling client with full enrichment and an empty expected-code set, so every
     * failure is logged unless its exception is ignorable.
     */
    override fun <T> requestToServerWithLongPooling(
        cmd: ServerCommand,
        request: JsonObject,
        headers: Map<String, String>,
        responseParser: (ServerResult, JsonObject) -> T
    ): Single<T> {
        return Single.defer {
            postRequestDefault(request, cmd, responseParser.untyped(), headers)
        }.typed()
    }

    /**
     * This function allows you specify your valid [ServerResult] categories.
     */
    override fun <T> requestToServer2(
        cmd: ServerCommand,
        request: JsonObject,
        validToParseResult: Set<ServerResult>,
        headers: Map<String, String>,
        expectedErrorCodes: Set<Int?>,
        responseParser: (ServerResult, JsonObject) -> T
    ): Single<ApiResult<T>> {
        // Only results listed in validToParseResult reach responseParser and become
        // ApiResult.Success. Other results and HTTP failures pass through errorHandler and become
        // ApiResult.Failure, and exceptions thrown along the way are mapped by handleRequestError.
        return Single.defer {
            postRequestWithResults(
                request,
                cmd,
                validToParseResult,
                responseParser.untyped(),
                headers,
                expectedErrorCodes
            )
        }.typed()
    }

    override fun <T> requestToServerWithoutCashRegister(
        cmd: ServerCommand,
        request: JsonObject,
        headers: Map<String, String>,
        responseParser: (ServerResult, JsonObject) -> T
    ): Single<T> {
        // Takes the basic enrichment path on the regular client. Every error, HTTP failures
        // included, ends the Single with an error.
        return Single.defer {
            postRequestNoRetry(request, cmd, responseParser.untyped(), headers)
        }.typed()
    }

    override fun <T> requestToServer(
        cmd: ServerCommand,
        request: JsonObject,
        headers: Map<String, String>,
        expectedErrorCodes: Set<Int?>,
        responseParser: (ServerResult, JsonObject) -> T
    ): Single<T> {
        // Uses the regular client with full enrichment. A response code in expectedErrorCodes is
        // not logged, and the thrown General exception then carries the result parsed from the
        // error body.
        return Single.defer { postRequest(request, cmd, responseParser.untyped(), headers, expectedErrorCodes) }.typed()
    }

    /**
     * Generics are erased, so these casts never fail here. If a type disagrees with the emitted
     * value, the failure appears later, where the value is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ((ServerResult, JsonObject) -> T).untyped() = this as (ServerResult, JsonObject) -> Any

    @Suppress("UNCHECKED_CAST")
    private fun <T> Single<Any>.typed() = this as Single<T>

    /**
     * Handles throwables raised inside executeWithResult, such as I/O errors, a missing body or
     * unparsable JSON. RestrictedCountry is re-emitted as an error, and any other throwable passes
     * through errorHandler and is emitted as a Failure value.
     */
    private fun handleRequestError(it: Throwable): Single<ApiResult<Any?>> {
        return when (it) {
            is ServerException.RestrictedCountry -> Single.error(it)
            else -> Single.just(ApiResult.Failure(errorHandler.handle(it)))
        }
    }

    /**
     * Requires a JSON object body with a string result field; otherwise Gson or the null field
     * access throws and the Single fails. Any value other than OK goes to onError but is still
     * returned, so responseParser also sees non-OK results.
     */
    private fun parseServerResult(
        metric: HttpMetric,
        reader: java.io.Reader
    ): Pair<ServerResult, JsonObject> {
        val jsonObject = gson.fromJson(reader, JsonObject::class.java).asJsonObject
        val serverResult = ServerResult.fromText(jsonObject.get("result").asString)

        metric.putAttribute("ServerResult", serverResult.result)
        if (serverResult != ServerResult.OK) {
            onError.invoke(serverResult)
        }
        return serverResult to jsonObject
    }

    private fun applyResultParser(
        responseParser: (ServerResult, JsonObject) -> Any,
        it: Pair<ServerResult, JsonObject>
    ): Any {
        val (serverResult, jsonObject) = it
        return responseParser.invoke(serverResult, jsonObject)
    }

    /**
     * Because the set holds nullable codes, putting null in it suppresses logs for failures that
     * happen before any response code is recorded, such as connection errors.
     */
    private fun logFailure(
        throwable: Throwable,
        command: ServerCommand,
        json: JsonObject,
        responseCode: Int?,
        expectedErrorCodes: Set<Int?>
    ) {
        if (!throwable.isIgnoringException() && !expectedErrorCodes.contains(responseCode)) {
            val requestId = json.get("requestId")?.getStringOrNull()
            Timber.log(
                Log.ERROR,
                throwable,
                "Server request failed. cmd=%s requestId=%s responseCode=%s",
                command.cmd,
                requestId,
                responseCode ?: "N/A"
            )
        }
    }

    /**
     * Errors are not caught here. HTTP failures thrown by executeAndCheck, parse errors and parser
     * exceptions all reach the subscriber after they are logged.
     */
    private fun buildRequestSingle(
        client: OkHttpClient,
        json: JsonObject,
        command: ServerCommand,
        responseParser: (ServerResult, JsonObject) -> Any,
        needFreshList: Boolean = false,
        metric: HttpMetric,
        headers: Map<String, String> = mapOf(),
        expectedErrorCodes: Set<Int?> = setOf(),
    ): Single<Any> {

        val start = Callable {
            Timber.tag("Firebase-NetworkPerformance").d("start monitoring:$command")
            metric.start()
        }

        // Single.using is eager by default, so metric.stop runs before the result or error reaches
        // downstream. It also runs when the subscription is disposed.
        return Single.using(
            start,
            { _: Unit ->
                var responseCode: Int? = null
                // responseCode is declared inside the source factory, so each subscription has its
                // own copy. executeAndCheck sets it as soon as a response arrives, which lets
                // doOnError log the code even when a later parse step fails.
                Single.fromCallable {
                    executeAndCheck(
                        needFreshList,
                        json,
                        command,
                        client,
                        headers,
                        metric,
                        { responseCode = it },
                        expectedErrorCodes
                    )
                }
                    .map { parseServerResult(metric, it) }
                    .map { applyResultParser(responseParser, it) }
                    .doOnError { logFailure(it, command, json, responseCode, expectedErrorCodes) }
            },
            { _: Unit ->
                Timber.tag("Firebase-NetworkPerformance").d("stopped monitoring:$command")
                metric.stop()
            }
        )
    }

    /**
     * Returns the reader only for 2xx codes. For failures the order of checks matters: 502 or 504
     * first, then 451, then the configured code. Any other code, such as 500, becomes a General
     * exception whose result is parsed only when that code is in expectedErrorCodes.
     */
    private fun executeAndCheck(
        needFreshList: Boolean,
        json: JsonObject,
        command: ServerCommand,
        client: OkHttpClient,
        headers: Map<String, String>,
        metric: HttpMetric,
        onCode: (Int) -> Unit,
        expectedErrorCodes: Set<Int?>
    ): java.io.Reader {
        val (response, reader) = executeRequest(needFreshList, json, command, client, headers)

        metric.setHttpResponseCode(response.code)
        onCode(response.code)

        if (!response.isSuccessful) {

            throw when {
                response.isGatewayErrorResponse() -> parseUnavailable(reader)
                response.isRestrictedCountryResponse() -> ServerException.RestrictedCountry()
                response.isMaintenanceResponse() -> handleGeneralError(response, reader, command)

                else -> buildGeneralException(
                    response,
                    reader,
                    command,
                    expectedErrorCodes.contains(response.code)
                )
            }
        }

        return reader
    }


    /**
     * Consumes what is left in the reader as the message text. With getResult, a JSON parse
     * failure or a missing result field gives a null result rather than an exception; without it,
     * result is always null.
     */
    private fun buildGeneralException(
        response: Response,
        stream: java.io.Reader,
        command: ServerCommand,
        getResult: Boolean
    ): ServerException.General {
        val message = stream.readText()
        val generalException = ServerException.General(
            command,
            result = when {
                getResult -> {
                    val result = kotlin.runCatching {
                        gson.fromJson(
                            message,
                            JsonObject::class.java
                        )?.get("result")?.asString
                    }.getOrNull()
                    ServerResult.fromTextOrNull(result)
                }

                else -> null
            },
            message = serverErrorMessage(response, message),
            httpStatusCode = response.code
        )

        return generalException
    }

    /**
     * Unlike buildRequestSingle, this pipeline emits an ApiResult on success, and HTTP failures do
     * not reach onErrorResumeNext because executeWithResult returns them as Failure values.
     */
    private fun buildRequestWithErrors(
        client: OkHttpClient,
        json: JsonObject,
        command: ServerCommand,
        validToParseResult: Set<ServerResult>,
        responseParser: (ServerResult, JsonObject) -> Any?,
        needFreshList: Boolean = false,
        metric: HttpMetric,
        headers: Map<String, String>,
        expectedErrorCodes: Set<Int?> = setOf(),
    ): Single<Any> {

        val start = Callable {
            Timber.tag("Firebase-NetworkPerformance").d("start monitoring:$command")
            metric.start()
        }

        return Single.using(
            start,
            { _: Unit ->
                var responseCode: Int? = null
                Single.fromCallable {
                    executeWithResult(
                        needFreshList,
                        json,
                        command,
                        client,
                        headers,
                        metric,
                        { responseCode = it },
                        validToParseResult,
                        responseParser,
                        expectedErrorCodes
                    )
                }
                    .doOnError { logFailure(it, command, json, responseCode, expectedErrorCodes) }
                    .onErrorResumeNext { handleRequestError(it) }
            },
            { _: Unit ->
                Timber.tag("Firebase-NetworkPerformance").d("stopped monitoring:$command")
                metric.stop()
            }
        )
    }

    /**
     * Uses the same dispatch order as executeAndCheck for HTTP failures, but each exception passes
     * through errorHandler and is returned as a Failure instead of thrown.
     */
    private fun executeWithResult(
        needFreshList: Boolean,
        json: JsonObject,
        command: ServerCommand,
        client: OkHttpClient,
        headers: Map<String, String>,
        metric: HttpMetric,
        onCode: (Int) -> Unit,
        validToParseResult: Set<ServerResult>,
        responseParser: (ServerResult, JsonObject) -> Any?,
        expectedErrorCodes: Set<Int?>
    ): ApiResult<Any?> {
        val (response, reader) = executeRequest(needFreshList, json, command, client, headers)

        metric.setHttpResponseCode(response.code)
        onCode(response.code)
        return if (response.isSuccessful) {
            val jsonObject = gson.fromJson(reader, JsonObject::class.java).asJsonObject
            val serverResult = ServerResult.fromText(jsonObject.get("result").asString)

            metric.putAttribute("ServerResult", serverResult.result)
            // For example, if validToParseResult holds only OK, a body with any other result skips
            // responseParser, goes to onError and yields a Failure whose message contains the
            // whole JSON body.
            if (serverResult in validToParseResult) {
                val result = responseParser.invoke(serverResult, jsonObject)
                ApiResult.Success(result)
            } else {
                onError.invoke(serverResult)
                val throwable = errorHandler.handle(
                    ServerException.General(
                        command,
                        serverResult,
                        serverErrorMessage(response, jsonObject.toString())
                    )
                )
                ApiResult.Failure(throwable)
            }


        } else {
            ApiResult.Failure(
                errorHandler.handle(
                    when {
                        response.isGatewayErrorResponse() -> parseUnavailable(reader)
                        response.isRestrictedCountryResponse() -> ServerException.RestrictedCountry()
                        response.isMaintenanceResponse() -> handleGeneralError(
                            response,
                            reader,
                            command
                        )

                        else -> buildGeneralException(
                            response,
                            reader,
                            command,
                            expectedErrorCodes.contains(response.code)
                        )
                    }
                )
            )
        }
    }


}
