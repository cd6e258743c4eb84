package com.zalsavel.android.net

import java.net.URI
import java.net.URLEncoder

/** An absolute http(s) URL. */
class HttpUrl private constructor(private val uri: URI) {

    val scheme: String
        get() = uri.scheme

    val host: String
        get() = uri.host

    /** The decoded segments of the path, without empty ones. */
    val pathSegments: List<String>
        get() = (uri.path ?: "").split('/').filter { it.isNotEmpty() }

    fun url(): String = uri.toString()

    fun toUrlString(): String = uri.toString()

    override fun toString(): String = uri.toString()

    override fun equals(other: Any?): Boolean = other is HttpUrl && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    /** Adds query parameters to [base]; a null value adds the name alone. */
    class Builder(private val base: HttpUrl) {
        private val query = StringBuilder(base.uri.rawQuery ?: "")

        fun addQueryParameter(name: String, value: String?) = apply {
            if (query.isNotEmpty()) query.append('&')
            query.append(URLEncoder.encode(name, "UTF-8"))
            if (value != null) query.append('=').append(URLEncoder.encode(value, "UTF-8"))
        }

        fun build(): HttpUrl {
            val text = base.uri.toString().substringBefore('?').substringBefore('#')
            return parse(if (query.isEmpty()) text else "$text?$query")
        }
    }

    companion object {
        /** Throws IllegalArgumentException for text that is not an absolute http or https URL. */
        fun parse(url: String): HttpUrl {
            val uri = URI(url)
            require(uri.scheme == "http" || uri.scheme == "https") { "Not an http(s) URL: $url" }
            requireNotNull(uri.host) { "No host in $url" }
            return HttpUrl(uri)
        }
    }
}
