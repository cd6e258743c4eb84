/*
 * Runs OkHttp calls as suspending requests and turns responses into RequestResult values.
 * makeRequest enqueues the call through the Firebase Performance OkHttp wrapper and resumes the
 * coroutine from the callback. When allowed, it retries once against the HTTP cache.
 * decodeResponse maps the status and JSON body to a result, and applyTimeout sets the client
 * timeouts.
 */
package com.torlatro.sdk.io.network.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.torlatro.sdk.commons.util.Log
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.reflect.KType
import kotlin.time.Duration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import requestresults.ExceptionResult
import requestresults.HttpErrorResult
import requestresults.NetworkFailure
import okhttp3.CacheControl
import okhttp3.OkHttpClient

private val LOG = Log.withTag("HttpWrapper")

internal fun <T : Any> okhttp3.Response.toRequestResult(
    json: Json,
    contentSerializer: KType
): RequestResult =
    decodeResponse(json, contentSerializer)

internal suspend fun <T : Any> makeRequest(
    okHttpClient: OkHttpClient,
    json: Json,
    req: okhttp3.Request,
    responseSerializer: KType,
    shouldFallbackToCache: Boolean
): RequestResult {

    // Bridges OkHttp's callback API to a coroutine. A failure resumes with NetworkFailure, and a
    // response resumes with its decoded result.
    suspendCancellableCoroutine<RequestResult> { continuation ->
        val call = okHttpClient.newCall(req)
        // Cancelling the coroutine cancels the call in flight.
        continuation.invokeOnCancellation { call.cancel() }
        FirebasePerfOkHttpClient.enqueue(call, object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                continuation.resume(NetworkFailure(e))
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                continuation.resume(response.toRequestResult<T>(json, responseSerializer))
            }

        })

    }.run {
        return when {
            this is RequestResult.Success -> this
            !shouldFallbackToCache -> this
            else -> {
                LOG.debug("Request for ${req.url} is failed. Response Trying to fetch stale response")
                // FORCE_CACHE makes OkHttp answer only from its cache, with a 504 if nothing is
                // stored. The retry passes false, so it never falls back again. The original
                // result is kept unless the cached one succeeds.
                val req = req.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
                makeRequest<T>(okHttpClient, json, req, responseSerializer, false).also {
                    when (it) {
                        is RequestResult.Success -> LOG.info("Stale cache for ${req.url} exists.\nReturning cache $it")
                        else -> {
                            LOG.debug("Stale cache request for ${req.url} is failed. Returning original response")
                            LOG.debug("Stale cache response $it")
                        }
                    }
                }.takeIf { it is RequestResult.Success } ?: this
            }
        }
    }
}

/**
 * Uses one duration for the connect, read, write and whole-call timeouts.
 */
internal fun OkHttpClient.Builder.applyTimeout(timeout: Duration) = timeout.toJavaDuration().let {
    connectTimeout(it)
        .readTimeout(it)
        .writeTimeout(it)
        .callTimeout(it)
}

private fun okhttp3.Response.decodeResponse(
    json: Json,
    contentSerializer: KType
): RequestResult {
    return try {
        // A non-2xx status becomes HttpErrorResult without reading the body. Any exception while
        // reading or decoding a 2xx body becomes ExceptionResult.
        if (code !in 200..299) {
            HttpErrorResult(code)
        } else {
            val rv = json.decodeFromString(
                serializer(contentSerializer),
                body?.string().orEmpty()
            )

            RequestResult.Success(rv)
        }
    } catch (e: Exception) {
        ExceptionResult(e)
    }
}
