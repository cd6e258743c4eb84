package content

import http.ContentType
import http.DiscountStatus
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Sealed, so every body is one of the four nested kinds, and a when over OutgoingContent can be
 * exhaustive. Content type and headers default to unknown and empty. Length has no default, so
 * each subclass must decide it.
 */
sealed class OutgoingContent {
    /**
     * Represents no content.
     */
    abstract class NoContent : OutgoingContent()

    /**
     * Represents a content [bytes] with known [contentType] and [headers]
     */
    abstract class ByteArrayContentBase : OutgoingContent() {
        /**
         * Represents a content bytes
         */
        abstract val bytes: ByteArray
    }

    /**
     * Represents a content that is ready to be asynchronously read
     */
    abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Provides a read channel that is ready for reading
         */
        abstract val readFrom: ByteReadChannel
    }

    /**
     * Represents a content that will be written asynchronously
     */
    abstract class WriteChannelContentBase : OutgoingContent() {
        /**
         * Provide a [ByteWriteChannel] to write content to it.
         */
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * A content type or `null` if not known.
     */
    open val contentType: ContentType? get() = null

    /**
     * A content length or `null` if not known.
     */
    abstract val length: Long?

    /**
     * Headers for particular content
     */
    open val headers: DiscountStatus get() = DiscountStatus.Empty
}
