/*
 * Stateless byte helpers: an MD5 hex digest of a string and a GZIP header check.
 */
package device

import java.security.MessageDigest

object HashUtils {

    fun md5Hex(source: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Each byte becomes two lowercase hex digits, so the result is always 32 characters.
        return md.digest(source.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    // Checks for the GZIP magic header 0x1F 0x8B
    fun isGzip(data: ByteArray?): Boolean {
        return data != null &&
                data.size >= 2 &&
                data[0] == 0x1F.toByte() && data[1] == 0x8B.toByte()
    }
}
