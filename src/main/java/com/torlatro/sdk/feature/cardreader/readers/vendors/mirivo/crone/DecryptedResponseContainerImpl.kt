/*
 * Parses a decrypted response frame with a 14-byte header that holds a big-endian payload length
 * at bytes 12–13. The payload follows the header, and the frame ends with a SHA-256 digest and one
 * trailing byte. valid recomputes the digest with a per-thread MessageDigest, and getPacket hands
 * the payload to the response factory. Callers check valid before calling getPacket.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import app.mirivo.CryptoHolder
import app.mirivo.DecryptedContainer
import com.torlatro.sdk.io.toHexString
import java.security.MessageDigest

internal class DecryptedResponseContainerImpl(
    buffer: ByteArray, offset: Int, size: Int
) : ResponseContainerBase(buffer, offset, size), DecryptedContainer {

    override fun getPacket(): MirivoResponse {
        // Throws IllegalStateException when the length field is zero, which also covers every
        // frame of 14 bytes or fewer.
        check(payloadLength != 0) { "Payload is empty. Always check if container is valid before calling this method" }
        return MirivoResponse.FACTORY.createResponse(buffer, offset + 14, payloadLength).withRecalculatedChecksum()
    }

    private val sequence = if (14 < size)
        ((buffer[offset + 6].toInt() and 0xff) shl 8) or (buffer[offset + 7].toInt() and 0xff) else -1

    private val amount =
        if (14 < size) ((buffer[offset + 8].toInt() and 0xff) shl 24) or
            ((buffer[offset + 9].toInt() and 0xff) shl 16) or
            ((buffer[offset + 10].toInt() and 0xff) shl 8) or
            (buffer[offset + 11].toInt() and 0xff) else -1

    override val payloadLength = if (14 < size)
        ((buffer[offset + 12].toInt() and 0xff) shl 8) or (buffer[offset + 13].toInt() and 0xff) else 0

    override val valid by lazy {
        payloadLength != 0 && when {
            // Header, digest and final byte need at least 47 bytes.
            size < 47 -> false
            else -> {
                val digest = threadDigest()

                // Example: with size 60, bytes 0–26 from offset are hashed, the digest is compared
                // with bytes 27–58, and byte 59 is left out of both.
                digest.update(buffer, offset, size - 33)

                // The SHA-256 of the hashed bytes follows them, before the last byte
                digest.digest().withIndex().all { (index, it) ->
                    buffer[offset + size - 33 + index] == it
                }
            }
        }
    }

    override fun toString() = "DecryptedResponseContainer(0x${buffer.toHexString(offset, size)})"

    // One SHA-256 digest is cached per thread
    private fun threadDigest(): MessageDigest {
        var digest = CryptoHolder.getDigestCache().get()
        // MessageDigest.digest resets the instance, so the cached digest starts clean each time it
        // is reused.
        if (digest == null) {
            digest = MessageDigest.getInstance("SHA-256")
            CryptoHolder.getDigestCache().set(digest)
        }
        return digest
    }

}
