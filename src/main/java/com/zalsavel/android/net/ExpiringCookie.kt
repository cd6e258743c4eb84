/*
 * ExpiringCookie holds one cookie with an absolute expiry time in epoch milliseconds and can turn
 * itself into a java.net.HttpCookie whose lifetime is counted in seconds from now. Two expiry
 * values are special: -1 means a session cookie and 0 means delete.
 */
package com.zalsavel.android.net

import java.net.HttpCookie

data class ExpiringCookie(
    val name: String,
    val value: String,
    val expiresAt: Long,
    val domain: String?,
    val path: String?,
    val secure: Boolean,
) {

    /**
     * A session cookie (-1) never counts as expired, and 0 always does because it lies in the
     * past.
     */
    fun isExpired(): Boolean {
        return expiresAt != -1L && expiresAt - System.currentTimeMillis() < 0
    }

    fun toHttpCookie(): HttpCookie {
        return HttpCookie(name, value).apply {
            maxAge = when (expiresAt) {
                -1L -> -1L // Session only
                0L  -> 0L // Delete
                else -> (expiresAt - System.currentTimeMillis()) / 1000
            }
            domain = this@ExpiringCookie.domain
            path = this@ExpiringCookie.path
            secure = this@ExpiringCookie.secure
        }
    }

    override fun toString(): String {
        return "HttpCookie(name=$name, value=$value, expiresAt=$expiresAt, domain=$domain, path=$path, secure=$secure)"
    }

    companion object
}
