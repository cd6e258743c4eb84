package com.zalsavel.android.net

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.UUID

/**
 * A multipart body: text fields, then file parts, each under its own boundary, streamed from the
 * files when read.
 */
class MultiPart private constructor(
    val inputStream: InputStream,
    val contentType: String,
    val contentLength: Long,
) {

    sealed class Builder(private val subtype: String) {
        private val fields = mutableListOf<FormField>()
        private val parts = mutableListOf<FormPart>()

        fun field(block: FormField.Builder.() -> Unit) = apply { fields += FormField.Builder().apply(block).build() }

        fun part(block: FormPart.Builder.() -> Unit) = apply { parts += FormPart.Builder().apply(block).build() }

        fun build(): MultiPart {
            val boundary = UUID.randomUUID().toString()
            val stream = ConcatenatedInputStream()
            fun text(value: String) = value.toByteArray().let { stream.append(ByteArrayInputStream(it), it.size.toLong()) }
            fields.forEach {
                text("--$boundary\r\nContent-Disposition: form-data; name=\"${it.name}\"\r\n\r\n${it.value}\r\n")
            }
            parts.forEach {
                text("--$boundary\r\nContent-Disposition: form-data; name=\"${it.name}\"; filename=\"${it.fileName}\"\r\n" +
                        "Content-Type: ${it.contentType.headerValue}\r\n\r\n")
                stream.append(it.file.inputStream(), it.file.length())
                text("\r\n")
            }
            text("--$boundary--\r\n")
            return MultiPart(stream, "multipart/$subtype; boundary=$boundary", stream.length)
        }

        class FormData : Builder(MultiPartType.FORM_DATA.value) {
            fun configure(block: FormData.() -> Unit) = apply(block)
        }
    }
}
