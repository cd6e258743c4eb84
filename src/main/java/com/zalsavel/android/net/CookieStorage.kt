package com.zalsavel.android.net

/**
 * Where the SDK's HTTP client keeps cookies, per host; InMemoryCookieStore flushes into it.
 */
interface CookieStorage {
    fun put(key: String, cookies: List<ExpiringCookie>)

    fun get(key: String): List<ExpiringCookie>
}
