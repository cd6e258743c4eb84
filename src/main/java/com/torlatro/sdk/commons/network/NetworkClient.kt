package com.torlatro.sdk.commons.network

import okhttp3.Cookie
import java.io.File
import java.io.IOException

/**
 * The SDK's client for its backend services: paths are resolved to full URLs by the client, bodies
 * go out as JSON, and each answer comes back asynchronously to a [Callback2].
 */
interface NetworkClient {

    val userAgent: String

    fun postRequest(path: String, json: String, callback: Callback2, headers: Map<String, String>, connectTimeout: Long, readTimeout: Long)

    fun loadCookies(path: String): List<Cookie>

    fun post(path: String, json: String, callback: Callback2, headers: Map<String, String> = emptyMap())

    fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: Callback2)

    fun getWithTimeouts(path: String, params: Map<String, String?>, callback: Callback2, connectTimeout: Long, readTimeout: Long)

    fun get(path: String, params: Map<String, String?>, callback: Callback2)

    /** An answer from the backend, whatever its status code. */
    interface NetworkResponse {
        val code: Int
        val message: String?
        val headers: Map<String, List<String>>
        val isSuccessful: Boolean

        fun body(): String?

        /** Drops the resolved service address, so the next request looks it up again. */
        fun invalidate()
    }

    interface Callback2 {
        fun onResponse(response: NetworkResponse)

        fun onFailure(e: IOException)
    }
}
