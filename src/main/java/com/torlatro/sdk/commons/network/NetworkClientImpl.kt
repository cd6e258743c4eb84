/*
 * Sends asynchronous GET, JSON POST and multipart upload requests to URLs obtained by resolving a
 * path through the KeyResolver, and reads stored cookies for a resolved path. Every request path
 * wraps the caller's callback in a ResponseHandler, which invalidates the resolver on 5xx
 * responses and hands back a CachedResponse. IOExceptions reach the caller's failure callback and
 * other throwables are rethrown. The timeout variants build a derived client from the shared one
 * for a single call.
 */
package com.torlatro.sdk.commons.network

import com.zalsavel.android.net.HttpClient2
import com.zalsavel.android.net.HttpMethod
import com.zalsavel.android.net.HttpUrl
import com.zalsavel.android.net.MediaType2
import com.zalsavel.android.net.RequestBody2
import com.zalsavel.android.net.Response2
import com.zalsavel.android.net.buildRequest
import network.KeyResolver
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Cookie
import okhttp3.CookieJar

class NetworkClientImpl(private val urlCache: KeyResolver, private val httpClient: HttpClient2, private val cookieJar: CookieJar, override val userAgent: String) : NetworkClient {

    override fun postRequest(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>, connectTimeout: Long, readTimeout: Long) {
        val url = HttpUrl.parse(urlCache.resolve(path))
        // A per-call copy of the client carries the custom timeouts, so the shared client keeps
        // its own settings for later requests.
        val httpClient = httpClient.newBuilder().connectionTimeout(connectTimeout).readTimeout(readTimeout).build()
        executePostRequest(url, json, headers, callback, httpClient)
    }

    override fun loadCookies(path: String): List<Cookie> {
        val url = HttpUrl.parse(urlCache.resolve(path))
        // Only the scheme, host and path segments of the resolved URL are copied into the okhttp3
        // URL that the cookie jar takes.
        val urlBuilder = okhttp3.HttpUrl.Builder().scheme(url.scheme).host(url.host)
        for (pathSegment in url.pathSegments) {
            urlBuilder.addPathSegment(pathSegment)
        }
        val okUrl = urlBuilder.build()
        return cookieJar.loadForRequest(okUrl)
    }

    override fun post(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>) {
        executePostRequest(HttpUrl.parse(urlCache.resolve(path)), json, headers, callback)
    }

    override fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: NetworkClient.Callback2) {
        // This shadows the caller's callback, so responses pass through the invalidation logic
        // before they reach the caller.
        val callback = ResponseHandler(urlCache, callback)
        httpClient.executeRequestAsync({
            buildRequest {
                url(HttpUrl.parse(urlCache.resolve(path)))
                method(HttpMethod.POST)
                multipartBody {
                    it.form {
                        part {
                            this.name = name
                            this.file = file
                            this.fileName = fileName
                            this.contentType = MediaType2(contentType, Charset.forName("UTF-8"))
                        }
                    }
                }
            }
        }, callback::onResponse, callback::onFailure)

    }

    override fun getWithTimeouts(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2, connectTimeout: Long, readTimeout: Long) {
        val callback = ResponseHandler(urlCache, callback)
        // This is the same per-call timeout copy as in postRequest, so the shared client is left
        // unchanged.
        val httpClient = httpClient.newBuilder().connectionTimeout(connectTimeout).readTimeout(readTimeout).build()
        httpClient.executeRequestAsync({
            buildRequest {
                val urlBuilder = HttpUrl.Builder(HttpUrl.parse(urlCache.resolve(path)))
                for (entry in params.entries) {
                    // Entries are added in map iteration order, and a null value is passed through
                    // as given.
                    urlBuilder.addQueryParameter(entry.key, entry.value)
                }
                url(urlBuilder.build())
                method(HttpMethod.GET)
            }

        }, callback::onResponse, callback::onFailure)
    }

    override fun get(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2) {
        val callback = ResponseHandler(urlCache, callback)
        httpClient.executeRequestAsync({
            buildRequest {
                val urlBuilder = HttpUrl.Builder(HttpUrl.parse(urlCache.resolve(path)))
                for (entry in params.entries) {

                    urlBuilder.addQueryParameter(entry.key, entry.value)
                }
                url(urlBuilder.build())
                method(HttpMethod.GET)
            }

        }, callback::onResponse, callback::onFailure)
    }

    class ResponseHandler(val cache: KeyResolver, val callback: NetworkClient.Callback2) {
        /**
         * Only IOExceptions count as request failures, and any other throwable is rethrown from
         * the handler.
         */
        fun onFailure(e: Throwable) = when (e) {
            is IOException -> callback.onFailure(e)
            else -> throw e
        }

        fun onResponse(response: Response2) {
            val code = response.code
            // For example, a 503 or 500 invalidates the resolver before the response is delivered,
            // while 404 or 200 leave it untouched.
            if (code in 500..599) cache.invalidate()
            callback.onResponse(CachedResponse(cache, response))
        }
    }

    private fun buildBody(json: String): RequestBody2 {
        return StringRequestBody(json)
    }

    private class StringRequestBody constructor(private val json: String) : RequestBody2 {

        override val contentType = MediaType2.JSON

        /**
         * This is the UTF-8 byte count, not the character count, so "ü" counts as 2.
         */
        override val contentLength = json.toByteArray().size.toLong()

        /**
         * A new stream is built on each access, so the body can be read more than once.
         */
        override val inputStream
            get() = ByteArrayInputStream(json.toByteArray())
    }

    /**
     * If no client is given, the shared client is used, and postRequest passes its
     * timeout-specific copy instead.
     */
    @Suppress("NAME_SHADOWING")
    private fun executePostRequest(url: HttpUrl, json: String, headers: Map<String, String> = emptyMap(), callback: NetworkClient.Callback2, httpClient: HttpClient2 = this.httpClient) {
        val callback = ResponseHandler(urlCache, callback)
        httpClient.executeRequestAsync({
            buildRequest {
                url(url)
                method(HttpMethod.POST)
                for (entry in headers.entries) {
                    header(entry.key, entry.value)
                }
                body(buildBody(json))
            }
        }, callback::onResponse, callback::onFailure)
    }
}
