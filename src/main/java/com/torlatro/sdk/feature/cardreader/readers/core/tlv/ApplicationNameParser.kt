/*
 * Decodes the name bytes as ISO 8859-1 only when the first table index byte is 1 and the name is
 * non-empty, otherwise reads the fallback bytes as US-ASCII (empty when null), then drops control
 * characters, collapses runs of spaces and trims.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.tlv

import com.torlatro.sdk.commons.util.Log

internal object ApplicationNameParser {

    private val logger: Log by lazy { Log["ApplicationNameParser"] }

    fun parse(tableIndexBytes: ByteArray?, nameBytes: ByteArray?, fallbackBytes: ByteArray?): String {
        val name = decodeWithCodeTable(nameBytes, tableIndexBytes.codeTableId()) ?: fallbackBytes.toUsAsciiOrEmpty()
        return name.cleanName()
    }

    // Only code table 1 (ISO 8859-1) is supported
    private fun decodeWithCodeTable(bytes: ByteArray?, codePage: Int): String? {
        if (codePage != 1 || bytes == null || bytes.isEmpty()) return null
        return try {
            String(bytes, Charsets.ISO_8859_1)
        } catch (error: IllegalArgumentException) {
            logger.e("No support for code table", error)
            null
        }
    }

    /**
     * Null or empty input gives 0, which decodeWithCodeTable rejects, so the fallback bytes are
     * used.
     */
    private fun ByteArray?.codeTableId(): Int = this?.firstOrNull()?.toInt() ?: 0

    private fun ByteArray?.toUsAsciiOrEmpty(): String = this?.toString(Charsets.US_ASCII).orEmpty()

    private fun String.cleanName(): String {
        val spaceRegex = " +".toRegex()
        val noControl = filter { !Character.isISOControl(it) }
        // Example: space, A, two spaces, B, NUL loses the NUL, collapses to " A B " and trims to
        // "A B".
        return noControl.replace(spaceRegex, " ").trim()
    }
}
