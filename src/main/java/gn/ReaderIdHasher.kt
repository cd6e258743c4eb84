package gn

import java.security.MessageDigest

/**
 * Turns a reader's transport-and-serial key into the id the headless API hands out, so the serial
 * itself never leaves the SDK: the SHA-256 of the key's UTF-8 bytes, as lower-case hex.
 */
object ReaderIdHasher {

    fun hash(key: String): String =
        MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
