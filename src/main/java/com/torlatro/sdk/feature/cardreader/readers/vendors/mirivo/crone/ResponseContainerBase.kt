/*
 * Reads the common response frame: marker byte 0x11, big-endian status at bytes 2–3, payload
 * length at bytes 4–5, payload from byte 6, then one checksum byte.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import app.mirivo.ResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.Checksums

abstract class ResponseContainerBase(
    val buffer: ByteArray,
    val offset: Int,
    val size: Int
) : ResponseContainer {
    private val status = if (size >= 6)
        ((buffer[offset + 2].toInt() and 0xff) shl 8) or (buffer[offset + 3].toInt() and 0xff) else -1

    override fun getStatus(): Int = status
    open val payloadLength = if (size >= 6)
        ((buffer[offset + 4].toInt() and 0xff) shl 8) or (buffer[offset + 5].toInt() and 0xff) else 0

    override fun isValid(): Boolean = valid

    /**
     * Example: a payload length of 3 needs 10 bytes; bytes 0–8 are checksummed and the result is
     * compared with byte 9.
     */
    open val valid: Boolean by lazy {
        size >= 6 && buffer[offset] == 0x11.toByte() &&
            payloadLength + 7 <= size && offset + payloadLength + 7 <= buffer.size &&
            Checksums.checksum(buffer, offset, payloadLength + 6) == buffer[payloadLength + offset + 6]
    }
}
