package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import app.cardreader.storage.ChannelEncryption

internal interface CroneCommandParser {
    fun encodeFrame(command: MirivoResponse, encryption: ChannelEncryption?): ByteArray

    fun encodeReaderInfoCommand(
        encryption: ChannelEncryption? = null,
        hasChallenge: Boolean = true
    ): ByteArray

    class CroneCommandParserFactory {
        /**
         * Each call builds a new parser; no instance is shared.
         */
        fun create(): CroneCommandParser {
            return CroneCommandParserImpl()
        }
    }

    /** Reads one response from [readChunk], decrypting it with the channel's encryption when it came encrypted. */
    suspend fun decode(
        encryptionProvider: () -> ChannelEncryption?,
        readChunk: suspend () -> ByteArray?
    ): MirivoResponse?

    /**
     * The default encryption provider gives none, so callers may pass only the reading function.
     */
    suspend fun decodeReaderInfo(
        encryptionProvider: () -> ChannelEncryption? = { null },
        readChunk: suspend () -> ByteArray?
    ): ReaderInfo?
}
