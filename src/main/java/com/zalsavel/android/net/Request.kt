/*
 * Models an immutable HTTP request of URL, method, headers and optional body, built through
 * Request.Builder. The builder's helpers set each part, and each body helper replaces any body set
 * before it. build fills in default headers before creating the Request. newBuilder starts a
 * builder from an existing request, so a changed copy can be made.
 */
package com.zalsavel.android.net

public class Request internal constructor(
    public val url: HttpUrl,
    public val method: HttpMethod,
    public val headers: Headers,
    public val body: RequestBody2?
) {

    public class Builder() {

        internal var url: HttpUrl? = null
        internal var method: HttpMethod = HttpMethod.GET
        private val headers: Headers = Headers()
        internal var body: RequestBody2? = null

        /**
         * Reuses the url, method and body of the given request as they are.
         */
        public constructor(request: Request) : this() {
            // Copy header value lists so the new builder does not share them with the request
            headers.putAll(request.headers.mapValues { it.value.toMutableList() })
            url = request.url
            method = request.method
            body = request.body
        }

        /**
         * Throws IllegalArgumentException without a url. Content-Type is taken from the body's
         * media type only when the header is absent and a body exists, and Accept defaults to JSON
         * when it is absent. Because both headers are added only when missing, values set
         * explicitly on the builder take precedence.
         */
        internal fun build(): Request {
            val url = url ?: throw IllegalArgumentException("url must not be null")
            if (!headers.containsKey("Content-Type")) {
                val body = body
                if (body != null) {
                    headers.header {
                        name = "Content-Type"
                        value = body.contentType.headerValue
                    }
                }
            }
            if (!headers.containsKey("Accept")) {
                headers.header {
                    name = "Accept"
                    value = MediaType2.Companion.JSON.headerValue
                }
            }
            return Request(url, method, headers, body)
        }

        internal fun url(url: HttpUrl): Builder {
            this.url = url
            return this
        }

        internal fun method(method: HttpMethod): Builder {
            this.method = method
            return this
        }

        /**
         * The block fills a fresh Headers, which is then merged in, so a name set by the block
         * replaces all existing values for that name.
         */
        internal fun headers(block: Headers.() -> Unit): Builder {
            val headers = Headers()
            block(headers)
            this.headers.putAll(headers)
            return this
        }

        /**
         * Replaces every existing value for this name with the single value given.
         */
        internal fun header(name: String, value: String): Builder {
            headers.put(name, mutableListOf(value))
            return this
        }

        /**
         * The builder is configured by the block and then built at once, replacing any previous
         * body.
         */
        internal fun jsonBody(block: (JsonBody.JsonBodyBuilder) -> Unit): Builder {
            val builder = JsonBody.JsonBodyBuilder()
            block.invoke(builder)
            this.body = builder.build()
            return this
        }

        internal fun multipartBody(block: (MultipartBody.MultipartBuilder.FormDataBuilder) -> Unit): Builder {
            val builder = MultipartBody.MultipartBuilder.FormDataBuilder()
            block.invoke(builder)
            this.body = builder.build()
            return this
        }

        internal fun body(body: RequestBody2): Builder {
            this.body = body
            return this
        }

        internal fun formUrlEncodedBody(block: (FormUrlEncodedBody.Builder) -> Unit): Builder {
            val builder = FormUrlEncodedBody.Builder()
            block.invoke(builder)
            this.body = builder.build()
            return this
        }
    }

    /**
     * Returns a builder whose header value lists are copies, so editing them does not change this
     * request's headers.
     */
    public fun newBuilder(): Builder {
        return Builder(this)
    }
}
