package hashing

import device.HashUtils

/**
 * Proof of the session cookie sent with authorized requests: the cookie is never sent itself, only
 * the hex MD5 of the cookie followed by the request's timestamp.
 */
object CookieHasher {
    fun hash(cookieAndTimestamp: String): String = HashUtils.md5Hex(cookieAndTimestamp)
}
