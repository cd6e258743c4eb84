/*
 * MultipartBody wraps a built MultiPart as a request body, taking its stream, content type and
 * length. The sealed MultipartBuilder owns the MultiPart.Builder, subclasses configure it, and
 * build copies its results.
 */
package com.zalsavel.android.net

import java.io.InputStream

class MultipartBody private constructor(
    override val inputStream: InputStream,
    override val contentType: MediaType2,
    override val contentLength: Long,
) : RequestBody2 {

    sealed class MultipartBuilder(@PublishedApi internal val builder: MultiPart.Builder) {

        @PublishedApi
        internal fun build(): MultipartBody {
            val multipart = builder.build()
            return MultipartBody(
                inputStream = multipart.inputStream,
                contentType = MediaType2(multipart.contentType, null),
                contentLength = multipart.contentLength
            )
        }

        class FormDataBuilder : MultipartBuilder(MultiPart.Builder.FormData()) {
            fun form(block: MultiPart.Builder.FormData.() -> Unit): FormDataBuilder {
                (builder as MultiPart.Builder.FormData).configure(block)
                // Returning this lets callers chain several form blocks on one builder.
                return this@FormDataBuilder
            }
        }
    }
}
