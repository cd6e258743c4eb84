package com.torlatro.sdk.feature.cardreader.readers

/**
 * The reader frames' check byte: the XOR of every byte it covers (an LRC), written as the frame's
 * last byte and compared with it when a frame is read.
 */
object Checksums {

    @JvmStatic
    @JvmOverloads
    fun checksum(data: ByteArray, offset: Int = 0, length: Int = data.size - offset): Byte {
        var lrc = 0
        for (i in offset until offset + length) {
            lrc = lrc xor data[i].toInt()
        }
        return lrc.toByte()
    }
}
