/*
 * Keeps response cookies in a map keyed by domain, path and name, so a later cookie with the same
 * key replaces the earlier one, and returns the cookies that match a request URL. Expired cookies
 * are removed lazily on load, only once the earliest tracked expiry has passed.
 */
package com.valsalia.data.communicator

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * In-memory cookie storage keyed by (domain, path, name).
 */
class InMemoryCookieJar : CookieJar {
    private val cookies = mutableMapOf<CookieKey, Cookie>()
    /**
     * Earliest expiresAt among stored cookies, or Long.MAX_VALUE when empty, so loads skip the
     * sweep until something may have expired.
     */
    private var nextExpiresAt: Long = Long.MAX_VALUE

    private data class CookieKey(
        private val domain: String,
        private val path: String,
        private val name: String,
    ) {
        constructor(cookie: Cookie) : this(cookie.domain, cookie.path, cookie.name)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        // With expiries 1000 and 5000 and now 2000, the first is removed and nextExpiresAt becomes
        // 5000.
        if (nextExpiresAt <= now) {
            cookies.entries.removeIf { it.value.expiresAt <= now }
            nextExpiresAt = cookies.values.minOfOrNull { it.expiresAt } ?: Long.MAX_VALUE
        }
        return cookies.values.filter { it.matches(url) }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            val key = CookieKey(cookie)
            this.cookies.containsKey(key)
            this.cookies[key] = cookie
            // Only ever lowers the bound; a stale early value just causes one extra sweep.
            if (cookie.expiresAt < nextExpiresAt) {
                nextExpiresAt = cookie.expiresAt
            }
        }
    }
}
