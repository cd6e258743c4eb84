/*
 * RequestBody2 describes a request body as a stream with a media type and a length, and its
 * Factory builds a plain stream-backed body.
 */
package com.zalsavel.android.net

import java.io.InputStream

interface RequestBody2 {
    val inputStream: InputStream
    val contentType: MediaType2
    val contentLength: Long

    companion object Factory {
        fun create(
            inputStream: InputStream,
            contentType: MediaType2,
            contentLength: Long,
        ): RequestBody2 = StreamBody(inputStream, contentType, contentLength)

        private class StreamBody(
            override val inputStream: InputStream,
            override val contentType: MediaType2,
            override val contentLength: Long,
        ) : RequestBody2
    }
}
