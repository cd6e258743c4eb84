/*
 * Sends each server command as a JSON POST over OkHttp and returns the reply as an RxJava Single,
 * timing each call with a Firebase Performance HTTP metric. The public execute methods defer the
 * work so each subscription gets a fresh metric, then pass it to one of two pipelines.
 * createRequestSingle emits the parser's value and fails on errors. createRequestWithParsedResults
 * wraps outcomes in RequestResult and fails only on a restricted-country reply. Both pipelines go
 * through sendRequest, which fills and serializes the request, then sort non-2xx codes with the
 * same gateway, 451 and configured-code rules, report non-OK server results to errorListener and
 * log unexpected failures.
 */
package com.valsalia.data.communicator

import android.util.Log
import app.errors.ErrorMapper
import json.getStringOrNull
import app.valsalia.RequestResult
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.isExpectedError
import io.reactivex.Single
import java.io.Reader
import java.util.Locale
import javax.inject.Provider
import okhttp3.CacheControl
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import config.AppConfig
import timber.log.Timber

/**
 * Holds two clients: okHttpClient serves every entry point except executeLongPolling, which alone
 * uses longPooolingOkHttpClient.
 */
class HttpServerCommunicator(
        url: Provider<String>,
        private val okHttpClient: OkHttpClient,
        private val longPooolingOkHttpClient : OkHttpClient,
        private val gson: Gson,
        private val errorListener: (((ServerResult) -> Unit)),
        private val errorHandler: ErrorMapper,
        private val helper: Communicator
) : ServerRequester {

    companion object {
    }

    private fun formatServerError(response: Response, respData: String) =
        "Server error. Code ${response.code} message ${response.message} body $respData"

    /**
     * The Provider is read on first use and the value is cached, so later changes in the
     * provider's value are not seen by this instance.
     */
    private val url by lazy {
        url.get()
    }

    private val Response.isRestrictedCountry: Boolean
        get() = code == 451

    private val Response.isGatewayError: Boolean
        get() = code == 502 || code == 504

    /**
     * AppConfig is read on every check, so a changed configured code applies from the next
     * response on.
     */
    private val Response.isConfiguredErrorCode: Boolean
        get() = code == AppConfig.current().configuredErrorCode()

    /**
     * Because the platform pair is added after the caller's map, it replaces any caller entry
     * under exactly the same key; for example, a passed X-APP-PLATFORM of ios is sent as android.
     */
    private fun buildHeaders(headers: Map<String, String>) =
        (headers + ("X-APP-PLATFORM" to "android")).toHeaders()

    /**
     * Expects a body with a state string and a time number; any failure, such as malformed JSON, a
     * missing field or a state with no matching enum constant, yields Unavailable with both values
     * null instead of throwing.
     */
    private fun parseUnavailable(respBody: Reader): Throwable {
        return runCatching {
            with(gson.fromJson(respBody, JsonObject::class.java).asJsonObject) {
                // Upper-casing with the English locale keeps the valueOf lookup independent of the
                // device locale.
                val state = get("state").asString.uppercase(Locale.ENGLISH)
                val until = get("time").asLong
                ServerException.Unavailable(ServerException.Unavailable.State.valueOf(state), until)
            }
        }.getOrElse {
            ServerException.Unavailable(null, null)
        }
    }

    private fun parseGeneralError(response: Response,
                                  respBody: Reader,
                                  cmd: ServerCommand,
    ): ServerException.General {
        // The whole body is read once, so it can both be parsed and kept as raw text in the
        // exception.
        val body = respBody.readText()
        // A body that is not JSON, or that lacks a string result field, gives null here rather
        // than an exception.
        val errorResultOrNull =  runCatching {
            gson.fromJson(body, JsonObject::class.java)
                    ?.get("result")
                    ?.asString
        }.getOrNull()

        val errorResult = ServerResult.fromValueOrNull(errorResultOrNull)
        // Only a non-null parsed result is passed to the listener.
        errorResult?.apply {
            errorListener.invoke(this)
        }

        return ServerException.General(
                cmd = cmd,
                result = errorResult,
                rawResponse = formatServerError(response, body),
                httpCode = response.code
        )
    }

    /**
     * The metric is named after the base URL plus the command's string form, so each command is
     * tracked separately.
     */
    private fun createHttpMetric(url: String, cmd: ServerCommand, requestMethod: String): HttpMetric =
        FirebasePerformance.getInstance().newHttpMetric("$url/$cmd", requestMethod)

    private fun sendRequest(
            isRefresh: Boolean,
            data: JsonObject,
            cmd: ServerCommand,
            httpClient: OkHttpClient,
            headers: Map<String, String>
    ): Pair<Response, Reader> =
            with(data) {
                // The helper changes the caller's own JsonObject before it is serialized, so
                // whatever it fills in is both sent and left in data afterwards.
                if (isRefresh) {
                    helper.fillRefreshRequest(this, cmd, false)
                } else {
                    helper.fillRequest(this, cmd, false)
                }
                val reqBody = gson.toJson(this)
                Timber.a("SEND TO SERVER \nServer: %s\nData: %s", url, reqBody)
                // FORCE_NETWORK skips any HTTP cache, so every command reaches the server.
                val request = Request
                        .Builder()
                        .post(reqBody.toRequestBody("application/json".toMediaTypeOrNull()))
                        .url(url)
                        .headers(buildHeaders(headers))
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build()
                val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
                // Throws IllegalArgumentException when the response has no body. The body is read
                // in full and closed here, so the connection goes back to the pool.
                val respStream = response.use { requireNotNull(it.body).string() }.reader()
                Timber.a("RESPONSE FROM SERVER: %s", "")
                // The returned Response is already closed; callers use only its code and message,
                // and read the body through the reader.
                response to respStream
            }

    // Failures that are not expected and not in the expected HTTP codes are logged as errors.
    private fun logRequestFailure(
            error: Throwable,
            cmd: ServerCommand,
            data: JsonObject,
            responseCode: Int?,
            expectedCloseSessionErrorCodes: Set<Int>
    ) {
        // A null responseCode, meaning no response was received, is never in the set, so such
        // failures are logged unless isExpectedError holds.
        if (!error.isExpectedError() && responseCode !in expectedCloseSessionErrorCodes) {
            Timber.log(
                    Log.ERROR,
                    error,
                    "Server request failed. cmd=%s requestId=%s responseCode=%s",
                    cmd.cmd,
                    data["requestId"]?.getStringOrNull(),
                    responseCode ?: "N/A"
            )
        }
    }

    /**
     * Creates a request single with custom success handler.
     */
    private fun createRequestSingle(
            httpClient: OkHttpClient,
            data: JsonObject,
            cmd: ServerCommand,
            resultFunc: (ServerResult, JsonObject) -> Any,
            isRefresh: Boolean,
            httpMetric: HttpMetric,
            headers: Map<String, String>,
            expectedCloseSessionErrorCodes: Set<Int>
    ): Single<Any> =
            Single.using<Any, Unit>(
                    {
                        // The metric starts when a subscriber arrives and is stopped by the
                        // disposer below once the inner Single ends or is disposed.
                        Timber.tag("Firebase-NetworkPerformance").a("start monitoring:$cmd")
                        httpMetric.start()
                    },
                    { _ ->
                        var responseCode: Int? = null
                        // responseCode is set inside the callable so doOnError can log it; it
                        // stays null when sendRequest throws before a response exists, for example
                        // on a network error.
                        Single.fromCallable {
                            val (response, respStream) = sendRequest(isRefresh, data, cmd, httpClient, headers)
                            val code = response.code
                            responseCode = code
                            httpMetric.setHttpResponseCode(code)
                            if (response.isSuccessful) {
                                respStream
                            } else {
                                // The checks run in order, so if the configured code were 502 or
                                // 504, the gateway branch would win and parseUnavailable would run
                                // instead of parseGeneralError.
                                throw when {
                                    response.isGatewayError -> parseUnavailable(respStream)
                                    response.isRestrictedCountry -> ServerException.RestrictedCountry()
                                    response.isConfiguredErrorCode -> parseGeneralError(response, respStream, cmd)
                                    else -> ServerException.General(cmd, null, formatServerError(response, respStream.readText()), response.code)
                                }
                            }
                        }
                                .map { respStream ->
                                    with(gson.fromJson(respStream, JsonObject::class.java).asJsonObject) {
                                        // A successful body without a result string throws here,
                                        // and that error flows to doOnError and the subscriber.
                                        val serverResult = ServerResult.fromValue(get("result").asString)
                                        httpMetric.putAttribute("ServerResult", serverResult.result)

                                        // prevent handling of OK case
                                        if (serverResult != ServerResult.OK) {
                                            // Non-OK results still reach resultFunc after the
                                            // listener is told; the Single itself does not fail
                                            // here.
                                            errorListener.invoke(serverResult)
                                        }
                                        serverResult to this
                                    }
                                }
                                .map { (serverResult, serverResponse) ->
                                    resultFunc.invoke(serverResult, serverResponse)
                                }
                                .doOnError { t ->
                                    logRequestFailure(t, cmd, data, responseCode, expectedCloseSessionErrorCodes)
                                }
                    },
                    { _ ->
                        Timber.tag("Firebase-NetworkPerformance").a("stopped monitoring:$cmd")
                        // The disposer runs after success, error and disposal alike, so every
                        // started metric is stopped.
                        httpMetric.stop()
                    }
            )

    private fun createRequestWithParsedResults(
            httpClient: OkHttpClient,
            data: JsonObject,
            cmd: ServerCommand,
            validToParseResult: Set<ServerResult>,
            resultFunc: (ServerResult, JsonObject) -> Any,
            isRefresh: Boolean,
            httpMetric: HttpMetric,
            headers: Map<String, String>,
            expectedCloseSessionErrorCodes: Set<Int>
    ): Single<Any> =
            Single.using<Any, Unit>(
                    {
                        Timber.tag("Firebase-NetworkPerformance").a("start monitoring:$cmd")
                        httpMetric.start()
                    },
                    { _ ->
                        var responseCode: Int? = null
                        // Success and server-side errors both come out as values:
                        // RequestResult.Success, or RequestResult.Error built by errorHandler.
                        Single.fromCallable<Any> {
                            val (response, respStream) = sendRequest(isRefresh, data, cmd, httpClient, headers)

                            responseCode = response.code
                            httpMetric.setHttpResponseCode(response.code)
                            if (response.isSuccessful) {
                                with(gson.fromJson(respStream, JsonObject::class.java).asJsonObject) {
                                    val serverResult = ServerResult.fromValue(get("result").asString)
                                    httpMetric.putAttribute("ServerResult", serverResult.result)
                                    // Results outside validToParseResult never reach resultFunc;
                                    // instead the listener is told and the error is mapped, so OK
                                    // is parsed only if the caller included it in the set.
                                    if (serverResult in validToParseResult) {
                                        RequestResult.Success(resultFunc.invoke(serverResult, this))
                                    } else {
                                        errorListener.invoke(serverResult)
                                        // The raw text is the parsed JSON serialized again,
                                        // because parsing has already used up the reader.
                                        RequestResult.Error(errorHandler
                                                .map(ServerException.General(cmd, serverResult, formatServerError(response, this.toString()))))
                                    }
                                }
                            } else {
                                // This is the same classification as in createRequestSingle, but
                                // the exception is mapped and emitted as a value instead of being
                                // thrown.
                                val error = when {
                                    response.isGatewayError -> parseUnavailable(respStream)
                                    response.isRestrictedCountry -> ServerException.RestrictedCountry()
                                    response.isConfiguredErrorCode -> parseGeneralError(response, respStream, cmd)
                                    else -> ServerException.General(cmd, null, formatServerError(response, respStream.readText()), response.code)
                                }
                                RequestResult.Error(errorHandler.map(error))
                            }
                        }
                                .doOnError { error ->
                                    logRequestFailure(error, cmd, data, responseCode, expectedCloseSessionErrorCodes)
                                }
                                .onErrorResumeNext { t: Throwable ->
                                    if (t is ServerException.RestrictedCountry) {
                                        // doOnError sits before this resume, so the original
                                        // throwable is logged; only a restricted-country reply
                                        // fails the Single, and any other throwable, including
                                        // parse and network errors, becomes RequestResult.Error.
                                        Single.error<Any>(t)
                                    } else {
                                        Single.just<Any>(RequestResult.Error(errorHandler.map(t)))
                                    }
                                }
                    },
                    { _ ->
                        Timber.tag("Firebase-NetworkPerformance").a("stopped monitoring:$cmd")
                        httpMetric.stop()
                    }
            )

    override fun executeWithRefresh(cmd: ServerCommand,
                   request: JsonObject,
                   headers: Map<String, String>,
                   responseParser: (ServerResult, JsonObject) -> Any)
            : Single<Any> =
            Single.defer {
                // defer builds a new metric per subscription, so a resubscribe such as a retry is
                // timed separately. This is the only entry point that sends a refresh-filled
                // request, and its empty code set leaves logging to isExpectedError alone.
                createRequestSingle(okHttpClient, request, cmd, responseParser, true,
                        createHttpMetric(this@HttpServerCommunicator.url, cmd, "POST"), headers, emptySet()
                )
            }

    override fun executeWithParsedResult(cmd: ServerCommand,
                   request: JsonObject,
                   validToParseResult: Set<ServerResult>,
                   headers: Map<String, String>,
                   expectedErrorCodes: Set<Int>,
                   responseParser: (ServerResult, JsonObject) -> Any
    ): Single<Any> =
            Single.defer {
                // This is the only entry point that emits RequestResult values, and it sends a
                // normal, non-refresh request.
                createRequestWithParsedResults(okHttpClient, request, cmd, validToParseResult, responseParser, false,
                        createHttpMetric(this@HttpServerCommunicator.url, cmd, "POST"), headers, expectedErrorCodes
                )
            }

    override fun execute(cmd: ServerCommand,
                   request: JsonObject,
                   headers: Map<String, String>,
                   expectedErrorCodes: Set<Int>,
                   responseParser: (ServerResult, JsonObject) -> Any
    ): Single<Any> =
            Single.defer {
                createRequestSingle(okHttpClient, request, cmd, responseParser, false,
                        createHttpMetric(this@HttpServerCommunicator.url, cmd, "POST"), headers, expectedErrorCodes
                )
            }

    override fun executeLongPolling(cmd: ServerCommand,
                   request: JsonObject,
                   headers: Map<String, String>,
                   responseParser: (ServerResult, JsonObject) -> Any
    ): Single<Any> =
            Single.defer {
                // Works like execute but on the long-polling client, with no expected codes.
                createRequestSingle(longPooolingOkHttpClient, request, cmd, responseParser, false,
                        createHttpMetric(this@HttpServerCommunicator.url, cmd, "POST"), headers, emptySet()
                )
            }
}
