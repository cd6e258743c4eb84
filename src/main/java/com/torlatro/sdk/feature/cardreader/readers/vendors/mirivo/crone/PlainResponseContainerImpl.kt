package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import app.mirivo.PlainContainer
import com.torlatro.sdk.io.toHexString

/**
 * An unencrypted crone container (second byte 0x00): the 6-byte header, the reader's frame as
 * payload, and the checksum byte.
 */
internal class PlainResponseContainerImpl(
    buffer: ByteArray, offset: Int, size: Int
) : ResponseContainerBase(buffer, offset, size), PlainContainer {

    override fun getPacket(): MirivoResponse = MirivoResponse.FACTORY.createResponse(buffer, offset + 6, payloadLength)

    override fun toString() = "PlainResponseContainer(0x${buffer.toHexString(offset, size)})"
}
