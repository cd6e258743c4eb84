/*
 * Turns bytes into unpadded Base32 text and derives a 10-character tag from a SHA-256 digest.
 */
package app.offline2

import java.security.MessageDigest

fun encodeBase32(src: ByteArray): String {
    // This is only a starting capacity; the output length is ceil(bits / 5), so 32 bytes give 52
    // characters.
    val dst = StringBuffer((src.size + 7) * 8 / 5)
    var b: Int
    var currentByte = 0
    var nBits = 0

    while (currentByte < src.size) {
        b = src[currentByte].toInt()
        // Makes the signed byte unsigned, so 0xFF becomes 255.
        if (b < 0) b += 256
        // When more than 3 bits are already used, the 5-bit group runs into the next byte. For the
        // single byte 0xFF the output is "74": 31 comes from the top five bits, then 7 shifted
        // left by 2 gives 28.
        if (nBits > 3) {
            if (++currentByte < src.size) {
                var nextByte = src[currentByte].toInt()
                if (nextByte < 0) nextByte += 256
                b = b and (0xFF shr nBits)
                nBits += 5
                nBits %= 8
                b = b shl nBits
                b = b or (nextByte shr (8 - nBits))
            } else {
                b = b and (0xFF shr nBits)
                nBits += 5
                nBits %= 8
                b = b shl nBits
            }
        } else {
            nBits += 5
            b = b ushr (8 - nBits) and 0x1F
            nBits %= 8

            if (nBits == 0) currentByte++
        }
        dst.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"[b])
    }

    return dst.toString()
}

/**
 * Keeps the first 10 characters, which cover 50 bits of the digest.
 */
fun shortHash(array: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(array)
    return encodeBase32(digest).replace("=", "").substring(0, 10)
}
