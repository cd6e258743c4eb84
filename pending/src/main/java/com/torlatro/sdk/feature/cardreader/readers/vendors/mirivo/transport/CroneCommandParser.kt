package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import app.cardreader.storage.ChannelEncryption

internal interface CroneCommandParser {
    fun encodeFrame(frame: MirivoResponse, encryption: ChannelEncryption): ByteArray

    fun encodeReaderInfoCommand(
        encryption: ChannelEncryption? = null,
        encrypted: Boolean = true
    ): ByteArray

    class CroneCommandParserFactory {
        /**
         * Each call builds a new parser; no instance is shared.
         */
        fun create(): CroneCommandParser {
            return CroneCommandParserImpl()
        }
    }

    suspend fun readDeviceInfo(
        onError: () -> Any?,
        onSuccess: (Map<String, String>) -> Unit
    )

    /**
     * The default onError returns null, so callers may pass only onSuccess.
     */
    suspend fun decodeReaderInfo(
        onError: () -> Any? = { null },
        onSuccess: (Map<String, String>) -> Unit
    )
}
