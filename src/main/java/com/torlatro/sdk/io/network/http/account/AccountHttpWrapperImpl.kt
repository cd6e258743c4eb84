/*
 * Fetches a map of service URLs over HTTP and splits server addresses into their parts.
 * fetchServiceUrls switches to the injected dispatcher and builds a request whose cache policy
 * depends on bustCache and the access token. It runs that request on a client derived from the
 * shared base client, which has its own cache and an extra network interceptor. The JSON body is
 * decoded into a map of string lists and wrapped in an HttpResult.Success. Both clients are built
 * lazily, so the context and settings are first used on the first request.
 */
package com.torlatro.sdk.io.network.http.account

import android.content.Context
import com.fullstory.FS
import com.torlatro.sdk.io.network.http.applyTimeout
import com.torlatro.sdk.createLoggingInterceptor
import httpheaders.AppInfoInterceptor
import app.http.CacheControlFallbackInterceptor
import logging.LogTagProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ln.CacheFactory
import servicelookup.AccountHttpWrapper
import com.torlatro.sdk.io.network.http.HttpResult
import kotlinx.serialization.decodeFromString
import servicelookup.ServerAddress
import device2.PaymentSettings
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import app.logging.DatadogInterceptorUtil
import app.logging.Logger2

internal class AccountHttpWrapperImpl(
    private val dispatcher: CoroutineDispatcher,
    context: Context,
    appInfo: PaymentSettings,
    datadogUtil: Logger2
) : AccountHttpWrapper, LogTagProvider {
    override val logTag = "AccountHttpWrapper"
    /**
     * Unknown keys are ignored, so extra fields in the server's JSON don't make decoding fail.
     */
    private val json: Json by lazy { Json { ignoreUnknownKeys = true } }

    /**
     * Application interceptors run in the order added: the FS hooks, app-info headers, logging,
     * then whatever the Datadog helper configures. Responses go into the "account" cache.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .also { FS.okhttp_addInterceptors(it) }
            .addInterceptor(AppInfoInterceptor(appInfo))
            .addInterceptor(createLoggingInterceptor())
            .let { DatadogInterceptorUtil.configureOkHttp(it, datadogUtil) }
            .cache(CacheFactory.create(context, "account"))
            .applyTimeout(60.seconds)
            .build()
    }

    /**
     * newBuilder keeps the base client's interceptors and timeouts but swaps in a separate
     * "serviceurls" cache. The added network interceptor sees each network response before it is
     * stored in that cache.
     */
    private val serviceUrlsHttpClient: OkHttpClient by lazy {
        httpClient.newBuilder()
            .addNetworkInterceptor(CacheControlFallbackInterceptor())
            .cache(CacheFactory.create(context, "serviceurls"))
            .build()
    }

    // Without an access token only a cached response is accepted.
    private fun addAuthHeader(builder: Request.Builder, accessToken: String?) =
        if (accessToken == null) builder.cacheControl(CacheControl.Builder().onlyIfCached().build())
        else builder.addHeader("Authorization", "Bearer %s".format(accessToken))

    override suspend fun fetchServiceUrls(accessToken: String?, url: String, bustCache: Boolean): HttpResult {
        return withContext(dispatcher) {
            val builder = Request.Builder().url(url)
            // cacheControl replaces the Cache-Control header. With a null token, addAuthHeader
            // overwrites FORCE_NETWORK with onlyIfCached, so bustCache has effect only when a
            // token is given.
            if (bustCache) builder.cacheControl(CacheControl.FORCE_NETWORK)
            val request = addAuthHeader(builder, accessToken).build()
            // execute blocks the calling thread, which is why the call runs inside
            // withContext(dispatcher). use closes the response once the body has been read.
            serviceUrlsHttpClient.newCall(request).execute().use { response ->
                val urls = json.decodeFromString<Map<String, List<String>>>(response.body!!.string())
                object : HttpResult.Success {
                    override fun urls() = urls
                }
            }
        }
    }

    override fun toServerAddress(address: String): ServerAddress {
        val url = address.toHttpUrl()
        return ServerAddress(url.scheme, url.host, url.port)
    }
}
