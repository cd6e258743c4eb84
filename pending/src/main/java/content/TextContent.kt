/*
 * Holds a text body that is encoded once at construction with the content type's charset, or UTF-8
 * when none is set. Length counts bytes, not characters, so "é" in UTF-8 reports 2, and toString
 * shows only the first 30 characters.
 */
package content

import encoding.toByteArray
import http.AppSettings
import http.ContentType
import http.charset

class TextContent(
    private val text: String,
    override val contentType: ContentType,
    @Suppress("UNUSED_PARAMETER") headers: AppSettings? = null
) : OutgoingContent.ByteArrayContentBase() {
    override val bytes: ByteArray = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)
    override val length: Long get() = bytes.size.toLong()

    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
