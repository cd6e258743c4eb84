/*
 * Frames outgoing commands as plain or encrypted packets and rebuilds incoming byte chunks into
 * validated responses. Reading starts in decode or decodeReaderInfo and runs through
 * receiveContainer, which uses readUntilCronePrefix and skipPrefixBytes to find a prefix with a
 * full six-byte header, reads the length, then pulls chunks until the container is complete. Keyed
 * containers are decrypted with whatever the encryption lambda returns at that moment.
 * decodeReaderInfo turns parsed device info into a ReaderInfo, or null when a required field is
 * missing.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toReaderColor
import com.torlatro.sdk.io.toHexString
import okio.Buffer
import app.mirivo.CroneCommand
import app.mirivo.CronePacket
import app.mirivo.KeyedContainer
import app.mirivo.PlainContainer
import app.mirivo.ResponseContainer
import app.cardreader.storage.ChannelEncryption

internal class CroneCommandParserImpl : CroneCommandParser {

    private val log = Log.create("CroneCommandParser")

    /**
     * Reads header bytes 4 and 5 as a big-endian short, so 0x00 0x0A gives 10; callers must pass
     * at least six bytes.
     */
    private fun readLengthField(bs: ByteArray): Int = Buffer().use { buffer ->
        buffer.write(bs, 4 /* beginning of size */, 2)
        buffer.readShort().toInt()
    }

    private suspend fun readUntilCronePrefix(readChunk: suspend () -> ByteArray?): ByteArray? = Buffer().use { buffer ->
        while (!buffer.skipPrefixBytes() || buffer.size < 6) {
            readChunk()?.let { buffer.write(it) } ?: run {
                log.error("Cannot read data with crone prefix")
                return@use null
            }
        }

        buffer.readByteArray()
    }

    private suspend fun receiveContainer(readChunk: suspend () -> ByteArray?): ResponseContainer? = Buffer().use { buffer ->
        val bytes = readUntilCronePrefix(readChunk) ?: return@use null

        val size = readLengthField(bytes)

        buffer.write(bytes)

        // The container is six header bytes, then size bytes, then one more byte. With size 10 and
        // 12 bytes in hand, 6 body bytes are present, so needed = 10 - 6 + 1 = 5.
        var needed = size - (bytes.size - 6 /* header size */) + 1
        while (needed > 0) {
            readChunk()?.also {
                buffer.write(it)
                needed -= it.size
            } ?: run {
                log.error("Cannot read partial data for container")

                return@use null
            }
        }

        val data = buffer.readByteArray()
        // drop bytes read past the end of the container
        val containerData = if (needed < 0) {
            // A negative needed means the last chunk overshot; with needed -3 on 20 bytes, the
            // first 17 are kept and the last 3 are dropped.
            data.sliceArray(0 until data.size + needed)
        } else {
            data
        }

        val container = ResponseContainer.factory.create(containerData, 0, containerData.size)
        // Only a valid container with status 0x00 is returned; anything else is logged and yields
        // null.
        container.takeIf {
            it.isValid && it.status == 0x00 /* error-free */
        } ?: run {
            log.error("Response container is not valid. Status: ${container.status} Data: ${containerData.toHexString()}")
            null
        }
    }

    /**
     * Skips bytes up to the first known crone prefix and returns whether one was found.
     */
    private fun Buffer.skipPrefixBytes(): Boolean {
        // Scans a peeked copy so nothing is consumed while searching; offset counts the bytes in
        // front of the prefix.
        val source = peek()
        var offset = 0L
        val prefixStart = 0x11.toByte()

        var found = false
        while (!source.exhausted() && !found) {
            val data = source.readByte()
            // A 0x11 that is the last buffered byte is neither counted nor matched, so it stays in
            // the buffer and the next chunk can complete the prefix.
            if (data == prefixStart && !source.exhausted()) {
                val secondPrefix = source.peek().readByte()
                when (secondPrefix) {
                    // A prefix is 0x11 followed by 0x00 or 0x80. Any other second byte discards
                    // only the 0x11, and the second byte is scanned next.
                    0x00.toByte(), 0x80.toByte() -> found = true
                    else -> offset++
                }
            } else if (data != prefixStart) {
                offset++
            }
        }
        // Consumes only the bytes before the prefix, leaving the prefix at the head for the length
        // read.
        skip(offset) // skip to prefix
        return found
    }

    override fun encodeReaderInfoCommand(encryption: ChannelEncryption?, hasChallenge: Boolean): ByteArray = CroneCommand(
        1,
        257,
    ).withData(
        // requested device info tags
        byteArrayOf(0xC3.toByte(), 0xC2.toByte(), 0xCC.toByte(), 0xC1.toByte(), 0xC9.toByte())
            .let {
                // The 0xD3 tag is requested only when hasChallenge is true.
                if (hasChallenge) {
                    it + 0xD3.toByte()
                } else {
                    it
                }
            },
    ).build().let {
        // A null encryption yields a plain packet.
        encodeFrame(it, encryption)
    }

    override suspend fun decodeReaderInfo(
        encryptionProvider: () -> ChannelEncryption?,
        readChunk: suspend () -> ByteArray?,
    ): ReaderInfo? = (decode(encryptionProvider, readChunk)?.let { message ->
        message.parseDeviceInfo()
    } ?: run {
        log.error("Cannot fetch get device info response")
        null
    })?.let { info ->
        ReaderInfo(
            serialNumber = info.tag ?: run {
                log.error("Cannot read serial number")
                return null
            },
            readerModel = info.message.toReaderModel() ?: run {
                log.error("Cannot parse reader model: ${info.message}")
                return null
            },
            readerColor = info.retries.toReaderColor(),
            bluetoothAddress = info.endpoint,
            paVersionCode = info.response?.softwareVersionCode ?: run {
                log.error("Cannot fetch software info")
                return null
            },
            firmwareVersion = info.response.firmwareVersion,
        )
    }

    override fun encodeFrame(
        command: MirivoResponse,
        encryption: ChannelEncryption?,
    ): ByteArray = (
        encryption?.let {
            // Encrypted packets carry the command code as an int next to the full command bytes.
            CronePacket.factory.buildEncrypted(
                encryption,
                0,
                command.command.toInt(),
                command.bytes,
                0,
                command.bytes.size,
            )
        } ?: CronePacket.factory.buildPlain(command.bytes, 0, command.bytes.size)
        ).bytes

    override suspend fun decode(
        encryptionProvider: () -> ChannelEncryption?,
        readChunk: suspend () -> ByteArray?,
    ): MirivoResponse? = when (val type = receiveContainer(readChunk)) {
        null -> {
            log.error("Cannot read response")
            null
        }
        is PlainContainer -> type.packet
        is KeyedContainer -> {
            // A keyed container that arrives with no encryption set is dropped, and decode
            // recurses to read the next container; this repeats until a usable container arrives
            // or the reads run out.
            val encryption = encryptionProvider()
                ?: run {
                    log.error("Encrypted command received while encryption is not set")
                    // retry with the next received container
                    return decode(encryptionProvider, readChunk)
                }

            val decrypted = type.decrypt(encryption)
            if (decrypted.isValid) {
                decrypted.packet
            } else {
                log.error("Response container is not valid after decrypted")
                null
            }
        }
        else -> throw IllegalStateException("Unexpected response type")
    }?.takeIf {
        // The final validity check covers both plain and decrypted packets.
        it.isValid.also { valid ->
            if (!valid) {
                log.error("Response command is not valid: $it")
            }
        }
    }
}
