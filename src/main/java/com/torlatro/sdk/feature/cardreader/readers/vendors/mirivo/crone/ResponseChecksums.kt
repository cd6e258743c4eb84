package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import com.torlatro.sdk.feature.cardreader.readers.Checksums

/**
 * The checksum fix every response read from a reader gets (the containers and the V1 transport
 * called it applyChecksumFix and toKnownCommand): an answer with code 1029 gets its first byte
 * cleared and its checksum recomputed; any other answer is returned as it is.
 */
fun MirivoResponse.withRecalculatedChecksum(): MirivoResponse {
    if (code == 1029) {
        val data = bytes
        data[0] = 0
        // The last byte is a checksum over every byte before it. It must be recomputed after byte
        // 0 is cleared, or the rebuilt response no longer matches its checksum.
        data[data.lastIndex] = Checksums.checksum(data, 0, data.lastIndex)
        return MirivoResponse.FACTORY.createResponse(data, 0, data.size)
    }
    return this
}
