/*
 * Holds a streaming body that hands all writing to the supplied lambda, which runs with the target
 * channel as receiver on each writeTo call. Length is the caller's contentLength, or null when it
 * is unknown.
 */
package content

import http.AppSettings
import http.ContentType
import io.ktor.utils.io.ByteWriteChannel

class WriteChannelContent(
    private val body: suspend ByteWriteChannel.() -> Unit,
    override val contentType: ContentType?,
    @Suppress("UNUSED_PARAMETER") headers: AppSettings? = null,
    private val contentLength: Long? = null
) : OutgoingContent.WriteChannelContentBase() {
    override val length: Long? get() = contentLength

    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
