/*
 * Wraps an existing byte array as outgoing content; length is the array size, so 512 bytes report
 * 512.
 */
package content

import http.AppSettings
import http.ContentType

class ByteArrayContent(
    override val bytes: ByteArray,
    override val contentType: ContentType? = null,
    @Suppress("UNUSED_PARAMETER") headers: AppSettings? = null
) : OutgoingContent.ByteArrayContentBase() {
    override val length: Long get() = bytes.size.toLong()
}
