/*
 * JsonBodyBuilder serializes its value to JSON bytes, and JsonBody exposes those bytes as a
 * request body with the JSON media type and their exact length.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonSerializer

import java.io.ByteArrayInputStream
import java.io.InputStream

class JsonBody private constructor(
    override val inputStream: InputStream,
    override val contentType: MediaType2,
    override val contentLength: Long,
) : RequestBody2 {

    class JsonBodyBuilder {
        var value: Any? = null

        @PublishedApi
        internal fun build(): JsonBody {
            // requireNotNull throws IllegalArgumentException if value was never set. toByteArray
            // encodes as UTF-8, so the length below counts bytes rather than characters, and a
            // one-character "é" counts as 2.
            val json = JsonSerializer.serializeToString(requireNotNull(value)).toByteArray()
            return JsonBody(
                inputStream = ByteArrayInputStream(json),
                contentType = MediaType2.JSON,
                contentLength = json.size.toLong()
            )
        }
    }
}
